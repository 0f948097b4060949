/*
 * Opens Power_Activity with all three permissions before each test. tick() then sends
 * ACTION_TIME_TICK, runs the looper and reports whether TimerTick.MyService was started. When it
 * was, the service is created and must have stopped itself. The tests check when a minute tick
 * starts that service and how the battery rule, the threshold and a user's choice change the
 * switch.
 */
package com.miravio.flashlight.alert.call.and.sms.Timer;

import static com.miravio.flashlight.alert.call.and.sms.Phone.app;
import static com.miravio.flashlight.alert.call.and.sms.Phone.battery;
import static com.miravio.flashlight.alert.call.and.sms.Phone.grant;
import static com.miravio.flashlight.alert.call.and.sms.Phone.idle;
import static com.miravio.flashlight.alert.call.and.sms.Phone.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.miravio.flashlight.alert.call.and.sms.Power_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimerTickTest {

    @Before
    public void openTheMainScreen() {
        grant(Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        Robolectric.buildActivity(Power_Activity.class).setup();
    }

    /** A minute passes; runs the service it starts, if any, and tells whether it started one. */
    private static boolean tick() {
        app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(0);
        // getNextStartedService pops from the queue, so a service started by an earlier tick is
        // not seen again.
        Intent started = shadowOf(app()).getNextStartedService();
        if (started == null) {
            return false;
        }
        assertEquals(TimerTick.MyService.class.getName(), started.getComponent().getClassName());
        // Only create() runs, not onStartCommand, and the service must already count as stopped by
        // itself after it.
        assertTrue(shadowOf(Robolectric.buildService(TimerTick.MyService.class, started).create().get()).isStoppedBySelf());
        return true;
    }

    @Test
    public void aMinuteBelowTheThresholdTurnsTheSwitchOff() {
        // Level 5 at 4 percent: the tick starts the service and the switch goes off BYBATTERY; at
        // 6 percent the next tick turns it back on.
        prefs().edit().putBoolean("BATTRY_STATUS", true).putInt("BATTRY_LEVEL", 5).commit();
        battery(4);
        assertTrue(tick());
        assertFalse(prefs().getBoolean("POWER_FLASH_BUTTON", true));
        assertEquals("BYBATTERY", prefs().getString("POWERSTATE", null));

        battery(6);
        assertTrue(tick());
        assertTrue(prefs().getBoolean("POWER_FLASH_BUTTON", false));
    }

    @Test
    public void theRuleIsOffUntilTurnedOn() {
        // BATTRY_STATUS is never set here, so even at 3 percent no service starts and the switch
        // stays on.
        battery(3);
        assertFalse(tick());
        assertTrue(prefs().getBoolean("POWER_FLASH_BUTTON", false));
    }

    @Test
    public void theThresholdItselfAndAUserChoiceAreLeftAlone() {
        // At exactly 5 percent with level 5 no service starts. At 50 percent one does, but a
        // switch turned off BYUSER stays off.
        prefs().edit().putBoolean("BATTRY_STATUS", true).putInt("BATTRY_LEVEL", 5).commit();
        battery(5);
        assertFalse(tick());
        prefs().edit().putBoolean("POWER_FLASH_BUTTON", false).putString("POWERSTATE", "BYUSER").commit();
        battery(50);
        assertTrue(tick());
        assertFalse(prefs().getBoolean("POWER_FLASH_BUTTON", true));
    }
}
