/*
 * Sends ACTION_PHONE_STATE_CHANGED broadcasts to the app and watches for three things:
 * CallBlinkingService being started, the CALL_STATUS preference and the torch of the shadow
 * CameraManager. Ringing is expected to start the service and set CALL_STATUS. Going off-hook
 * zeroes CallBlinkingService.flashCount, and the service then stops itself with the torch off;
 * idle clears CALL_STATUS. The remaining tests use ring() to find which conditions keep ringing
 * from starting the service: CALL_STATUS already set, a broadcast without a state, CALLMode off,
 * an unlocked screen under SCREEN_OFF_ON, the ringer modes and the battery rule.
 */
package com.miravio.flashlight.alert.call.and.sms.broadcast;

import static com.miravio.flashlight.alert.call.and.sms.Phone.app;
import static com.miravio.flashlight.alert.call.and.sms.Phone.battery;
import static com.miravio.flashlight.alert.call.and.sms.Phone.idle;
import static com.miravio.flashlight.alert.call.and.sms.Phone.prefs;
import static com.miravio.flashlight.alert.call.and.sms.Phone.torch;
import static com.miravio.flashlight.alert.call.and.sms.Phone.torchOn;
import static com.miravio.flashlight.alert.call.and.sms.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import com.miravio.flashlight.alert.call.and.sms.services.CallBlinkingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CallReceiverBroadcastTest {

    /**
     * A null state sends the broadcast without EXTRA_STATE, which the second test expects to start
     * nothing.
     */
    static void phoneState(String state) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        if (state != null) {
            intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        }
        app().sendBroadcast(intent);
        idle(0);
    }

    /** Rings, tells whether blinking started, and hangs up. */
    private static boolean ring() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        boolean started = shadowOf(app()).getNextStartedService() != null;
        // Idle is sent after every ring so that CALL_STATUS is cleared; otherwise the next ring
        // would be refused as a call already recorded.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        return started;
    }

    @Test
    public void ringingBlinksUntilTheCallIsAnswered() throws Exception {
        final AtomicInteger switchedOn = torch();
        // With Integer.MAX_VALUE flashes the service keeps blinking until the call is answered
        // instead of running out.
        prefs().edit().putInt("FLASHES_AMOUNT_ON_CALL", Integer.MAX_VALUE).commit();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(CallBlinkingService.class.getName(), started.getComponent().getClassName());
        assertTrue(prefs().getBoolean("CALL_STATUS", false));

        // The service is run by hand with flags 0 and startId 1; waitFor gives it looper time and
        // real time to switch the torch on more than 100 times.
        final CallBlinkingService service = Robolectric.buildService(CallBlinkingService.class, started)
                .create().startCommand(0, 1).get();
        waitFor(() -> switchedOn.get() > 100);
        // flashCount must be zero once the off-hook broadcast has been handled. The stop and the
        // torch switching off may take longer, hence waitFor, and CALL_STATUS stays true until
        // idle.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertEquals(0, CallBlinkingService.flashCount);
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertFalse(torchOn());
        assertTrue(prefs().getBoolean("CALL_STATUS", false));

        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertFalse(prefs().getBoolean("CALL_STATUS", true));
    }

    @Test
    public void aRecordedCallABroadcastWithoutStateAndCallModeOffStartNothing() {
        // CALL_STATUS true blocks a ring. After it is cleared, a broadcast without a state starts
        // nothing, and CALLMode false blocks ringing too.
        prefs().edit().putBoolean("CALL_STATUS", true).commit();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertNull(shadowOf(app()).getNextStartedService());
        prefs().edit().putBoolean("CALL_STATUS", false).commit();
        phoneState(null);
        assertNull(shadowOf(app()).getNextStartedService());
        prefs().edit().putBoolean("CALLMode", false).commit();
        assertFalse(ring());
    }

    @Test
    public void screenOffRuleBlinksOnlyWhileLocked() {
        // With SCREEN_OFF_ON true, ringing blinks only while the keyguard reports restricted input
        // mode.
        prefs().edit().putBoolean("SCREEN_OFF_ON", true).commit();
        assertFalse(ring());
        shadowOf(app().getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        assertTrue(ring());
    }

    @Test
    public void ringerModeRulesFollowTheirPreferences() {
        AudioManager audio = app().getSystemService(AudioManager.class);
        // The notification test with the modes swapped: VibrateMode false blocks vibrate mode, and
        // silent mode still rings until SilentMode is also false.
        prefs().edit().putBoolean("VibrateMode", false).commit();
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        assertFalse(ring());
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        assertTrue(ring());
        prefs().edit().putBoolean("SilentMode", false).commit();
        assertFalse(ring());
    }

    @Test
    public void batteryRuleRunsFirst() {
        // Here 5 percent at level 5 still rings, whereas the notification test blocks at those
        // numbers. 4 percent blocks and turns the switch off BYBATTERY, 6 percent brings it back,
        // and an off switch marked BYUSER blocks the ring.
        prefs().edit().putBoolean("BATTRY_STATUS", true).putInt("BATTRY_LEVEL", 5).commit();
        battery(5);
        assertTrue(ring());
        battery(4);
        assertFalse(ring());
        assertFalse(prefs().getBoolean("POWER_FLASH_BUTTON", true));
        assertEquals("BYBATTERY", prefs().getString("POWERSTATE", null));
        battery(6);
        assertTrue(ring());
        prefs().edit().putBoolean("POWER_FLASH_BUTTON", false).putString("POWERSTATE", "BYUSER").commit();
        assertFalse(ring());
    }
}
