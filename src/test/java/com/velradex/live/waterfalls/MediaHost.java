/*
 * Registered under MediaStore.AUTHORITY, it answers every query with the same one-column cursor
 * and every call with the same URI. Its fields are static so tests can set photoPath and read
 * scannedPath without holding the provider instance.
 */
package com.velradex.live.waterfalls;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

/**
 * The device's media store, which Robolectric lacks: a picked image's row names photoPath (no
 * row while it is null), and a scanned file, kept in scannedPath, gets the content URI scanned.
 */
public class MediaHost extends ContentProvider {

    /**
     * Tests compare the viewer's data with this constant.
     */
    static final Uri scanned = Uri.parse("content://media/external/images/media/7");
    static String photoPath;
    static String scannedPath;

    /**
     * Each test that needs the media store calls this before the code under test touches the
     * authority.
     */
    static void register() {
        Robolectric.setupContentProvider(MediaHost.class, MediaStore.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        if (photoPath != null) {
            cursor.addRow(new Object[]{photoPath});
        }
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        scannedPath = arg;
        Bundle result = new Bundle();
        result.putParcelable(Intent.EXTRA_STREAM, scanned);
        return result;
    }

    /**
     * onCreate returns true so the provider counts as started. The remaining overrides exist only
     * because ContentProvider requires them, and they change nothing.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
