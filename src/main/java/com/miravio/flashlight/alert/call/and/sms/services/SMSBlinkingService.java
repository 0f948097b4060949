/*
 * Starts a background thread each time the service is started, so the sleeps never block the main
 * thread. The thread reads the SMS flash count and the blink speed from the FlashOnCall
 * preferences and blinks the torch through CameraSupport. It opens the camera before the loop and
 * releases it afterwards, then the service stops itself.
 */
package com.miravio.flashlight.alert.call.and.sms.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;

import com.miravio.flashlight.alert.call.and.sms.model.CameraSupport;

/**
 * Blinks the torch FLASHES_PER_SMS times, FLASHES_BLINK_SPEED ms after each toggle, then releases
 * the camera and stops itself.
 */
public class SMSBlinkingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences sharedPreferences = getSharedPreferences("FlashOnCall", MODE_PRIVATE);
        // With the defaults of 3 and 50, a run toggles the torch six times and sleeps 6 × 50 = 300
        // ms in all.
        final int times = sharedPreferences.getInt("FLASHES_PER_SMS", 3);
        final int delay = sharedPreferences.getInt("FLASHES_BLINK_SPEED", 50);
        final CameraSupport cameraSupport = CameraSupport.getCamera(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    cameraSupport.open();
                    for (int i = 0; i < times; i++) {
                        cameraSupport.startFlash();
                        SystemClock.sleep(delay);
                        cameraSupport.stopFlash();
                        SystemClock.sleep(delay);
                    }
                    cameraSupport.release();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Placed outside the try, so the service stops even when opening the camera or
                // flashing throws.
                stopSelf();
            }
        }).start();
        // START_NOT_STICKY means the system will not restart the service to blink again if the
        // process is killed.
        return START_NOT_STICKY;
    }
}
