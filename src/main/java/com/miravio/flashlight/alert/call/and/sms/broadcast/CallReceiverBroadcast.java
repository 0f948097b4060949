/*
 * Starts CallBlinkingService when a phone-state broadcast reports an incoming call ringing, and
 * stops it once the call is answered or ends. Every broadcast first applies a battery rule that
 * can switch the POWER_FLASH_BUTTON preference off or back on. Only after that does it read the
 * call state. All of its state lives in the "FlashOnCall" preferences file, which
 * SMSReceiverBroadcast also reads. The CALL_STATUS flag written here tells that receiver that a
 * call is in progress.
 */
package com.miravio.flashlight.alert.call.and.sms.broadcast;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.miravio.flashlight.alert.call.and.sms.services.CallBlinkingService;

import java.util.List;

public class CallReceiverBroadcast extends BroadcastReceiver {
    private SharedPreferences sharedPreferences;
    /**
     * Reassigned by onReceive and setCallStatus; each write path calls commit before moving on.
     */
    private SharedPreferences.Editor prefEditor;
    private boolean ringing;
    private List<ActivityManager.RunningServiceInfo> serviceInfos;
    AudioManager audioManager;
    Context mContext;
    public int level = -1;
    private static Camera mCamera;
    /**
     * Battery threshold in percent, reloaded from BATTRY_LEVEL (default 5) on each broadcast. It
     * is static so that the static batteryLevel can fall back to it.
     */
    private static int defaultBattrylevel;


    // Get Current Call Status  True if Call is Running otherwise false
    public static boolean getCallStatus(Context context) {
        // A missing key reads as false, so before any call has been seen no call counts as
        // running.
        SharedPreferences prefsInformation = context.getSharedPreferences("FlashOnCall", Context.MODE_PRIVATE);

        return prefsInformation.getBoolean("CALL_STATUS", false);

    }


    /**
     * Registering a null receiver for the sticky ACTION_BATTERY_CHANGED intent returns the last
     * battery broadcast without registering anything.
     */
    public static int batteryLevel(Context context) {

        try {

            Intent batteryIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // A scale of 100 by default means a missing scale extra leaves the level read as a
            // plain percentage.
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

            // Integer division truncates, so level 33 with scale 40 gives 3300 / 40 = 82.
            return level * 100 / scale;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure this returns the threshold itself, which is neither below nor above it, so
        // onReceive leaves the flash setting unchanged.
        return defaultBattrylevel;
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        // flashes() uses this field rather than a parameter, so it must be set before that call.
        mContext = context;

        sharedPreferences = context.getSharedPreferences("FlashOnCall", Context.MODE_PRIVATE);
        prefEditor = sharedPreferences.edit();

        defaultBattrylevel = sharedPreferences.getInt("BATTRY_LEVEL", 5);


        boolean powerflash_btn = sharedPreferences.getBoolean("POWER_FLASH_BUTTON", true);

        String powerState = sharedPreferences.getString("POWERSTATE", "BYBATTERY");

        // When enabled, turn the flash off below the battery threshold and back on above it
        if (sharedPreferences.getBoolean("BATTRY_STATUS", false)) {
            // With threshold 5: level 4 turns an enabled flash off, level 6 can turn it back on,
            // and level 5 changes nothing.
            if (batteryLevel(context) < defaultBattrylevel && powerflash_btn) {

                prefEditor.putBoolean("POWER_FLASH_BUTTON", false);

                prefEditor.putString("POWERSTATE", "BYBATTERY");

                prefEditor.commit();
            } else if (batteryLevel(context) > defaultBattrylevel) {

                if (!powerflash_btn) {
                    // The flash is turned back on only when POWERSTATE is BYBATTERY; any other
                    // value leaves it off.
                    if (powerflash_btn == false && "BYBATTERY".equals(powerState)) {
                        prefEditor.putBoolean("POWER_FLASH_BUTTON", true);

                        prefEditor.putString("POWERSTATE", "BYBATTERY");

                        prefEditor.commit();
                    }
                }
            }
        }

        // Re-read because the battery rule above may just have changed this key, which would leave
        // the local copy out of date.
        powerflash_btn = sharedPreferences.getBoolean("POWER_FLASH_BUTTON", true);
        boolean callMode_btn = sharedPreferences.getBoolean("CALLMode", true);
        boolean screenOffOnMode = sharedPreferences.getBoolean("SCREEN_OFF_ON", false);

        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);


        try {
            if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                // CALL_STATUS stays true until an IDLE state arrives, so repeated RINGING
                // broadcasts for one call do nothing after the first.
                if (getCallStatus(context) == false) {
                    prefEditor = mContext.getSharedPreferences("FlashOnCall", Context.MODE_PRIVATE).edit();
                    prefEditor.putBoolean("CALL_ON", true);
                    prefEditor.commit();
                    ringing = true;
                    // The flag is set before flashing so that SMSReceiverBroadcast, which checks
                    // getCallStatus, stays quiet for the whole call.
                    setCallStatus(true, context);
                    if (powerflash_btn && callMode_btn) {
                        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                        // When locked, both branches flash. When unlocked, flashing happens only
                        // if SCREEN_OFF_ON is false, so that option limits flashing to a locked
                        // screen.
                        if (km.inKeyguardRestrictedInputMode()) {
                            if (screenOffOnMode) {
                                flashes();

                            } else {
                                //phone is locked
                                flashes();

                            }
                        } else {
                            if (!screenOffOnMode) {
                                Log.e("Blink", "Blink ");
                                flashes();

                            }
                        }
                    }
                }
            } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE) || state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                // OFFHOOK keeps CALL_STATUS true so SMS flashing stays blocked during an answered
                // call. IDLE clears it for the next ring.
                try {
                    if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                        setCallStatus(false, context);
                    } else {
                        setCallStatus(true, context);
                    }
                    // The service's static counters are reset before it is stopped, so the next
                    // start begins from zero.
                    CallBlinkingService.flashCount = 0;
                    CallBlinkingService.flashSleep = 0;
                    stopFlashBlinkService(context);

