/*
 * Each time the alarm fires, this flips the POWER_FLASH_BUTTON flag in the FlashOnCall preferences
 * and posts a notification saying which way it went. When the flag is on, it turns it off, sets
 * ByTimer, and sets POWERSTATE to BYTIMER. When the flag is off, it turns it back on and clears
 * ByTimer. The Start and End hours, both defaulting to 12, are used only in the notification text.
 */
package com.miravio.flashlight.alert.call.and.sms.Timer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.miravio.flashlight.alert.call.and.sms.Power_Activity;
import com.miravio.flashlight.alert.call.and.sms.R;

public class AlarmReceiver extends WakefulBroadcastReceiver {
    /**
     * Set at the start of every onReceive; showNotification reads it, so it must run after that
     * assignment.
     */
    Context context;

    public AlarmReceiver() {

    }

    @Override
    public void onReceive(final Context context, Intent intent) {

        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("FlashOnCall",
                Context.MODE_PRIVATE);
        int start = sharedPreferences.getInt("Start", 12);
        int end = sharedPreferences.getInt("End", 12);


        boolean powerButton = sharedPreferences.getBoolean("POWER_FLASH_BUTTON", true);

        if (powerButton) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("POWER_FLASH_BUTTON", false);
            editor.putBoolean("ByTimer", true);
            editor.putBoolean("LastAction", false);
            // Any state but BYBATTERY keeps the battery rule from switching it back on.
            editor.putString("POWERSTATE", "BYTIMER");
            editor.commit();
            editor.apply();
            // For example, End = 7 gives "Application is stopped will resume at 7:00"; the hour is
            // not zero-padded.
            String s = "Application is stopped will resume at " + end + ":00";
            showNotification(s);
        } else {
            // Opens the same preferences file as above. This branch does not write POWERSTATE.
            SharedPreferences preferences = context.getSharedPreferences("FlashOnCall", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("POWER_FLASH_BUTTON", true);
            editor.putBoolean("ByTimer", false);
            editor.putBoolean("LastAction", true);
            editor.commit();
            editor.apply();

            String s = "resume by timer from " + start + ":00 to " + end + ":00";
            showNotification(s);

        }

    }


    void showNotification(String message) {

        Intent result = new Intent(context, Power_Activity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // contents each time.
        PendingIntent p = PendingIntent.getActivity(context, 0, result, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setTicker(message)
                .setSmallIcon(R.drawable.ic_power_settings_new_black_24dp)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(p)
                .setContentInfo("Info");
        // The large launcher icon is added only on Lollipop and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.ic_power_settings_new_black_24dp);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        }
        NotificationManager mNotifyMgr =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 makes each new message replace the previous one instead of stacking.
        mNotifyMgr.notify(1, mBuilder.build());
    }

}
