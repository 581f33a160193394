/*
 * A ContentProvider that stores no data. Android creates it while the app process starts, so its
 * onCreate is used as a hook to set up MonitorHub with the Application. Every query and write
 * method returns an empty result: null or 0.
 */
package com.selraro.idiom.app.util.autosize;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.lifecycle.hooks.MonitorHub;

public class InitProvider extends ContentProvider {


    /**
     * The provider stores nothing, so delete, update, insert, query and getType return 0 or null.
     */
    @Override
    public int delete(Uri uri, String s, String[] as) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentvalues) {
        return null;
    }

    /**
     * Enables MonitorHub, initialises it with the Application context, and turns verbose output
     * off. Returning true tells Android the provider loaded.
     */
    @Override
    public boolean onCreate() {
        MonitorHub.getInstance().setEnabled(true).init((Application) getContext().getApplicationContext()).setVerbose(false);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] as, String s, String[] as1, String s1) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentvalues, String s,
                      String[] as) {
        return 0;
    }
}
