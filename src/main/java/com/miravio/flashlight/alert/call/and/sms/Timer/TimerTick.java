/*
 * Compares the battery percentage with the BATTRY_LEVEL threshold, which defaults to 5, and flips
 * POWER_FLASH_BUTTON through the short-lived MyService. The receiver only decides whether to start
 * the service; the service reads the preferences and battery again, writes the change, and stops
 * itself. Below the threshold it switches the flag off and records POWERSTATE as BYBATTERY. Above
 * the threshold it switches the flag back on only while POWERSTATE is still BYBATTERY, so an off
 * state set by the timer is left alone.
 */
package com.miravio.flashlight.alert.call.and.sms.Timer;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.IBinder;

/**
 * Runs only while BATTRY_STATUS is set, which defaults to false. It starts MyService when the
 * battery sits on the side of the threshold that calls for a toggle.
 */
public class TimerTick extends BroadcastReceiver {
    private SharedPreferences sharedPreferences;


    @Override
    public void onReceive(Context context, Intent intent) {
        sharedPreferences = context.getSharedPreferences("FlashOnCall", Context.MODE_PRIVATE);

        int btrylevel = sharedPreferences.getInt("BATTRY_LEVEL", 5);
        boolean power = sharedPreferences.getBoolean("POWER_FLASH_BUTTON", true);


        boolean stste = sharedPreferences.getBoolean("BATTRY_STATUS", false);

        if (stste) {
            // With threshold 5: level 3 with power on starts the service, and level 8 with power
            // off starts it too. Level exactly 5 starts nothing, because both comparisons are
            // strict.
            if (batteryLevel(context) < btrylevel && power) {
                Intent serviceIntent = new Intent(context, TimerTick.MyService.class);
                context.startService(serviceIntent);
            } else {
                if (batteryLevel(context) > btrylevel && !power) {
                    Intent serviceIntent = new Intent(context, TimerTick.MyService.class);
                    context.startService(serviceIntent);
                }


            }
        }

    }

    /**
     * Registering a null receiver returns the last sticky battery broadcast without subscribing.
     * Level is scaled to a percent with integer division; for example, level 150 on scale 200
     * gives 75.
     */
    public static int batteryLevel(Context context) {
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return level * 100 / scale;
    }

    public static class MyService extends Service {
        private SharedPreferences sharedPreferences;

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onCreate() {

            sharedPreferences = getSharedPreferences("FlashOnCall", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            int btrylevel = sharedPreferences.getInt("BATTRY_LEVEL", 5);
            boolean power = sharedPreferences.getBoolean("POWER_FLASH_BUTTON", true);
            String state = sharedPreferences.getString("POWERSTATE", "BYBATTERY");

            // Checks the conditions again from freshly read values instead of relying on the
            // receiver's earlier decision.
            if (batteryLevel(this) < btrylevel && power) {
                editor.putBoolean("POWER_FLASH_BUTTON", false);
                editor.putString("POWERSTATE", "BYBATTERY");
                editor.commit();

            } else {
                if (batteryLevel(this) > btrylevel && !power) {
                    // A missing POWERSTATE key reads as BYBATTERY, so the flag is restored unless
                    // some other state was written.
                    if ("BYBATTERY".equals(state)) {
                        editor.putBoolean("POWER_FLASH_BUTTON", true);
                        editor.putString("POWERSTATE", "BYBATTERY");
                        editor.commit();

                    }


                }
            }
            // Stopping from onCreate means each start does its work once and the service ends
            // right away.
            stopSelf();
            super.onCreate();
        }

        /**
         * Same percent calculation as the outer batteryLevel.
         */
        public static int batteryLevel(Context context) {
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            return level * 100 / scale;

        }


    }
}
