/*
 * Tests whether an incoming SMS broadcast starts SMSBlinkingService, with stored preferences, call
 * state, keyguard, ringer mode and battery level set through the static Phone helpers and
 * Robolectric shadows. Most tests send SMS_RECEIVED through sms() and then read the queue of
 * started services. One test also runs the started service and counts torch switch-ons until the
 * service stops.
 */
package com.miravio.flashlight.alert.call.and.sms.broadcast;

import static com.miravio.flashlight.alert.call.and.sms.Phone.app;
import static com.miravio.flashlight.alert.call.and.sms.Phone.battery;
import static com.miravio.flashlight.alert.call.and.sms.Phone.grant;
import static com.miravio.flashlight.alert.call.and.sms.Phone.idle;
import static com.miravio.flashlight.alert.call.and.sms.Phone.notificationAccess;
import static com.miravio.flashlight.alert.call.and.sms.Phone.prefs;
import static com.miravio.flashlight.alert.call.and.sms.Phone.torch;
import static com.miravio.flashlight.alert.call.and.sms.Phone.torchOn;
import static com.miravio.flashlight.alert.call.and.sms.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import com.miravio.flashlight.alert.call.and.sms.Main2Activity;
import com.miravio.flashlight.alert.call.and.sms.R;
import com.miravio.flashlight.alert.call.and.sms.services.SMSBlinkingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SMSReceiverBroadcastTest {

    /** Delivers an SMS and tells whether blinking started. */
    private static boolean sms() {
        app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        idle(0);
        // getNextStartedService removes the entry it returns, so each check sees only services
        // started since the last poll. A service of any class counts, not only SMSBlinkingService.
        return shadowOf(app()).getNextStartedService() != null;
    }

    @Test
    public void anSmsBlinksFlashesPerSmsTimes() throws Exception {
        final AtomicInteger switchedOn = torch();
        prefs().edit().putInt("FLASHES_PER_SMS", 4).commit();
        app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        idle(0);
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(SMSBlinkingService.class.getName(), started.getComponent().getClassName());

        // Robolectric only records the start, so the test builds the service from the recorded
        // intent and runs onCreate and onStartCommand on it itself.
        final SMSBlinkingService service = Robolectric.buildService(SMSBlinkingService.class, started)
                .create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        // With FLASHES_PER_SMS at 4, the counter from torch() must read 4 switch-ons, and the
        // torch must be off once the service has stopped.
        assertEquals(4, switchedOn.get());
        assertFalse(torchOn());
    }

    @Test
    public void aRingingCallStopsSmsBlinking() {
        CallReceiverBroadcastTest.phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        // Drops any service that the ringing state started, so the next sms() result reflects only
        // the SMS.
        shadowOf(app()).getNextStartedService();
        assertFalse(sms());
        CallReceiverBroadcastTest.phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(sms());
    }

    @Test
    public void uncheckingSmsAlertsStopsSmsBlinking() {
        notificationAccess();
        grant(Manifest.permission.CAMERA);
        Main2Activity settings = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // The test expects no blinking after these two clicks on sms_layout.
        settings.findViewById(R.id.sms_layout).performClick();
        settings.findViewById(R.id.sms_layout).performClick();
        assertFalse(sms());
    }

    @Test
    public void screenOffAndRingerRulesApply() {
        prefs().edit().putBoolean("SCREEN_OFF_ON", true).commit();
        // With SCREEN_OFF_ON set, an SMS blinks only once the keyguard reports restricted input
        // mode, which the next line sets.
        assertFalse(sms());
        shadowOf(app().getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        assertTrue(sms());
        prefs().edit().putBoolean("NormalMode", false).commit();
        // NormalMode false blocks blinking in the normal ringer mode, and switching to vibrate
        // lets it blink again.
        assertFalse(sms());
        app().getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        assertTrue(sms());
    }

    @Test
    public void batteryRuleRunsFirst() {
        prefs().edit().putBoolean("BATTRY_STATUS", true).putInt("BATTRY_LEVEL", 5).commit();
        battery(4);
        // With BATTRY_LEVEL at 5, a battery level of 4 blocks blinking and a level of 6 allows it.
        assertFalse(sms());
        // The default here is true, so this passes only if POWER_FLASH_BUTTON was written as
        // false.
        assertFalse(prefs().getBoolean("POWER_FLASH_BUTTON", true));
        battery(6);
        assertTrue(sms());
    }
}
