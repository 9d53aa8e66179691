/*
 * Marker interface that declares no methods.
 */
package com.melrinia.pubgrecharge.Functions.Listners;

public interface ToolBarSettingListner {
}
