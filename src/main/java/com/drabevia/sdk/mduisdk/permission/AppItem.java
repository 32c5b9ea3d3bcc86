/*
 * Holds the display name and icon of one row in the scripted app lists; both are set in the
 * constructor and only read afterwards.
 */
package com.drabevia.sdk.mduisdk.permission;

import android.graphics.drawable.Drawable;

public class AppItem {
    private Drawable icon;
    private String name;

    public AppItem(String name, Drawable icon) {
        this.icon = icon;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }
}
