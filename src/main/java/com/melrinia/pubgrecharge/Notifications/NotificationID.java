/*
 * Supplies integer notification IDs: fixed codes for the two named kinds and random ones for all
 * others.
 */
package com.melrinia.pubgrecharge.Notifications;

import java.util.Random;

public class NotificationID {

    public enum NotificationIDs {
        DAILY_NOTIFICATION,Server_NOTIFICATION
    }
    /**
     * DAILY_NOTIFICATION gives 1 and Server_NOTIFICATION gives 2; 0 is returned only if a new
     * constant is added without a case.
     */
    public static int getCode(NotificationIDs notificationIDs){
        int code=0;
        switch (notificationIDs){
            case DAILY_NOTIFICATION:
                code=1;
                break;
            case Server_NOTIFICATION:
                code=2;
                break;
            }
        return code;
    }
    public static int getRandomId(){
        // nextInt(97) yields 0 to 96, so results range from 3 to 99 and never equal the fixed
        // codes 1 or 2; two random calls can return the same value.
        return new Random().nextInt(97)+3;
    }
}
