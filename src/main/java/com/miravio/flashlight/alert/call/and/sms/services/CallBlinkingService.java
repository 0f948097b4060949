package com.miravio.flashlight.alert.call.and.sms.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;

import com.miravio.flashlight.alert.call.and.sms.model.CameraSupport;

/**
 * Blinks the torch in the call pattern while a call rings: five passes of flashCount on/off
 * blinks, flashSleep ms after each toggle. CallReceiverBroadcast zeroes both counts on IDLE or
 * OFFHOOK, which ends the blinking at the next check; then the service stops itself.
 */
public class CallBlinkingService extends Service {
    public static int flashCount, flashSleep;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences sharedPreferences = getSharedPreferences("FlashOnCall", MODE_PRIVATE);
        flashCount = sharedPreferences.getInt("FLASHES_AMOUNT_ON_CALL", 5);
        flashSleep = sharedPreferences.getInt("FLASHES_BLINK_SPEED", 50);
        final CameraSupport cameraSupport = CameraSupport.getCamera(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    cameraSupport.open();
                    for (int pass = 0; pass < 5; pass++) {
                        for (int i = 0; i < flashCount; i++) {
                            cameraSupport.startFlash();
                            SystemClock.sleep(flashSleep);
                            cameraSupport.stopFlash();
                            SystemClock.sleep(flashSleep);
                        }
                    }
                    cameraSupport.release();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                stopSelf();
            }
        }).start();
        return START_NOT_STICKY;
    }
}
