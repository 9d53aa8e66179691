/*
 * SQLite helper that stores each notification as one text value in a single table and reads all of
 * them back. The table has an autoincrement ID column and an obj text column. insetNotification
 * adds one row, and getNotifications reads the obj of every row into a map keyed by the row's
 * position in the result. The schema is version 1, and an upgrade drops and recreates the table,
 * which discards stored rows.
 */
package com.melrinia.pubgrecharge.Functions.LocalDataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

public class BaseNotificationDataBase extends SQLiteOpenHelper {

    public static final String TABLE_NAME="notifiTable";
    public static final String COL_ID="ID";
    public static final String COL_Title="Title";
    public static final String COL_Body="Body";
    public static final String COL_Type="Type";
    public static final String COL_isRead="isRead";
    /**
     * Opened when the helper is built; each method still reopens the database before using it.
     */
    private SQLiteDatabase db=getWritableDatabase();
    /**
     * Shared across calls, so each getNotifications call writes keys 0 to n-1 into this same map
     * and returns the same instance.
     */
    private HashMap<Integer,String>data=new HashMap<>();
    public BaseNotificationDataBase(Context context) {
        super(context, "Notifications", null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table "+TABLE_NAME+ " (ID INTEGER PRIMARY KEY   AUTOINCREMENT,obj Text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(db);
    }

    public boolean insetNotification(String RemoteNotificationData){
        db=getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("obj",RemoteNotificationData);
        // insert returns the new row ID, or -1 on error, which the check below turns into false.
        long r=db.insert(TABLE_NAME,null,contentValues);

        if (r==-1){
            return false;
        }else {
            return true;
        }
    }

    public HashMap<Integer, String> getNotifications(){
        db = getReadableDatabase();
        Cursor c = db.rawQuery("select * from " + TABLE_NAME, null);
        // On an empty table moveToFirst fails and isAfterLast is true, so the loop is skipped and
        // the map comes back unchanged.
        c.moveToFirst();
        int sa = 0;
        while (!c.isAfterLast()){
            // Column 1 is obj, because select * returns ID first.
            String obj=c.getString(1);
            data.put(sa, obj);
            c.moveToNext();
            sa++;
        }
        c.close();
        return data;
    }


}
