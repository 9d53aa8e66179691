/*
 * Callback that receives a downloaded Bitmap; NotificationServer's download task passes null when
 * the download fails.
 */
package com.melrinia.pubgrecharge.Functions.Listners;

import android.graphics.Bitmap;

public interface addOnDownloadImageListener {
    void downloadCompleted(Bitmap image);
}
