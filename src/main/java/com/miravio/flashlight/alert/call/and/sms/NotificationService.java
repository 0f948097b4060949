/*
 * Blinks the camera torch when a notification arrives from a package that the app's database
 * reports as checked. onNotificationPosted filters each notification by call state, notification
 * age, a battery-level rule, the power switch and the lock-screen setting. It then hands off to
 * flashForRingerMode, which decides whether the current ringer mode allows flashing. flash runs a
 * handler-driven blink loop through toggleFlashLight, turnOn and turnOff. These share mCamera, on
 * and count, so each new sequence resets them before it starts.
 */
package com.miravio.flashlight.alert.call.and.sms;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.miravio.flashlight.alert.call.and.sms.DataBase.habitsDatabase;
import com.miravio.flashlight.alert.call.and.sms.broadcast.CallReceiverBroadcast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NotificationService extends NotificationListenerService {


    private habitsDatabase appsDataBase;

    private static int bettarylevel = 0;

    Camera mCamera;
    SharedPreferences sharedPreferences;
    Camera.Parameters mParams;
    AudioManager audioManager;
    int ringerMode;
    int offs;
    int times;
    boolean on = false;
    String mode;
    int level = -1;
    int delay;


    /**
     * Bound to the looper of the thread that creates the service. It schedules every blink step,
     * and clearing its messages cancels a sequence that is still running.
     */
    final Handler handler = new Handler();
    List<ListViewCheckboxesActivity> apps_marked = new ArrayList<ListViewCheckboxesActivity>();

    static String TAG = "Notification";
    /**
     * Number of times the torch has been switched on in the current sequence. toggleFlashLight
     * increments it, and the blink loop stops once it reaches times.
     */
    private int count = 0;

    public void onCreate() {
        appsDataBase = new habitsDatabase(this);
        super.onCreate();
    }

    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }


    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // ignore while a call is active and only consider notifications from the last 2s as new
        if ((!(CallReceiverBroadcast.getCallStatus(this))) && ((System.currentTimeMillis() - sbn.getNotification().when) <= 2000)) {

            // Preferences and the database are read again for each notification, so values written
            // by the activities since the last one are picked up.
            sharedPreferences = getSharedPreferences("FlashOnCall", MODE_PRIVATE);
            appsDataBase = new habitsDatabase(this);
            bettarylevel = sharedPreferences.getInt("BATTRY_LEVEL",5);

            // work with preference file
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // if button is on battry level
            int BATTRY = sharedPreferences.getInt("BATTRY_LEVEL",5);
            String Power_State = sharedPreferences.getString("POWERSTATE","BYBATTERY");
            boolean BATTRY_STATUS = sharedPreferences.getBoolean("BATTRY_STATUS",false);

            // The battery rule acts only when enabled and only while POWERSTATE is "BYBATTERY", so
            // a switch-off by the user or timer is left alone. With threshold 5, a level of 5
            // writes false and a level of 6 writes true.
            if (BATTRY_STATUS) {
                if ((batteryLevel(this) <= BATTRY)&&("BYBATTERY".equals(Power_State))) {
                    editor.putBoolean("POWER_FLASH_BUTTON", false);
                    editor.putString("POWERSTATE","BYBATTERY");
                    editor.commit();
                } else
                if ((batteryLevel(this) > BATTRY)&&("BYBATTERY".equals(Power_State))) {
                    editor.putBoolean("POWER_FLASH_BUTTON", true);
                    editor.putString("POWERSTATE","BYBATTERY");
                    editor.commit();
                }
            }
            // end

            // check flashon
            boolean flashon = sharedPreferences.getBoolean("POWER_FLASH_BUTTON",true);
            boolean LockScreen = sharedPreferences.getBoolean("SCREEN_OFF_ON", false);

            String pack = sbn.getPackageName();
            // Flashing needs both the power switch on and the posting package checked in the
            // database.
            if (flashon) {
                if (appsDataBase.isChecked(pack)) {


                    KeyguardManager km = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
                    // With no KeyguardManager nothing flashes. While the keyguard is up, both
                    // branches flash whatever SCREEN_OFF_ON holds. When unlocked, flashing happens
                    // only if SCREEN_OFF_ON is false.
                    if (km != null) {
                        if ((km.inKeyguardRestrictedInputMode())) {
                            if (LockScreen) {
                                flashForRingerMode();
                            } else {
                                flashForRingerMode();
                            }
                        } else {
                            if (!LockScreen) {
                                flashForRingerMode();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns its last
     * intent. The percentage is level * 100 / scale, so level 45 with scale 50 gives 90. Any
     * exception, such as a null intent, yields 0, which the battery rule treats as low.
     */
    public static int batteryLevel(Context context) {
        Intent batteryIntent = null;
        try {
            batteryIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int level = batteryIntent.getIntExtra("level", 0);
            int scale = batteryIntent.getIntExtra("scale", 100);

            return level * 100 / scale;
        } catch (Exception e) {
            return 0;
        }
    }


    public void flashForRingerMode() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Ringer modes other than silent, vibrate and normal match no case, so no flash happens
        // for them.
        ringerMode = audioManager.getRingerMode();

        SharedPreferences sharedPreferences = getSharedPreferences("FlashOnCall", MODE_PRIVATE);
        // times sets how many on-phases a sequence has, and delay sets the length in milliseconds
        // of each on or off phase.
        times = sharedPreferences.getInt("FLASHES_PER_SMS", 3);
        delay = sharedPreferences.getInt("FLASHES_BLINK_SPEED", 50);




        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
                if (sharedPreferences.getBoolean("SilentMode", true)) {
                    flash();
                }
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                if(sharedPreferences.getBoolean("VibrateMode", true)){
                    flash();
                }
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                if(sharedPreferences.getBoolean("NormalMode", true)){
                    flash();
                }
                break;
        }
    }


    void flash() {
        // A newer notification replaces a sequence still running.
        handler.removeCallbacksAndMessages(null);
        count = 0;
        // Devices without a flash feature return without touching the camera. The count reset
        // above still applies.
        if (getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH)) {
            try {
                // An existing camera from an interrupted sequence is reused rather than opened
                // again. A preview is started because torch mode on this API is applied to an
                // open, previewing camera.
                if (mCamera == null) {
                    mCamera = Camera.open();
                    //mCamera now references Camera hardware
                    try {
                        mCamera.setPreviewDisplay(null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mCamera.startPreview();
                }

                toggleFlashLight();
                // Starting from off, with times set to 3: the first toggle lights the torch (count
                // 1). Each tick then reposts itself and toggles, giving off, on (2), off, on (3).
                // The next tick finds count equal to times and takes the closing branch. The
                // result is three flashes, each lit for one delay.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (count < times) {
                            // repost itself after the blink delay until all flashes are done
                            handler.postDelayed(this, delay);
                            try {
                                toggleFlashLight();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Cancels the repost made just above, so a failing toggle ends the
                                // loop instead of retrying.
                                handler.removeCallbacks(this);
                            }

                        } else {
                            count = 0;
                            // The last toggle in the loop always turned the torch on. Forcing on
                            // to true makes this toggle take the turnOff path before the camera is
                            // released.
                            on = true;
                            toggleFlashLight();
                            if (mCamera != null) {
                                mCamera.stopPreview();
                                mCamera.release();
                                mCamera = null;
                            }
                        }
                    }
                }, delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    /**
     * count only grows on the off-to-on transition, so it counts flashes rather than toggles.
     */
    public void toggleFlashLight() {
        if (!on) {
            turnOn();
            ++count;
        } else {
            turnOff();
        }
    }

    public void turnOn() {
        try {
            if (mCamera != null) {
                // on becomes true only after the torch parameters are applied without an
                // exception. A failure leaves on false, so the next toggle tries turnOn again.
                mParams = mCamera.getParameters();
                mParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(mParams);
                on = true;

            }
        } catch (Exception e) {

        }

    }

    public void turnOff() {
        try {
            if (mCamera != null) {
                mParams = mCamera.getParameters();
                // Parameters are written only when the torch is actually lit. on is cleared after
                // the try block even when an exception was swallowed.
                if (mParams.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                    mParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(mParams);
                }
            }
        } catch (Exception e) {

        }
        on = false;

    }


    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }

}
