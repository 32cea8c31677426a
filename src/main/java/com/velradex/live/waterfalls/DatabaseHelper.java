/*
 * Keeps ImageData objects as JSON text in one SQLite table, looked up by a text key, and parses
 * them back with the Gson instance the caller passes in. saveObject adds a row, updateObject
 * rewrites the JSON of rows with a matching key, and getObject parses the first match. Each method
 * opens the database itself.
 */
package com.velradex.live.waterfalls;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.velradex.live.waterfalls.model.ImageData;

public class DatabaseHelper extends SQLiteOpenHelper {
    private final Context context;

    public DatabaseHelper(Context context) {
        // Schema version 1 with an empty onUpgrade, so raising the version number would leave the
        // table exactly as it is.
        super(context, "vani_db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Two text columns and no key constraint, so several rows may share one k_key value.
        db.execSQL("create table images(k_key text,obj text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveObject(String key, String obj) {
        SQLiteDatabase db;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            // getObject matches on k_key and parses obj.
            values.put("k_key", key);
            values.put("obj", obj);
            // A new row is added on every call, even when the key is already stored; updateObject
            // is the call that changes an existing entry.
            db.insert("images", null, values);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public ImageData getObject(Gson gson, String key) {
        SQLiteDatabase db;
        db = this.getReadableDatabase();
        ImageData imageData = null;
        try {
            String selectQuery = "SELECT * FROM images" + " WHERE k_key=?;";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{key});
            // With repeated keys only the first row the cursor returns is read. Column 1 is obj
            // because SELECT * follows the (k_key, obj) column order of the table.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String json = cursor.getString(1);
                // JSON that Gson cannot parse is caught below and leaves imageData null, so null
                // means either no row or an unreadable one.
                imageData = gson.fromJson(json, ImageData.class);
            } else {
                imageData = null;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return imageData;
    }

    /**
     * Every row whose k_key equals key gets its obj column set to obj. No matching rows means no
     * change.
     */
    public void updateObject(String key, String obj) {
        SQLiteDatabase db;
        db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("obj", obj);
        db.update("images", values, "k_key" + "=?", new String[]{key});
        db.close();
    }

}
