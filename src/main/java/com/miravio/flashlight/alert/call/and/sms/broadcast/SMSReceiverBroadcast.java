/*
 * Starts SMSBlinkingService for an incoming broadcast, but only while CallReceiverBroadcast
 * reports no call in progress. It applies the same battery-threshold rule, through the same
 * preference keys in "FlashOnCall", so either receiver can switch POWER_FLASH_BUTTON off or back
 * on. After that, the master switch, the SMSMode key, the lock state and the ringer-mode
 * preferences decide whether the service starts. The service is never started while it is already
 * running.
 */
package com.miravio.flashlight.alert.call.and.sms.broadcast;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.BatteryManager;

import com.miravio.flashlight.alert.call.and.sms.services.SMSBlinkingService;

import java.util.List;

public class SMSReceiverBroadcast extends BroadcastReceiver {
    private SharedPreferences sharedPreferences;
    private List<ActivityManager.RunningServiceInfo> serviceInfos;
    AudioManager audioManager;
    Context context;
    /**
     * Threshold from BATTRY_LEVEL (default 5). It is static so the static batteryLevel can return
     * it when the reading fails.
     */
    private static int defaultBattrylevel;


    /**
     * Same percentage as CallReceiverBroadcast.batteryLevel: level 45 with scale 50 gives 90. A
     * failure returns the threshold, which leaves the battery rule idle.
     */
    public static int batteryLevel(Context context) {
        try {
            Intent batteryIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            return level * 100 / scale;
        } catch (Exception e) {
            return defaultBattrylevel;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // While a call is ringing or answered, the whole broadcast is ignored, including the
        // battery rule.
        boolean callInProgress = CallReceiverBroadcast.getCallStatus(context);

        if (callInProgress == false) {
            // flash() reads this field together with sharedPreferences and audioManager, so all
            // three must be set before it runs.
            this.context = context;

            SharedPreferences.Editor editor;
            sharedPreferences = context.getSharedPreferences("FlashOnCall", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();

            defaultBattrylevel = sharedPreferences.getInt("BATTRY_LEVEL", 5);

            boolean powerflash_btn = sharedPreferences.getBoolean("POWER_FLASH_BUTTON", true);

            String powerState = sharedPreferences.getString("POWERSTATE", "BYBATTERY");


            if (sharedPreferences.getBoolean("BATTRY_STATUS", false)) {
                // Below the threshold an enabled flash is turned off. Above it, the flash is
                // turned back on only if POWERSTATE is BYBATTERY. At exactly the threshold nothing
                // changes.
                if (batteryLevel(context) < defaultBattrylevel && powerflash_btn) {

                    editor.putBoolean("POWER_FLASH_BUTTON", false);

                    editor.putString("POWERSTATE","BYBATTERY");

                    editor.commit();

                } else if (batteryLevel(context) > defaultBattrylevel) {

                    if (!powerflash_btn) {
                        if(powerflash_btn == false && "BYBATTERY".equals(powerState)){
                            editor.putBoolean("POWER_FLASH_BUTTON",true);

                            editor.putString("POWERSTATE","BYBATTERY");

                            editor.commit();
                        }
                    }
                }
            }

            // Re-read because the battery rule may just have rewritten this key.
            powerflash_btn = sharedPreferences.getBoolean("POWER_FLASH_BUTTON", true);
            boolean smsMode = sharedPreferences.getBoolean("SMSMode", true);
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            boolean screenOffOnMode = sharedPreferences.getBoolean("SCREEN_OFF_ON", false);

            if (powerflash_btn && smsMode) {
                KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                // The flash runs whenever the screen is locked. When unlocked it runs only if
                // SCREEN_OFF_ON is false.
                if (km.inKeyguardRestrictedInputMode()) {
                    if (screenOffOnMode) {
                        flash();

                    } else {
                        //phone is locked
                        flash();


                    }
                } else {
                    if (!screenOffOnMode) {
                        flash();

                    }
                }
            }
        }
    }

    /**
     * Matches the class name in the package name plus ".services.SMSBlinkingService". An exception
     * gives false, which allows a start.
     */
    public boolean isFlashBlinkRunning(Context mContext) {

        try {
            String serviceName = mContext.getPackageName() + ".services.SMSBlinkingService";

            ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

            serviceInfos = am.getRunningServices(Integer.MAX_VALUE);

            for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfos) {

                if (serviceName.equals(serviceInfo.service.getClassName())) {

                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Each ringer mode has its own preference, default true. An unlisted mode starts nothing, and
     * a service already running is left alone.
     */
    void flash() {

        final Intent intent = new Intent(context, SMSBlinkingService.class);

        int currentMode = audioManager.getRingerMode();

        switch (currentMode) {
            case AudioManager.RINGER_MODE_NORMAL:
                if (sharedPreferences.getBoolean("NormalMode", true)) {
                    if (isFlashBlinkRunning(context)) {
                        ;
                    } else {
                        context.startService(intent);
                    }
                }
                break;
            case AudioManager.RINGER_MODE_SILENT:
                if (sharedPreferences.getBoolean("SilentMode", true)) {
                    if (isFlashBlinkRunning(context)) {

                    } else {
                        context.startService(intent);
                    }
                }
                break;

            case AudioManager.RINGER_MODE_VIBRATE:
                if (sharedPreferences.getBoolean("VibrateMode", true)) {
                    if (isFlashBlinkRunning(context)) {

                    } else {
                        context.startService(intent);
                    }
                }

                break;
        }
    }

}
