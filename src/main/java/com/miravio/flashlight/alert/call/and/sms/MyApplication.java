/*
 * Runs AdsApp's start-up unchanged, adding no behaviour of its own.
 */
package com.miravio.flashlight.alert.call.and.sms;

import com.lw.internalmarkiting.AdsApp;

public class MyApplication extends AdsApp {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
