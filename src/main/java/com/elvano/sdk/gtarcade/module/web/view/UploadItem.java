/*
 * Holds one entry in a list of apps that can supply a picture: its icon, label and package name,
 * plus an int type. The meaning of the type is left to the code that fills the entry. Each field
 * stays null or 0 until its setter runs.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.graphics.drawable.Drawable;

/**
 * One app that can supply a picture to upload.
 */
public class UploadItem {
    private Drawable appIcon;
    private String appName;
    private String packageName;
    private int type;

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
