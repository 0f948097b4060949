/*
 * Holds one row of the app picker list: an app's icon, its package string in code, its display
 * label in name, and whether it is selected. The no-argument constructor leaves the three objects
 * null and selected false. All four fields are public, so callers may set them directly as well as
 * through the constructor and setSelected.
 */
package com.miravio.flashlight.alert.call.and.sms.DataBase;

import android.graphics.drawable.Drawable;

/**
 * One app: its icon, package (code), label and whether it is picked for flashes.
 */
public class Apps_details {
    public Drawable icons;
    public String code;
    public String name;
    public boolean selected;

    public Apps_details() {
    }

    public Apps_details(Drawable icons, String code, String name, boolean selected) {
        this.icons = icons;
        this.code = code;
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public Drawable getIcons() {
        return icons;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
