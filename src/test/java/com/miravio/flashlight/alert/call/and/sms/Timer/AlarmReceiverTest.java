/*
 * Calls AlarmReceiver.onReceive directly and reads the notification with id 1 from the shadow
 * NotificationManager. The first test expects alarms to alternate. One turns the switch off and
 * sets ByTimer, and the next turns it back on and clears ByTimer. LastAction records the new
 * switch state and the text names the End hour. The second test checks that a switch turned off by
 * the timer stays off through the call receiver's idle state and TimerTick's service. The battery
 * rule is on there, with the battery above its level.
 */
package com.miravio.flashlight.alert.call.and.sms.Timer;

import static com.miravio.flashlight.alert.call.and.sms.Phone.app;
import static com.miravio.flashlight.alert.call.and.sms.Phone.battery;
import static com.miravio.flashlight.alert.call.and.sms.Phone.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.miravio.flashlight.alert.call.and.sms.Power_Activity;
import com.miravio.flashlight.alert.call.and.sms.broadcast.CallReceiverBroadcast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private static Notification alarm() {
        // Every alarm posts under id 1, so getNotification(1) returns the latest one, which
        // replaced the previous.
        new AlarmReceiver().onReceive(app(), new Intent());
        return shadowOf(app().getSystemService(NotificationManager.class)).getNotification(1);
    }

    @Test
    public void eachAlarmFlipsTheSwitchAndPostsTheNewState() {
        // End 7 appears as 7:00 in both notification texts.
        prefs().edit().putInt("End", 7).commit();
        Notification stopped = alarm();
        assertFalse(prefs().getBoolean("POWER_FLASH_BUTTON", true));
        assertTrue(prefs().getBoolean("ByTimer", false));
        assertFalse(prefs().getBoolean("LastAction", true));
        assertEquals("Application is stopped will resume at 7:00", stopped.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens Power_Activity.
        assertEquals(Power_Activity.class.getName(),
                shadowOf(stopped.contentIntent).getSavedIntent().getComponent().getClassName());

        Notification resumed = alarm();
        assertTrue(prefs().getBoolean("POWER_FLASH_BUTTON", false));
        assertFalse(prefs().getBoolean("ByTimer", true));
        assertTrue(prefs().getBoolean("LastAction", false));
        assertEquals("resume by timer from 12:00 to 7:00", resumed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void theBatteryRuleLeavesTheTimersOffAlone() {
        // 50 percent is above level 5, yet neither the idle call state nor the timer service may
        // turn the switch back on after the alarm turned it off.
        prefs().edit().putBoolean("BATTRY_STATUS", true).putInt("BATTRY_LEVEL", 5).commit();
        battery(50);
        alarm();
        new CallReceiverBroadcast().onReceive(app(), new Intent().putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        Robolectric.setupService(TimerTick.MyService.class);
        assertFalse(prefs().getBoolean("POWER_FLASH_BUTTON", true));
    }
}
