/*
 * Holds what one list row needs to know about an installed app: its icon, label, package name,
 * version, uid, size, and whether it is a user app and whether it is on internal storage. It is a
 * plain mutable holder that is filled through its setters. A new instance has a null icon and null
 * strings, a uid and size of 0, and both flags false until the setters run. The version, uid and
 * the two flags can be set here but cannot be read back through this class.
 */
package com.solsalio.info.messenger.space.usbean.orui;

import android.graphics.drawable.Drawable;

/**
 * One installed app, as a row of the app list shows it.
 */
public class AppItem {
    private Drawable icon;
    private String name;
    private String packageName;
    private String versionName;
    private int uid;
    private long size;
    private boolean userApp;
    private boolean onInternalStorage;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUserApp(boolean userApp) {
        this.userApp = userApp;
    }

    public void setOnInternalStorage(boolean onInternalStorage) {
        this.onInternalStorage = onInternalStorage;
    }
}
