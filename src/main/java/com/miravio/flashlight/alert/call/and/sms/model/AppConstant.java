/*
 * Preference file name and key strings; PREF_NAME equals the "FlashOnCall" file name that
 * CameraSupport passes to getSharedPreferences directly.
 */
package com.miravio.flashlight.alert.call.and.sms.model;

public class AppConstant {
    public static final String PREF_NAME = "FlashOnCall";
    public static final String POWERSTATE ="POWERSTATE";
    public static final String POWER_FLASH_BUTTON ="POWER_FLASH_BUTTON";
    public static final String BATTRY_STATUS ="BATTRY_STATUS";
}