                    stopFlashBlinkService(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ringer modes other than the three handled start nothing. This method relies on
     * sharedPreferences and mContext being set by onReceive.
     */
    private void flashes() {

        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);


        int currentMode = audioManager.getRingerMode();

        switch (currentMode) {
            case AudioManager.RINGER_MODE_NORMAL:
                if (sharedPreferences.getBoolean("NormalMode", true)) {
                    startFlashBlinkService(mContext);
                }
                break;

            case AudioManager.RINGER_MODE_SILENT:
                if (sharedPreferences.getBoolean("SilentMode", true)) {
                    startFlashBlinkService(mContext);
                }
                break;

            case AudioManager.RINGER_MODE_VIBRATE:
                if (sharedPreferences.getBoolean("VibrateMode", true)) {
                    startFlashBlinkService(mContext);
                }
                break;
        }
    }

    /**
     * commit writes synchronously, so a getCallStatus call that follows sees the new value at
     * once.
     */
    private void setCallStatus(boolean status, Context context) {

        prefEditor = context.getSharedPreferences("FlashOnCall", Context.MODE_PRIVATE).edit();

        prefEditor.putBoolean("CALL_STATUS", status);

        prefEditor.commit();

    }

    /**
     * Returns true when a running service's class name equals the package name plus
     * ".services.CallBlinkingService". Any exception yields false, which lets the start path go
     * ahead.
     */
    public boolean isFlashBlinkRunning(Context mContext) {

        try {
            String serviceName = mContext.getPackageName() + ".services.CallBlinkingService";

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
     * The running check stops a repeated ring from sending the service a second start request.
     */
    public void startFlashBlinkService(Context mContext) {
        if (!isFlashBlinkRunning(mContext))
            mContext.startService(new Intent(mContext, CallBlinkingService.class));
    }

    /**
     * Stops the service only when the check finds it running; otherwise nothing is sent.
     */
    public void stopFlashBlinkService(Context mContext) {
        if (isFlashBlinkRunning(mContext))
            mContext.stopService(new Intent(mContext, CallBlinkingService.class));
    }
}
