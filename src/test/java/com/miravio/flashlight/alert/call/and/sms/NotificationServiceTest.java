/*
 * Drives NotificationService through Robolectric and reads service.mCamera after each post to see
 * whether a torch sequence began. setUp stores one checked package in the habits database and
 * reports a camera flash. Each test then writes preferences through Phone.prefs() and posts
 * StatusBarNotification objects. The preferences select the rules that apply: notification age,
 * call status, the master switch, screen lock, ringer mode and battery level. idle() advances the
 * main looper so that scheduled blink steps run. post() idles a full second after each
 * notification, which gives each sequence a second to run out before the next post.
 */
package com.miravio.flashlight.alert.call.and.sms;

import static com.miravio.flashlight.alert.call.and.sms.Phone.app;
import static com.miravio.flashlight.alert.call.and.sms.Phone.battery;
import static com.miravio.flashlight.alert.call.and.sms.Phone.idle;
import static com.miravio.flashlight.alert.call.and.sms.Phone.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.Notification;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.miravio.flashlight.alert.call.and.sms.DataBase.habitsDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    private NotificationService service;

    /** A camera whose driver refuses to switch the torch off. */
    @Implements(Camera.class)
    public static class StuckTorchCamera extends ShadowCamera {
        @Implementation
        @Override
        protected void setParameters(Camera.Parameters parameters) {
            if (Camera.Parameters.FLASH_MODE_OFF.equals(parameters.getFlashMode())) {
                throw new RuntimeException("setParameters failed");
            }
            super.setParameters(parameters);
        }
    }

    @Before
    public void setUp() {
        // Makes hasSystemFeature(FEATURE_CAMERA_FLASH) answer true in the shadow package manager
        // before the service is created.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // Stores one checked row for com.whatsapp, the package the tests expect to flash;
        // com.example.other, which has no row, serves as an unchecked package.
        ListViewCheckboxesActivity row = new ListViewCheckboxesActivity();
        row.setPackage("com.whatsapp");
        row.setAppname("WhatsApp");
        row.setChecks(true);
        row.setIcons(new ColorDrawable());
        new habitsDatabase(app()).addHabit(row);
        // The service is created only after the database row and the flash feature are in place.
        service = Robolectric.setupService(NotificationService.class);
    }

    /**
     * Sets both the notification's when and the post time to ageMillis before now; id 1, no tag
     * and the current user handle are fixed. With ageMillis 2500 the notification is two and a
     * half seconds old, an age the second test expects to be ignored.
     */
    private static StatusBarNotification notification(String packageName, long ageMillis) {
        Notification notification = new Notification();
        notification.when = System.currentTimeMillis() - ageMillis;
        return new StatusBarNotification(packageName, packageName, 1, null, 0, 0, notification,
                Process.myUserHandle(), null, notification.when);
    }

    /** Posts a notification of the package, made ageMillis ago, and tells whether the torch lit. */
    private boolean post(String packageName, long ageMillis) {
        service.onNotificationPosted(notification(packageName, ageMillis));
        // mCamera is read before the looper runs, because a finished sequence sets it back to
        // null; idle(1000) then lets that sequence end.
        boolean lit = service.mCamera != null;
        idle(1000);
        return lit;
    }

    @Test
    public void aCheckedAppsNotificationBlinksTheTorch() {
        // Three flashes at blink speed 50 give the timeline asserted below: torch at 0 ms, off at
        // 50, on again at 240, and released with the flash off at 250.
        prefs().edit().putInt("FLASHES_PER_SMS", 3).putInt("FLASHES_BLINK_SPEED", 50).commit();
        service.onNotificationPosted(notification("com.whatsapp", 0));
        Camera camera = service.mCamera;
        assertNotNull(camera);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        idle(50);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        idle(190);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertNotNull(service.mCamera);
        idle(10);
        // After 250 ms in total the service has dropped its reference, while the old Camera object
        // still reports the flash off.
        assertNull(service.mCamera);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }

    @Test
    public void oldNotificationsUncheckedAppsACallAndTheSwitchStopTheFlash() {
        // Each post is its own case, and every one must leave mCamera null: a notification 2.5 s
        // old, an unchecked package, CALL_STATUS true and the master switch POWER_FLASH_BUTTON
        // false.
        assertFalse(post("com.whatsapp", 2500));
        assertFalse(post("com.example.other", 0));
        prefs().edit().putBoolean("CALL_STATUS", true).commit();
        assertFalse(post("com.whatsapp", 0));
        // CALL_STATUS is reset first, so only the switch can explain the last refusal.
        prefs().edit().putBoolean("CALL_STATUS", false).putBoolean("POWER_FLASH_BUTTON", false).commit();
        assertFalse(post("com.whatsapp", 0));
    }

    @Test
    public void screenOffRuleFlashesOnlyWhileLocked() {
        // With SCREEN_OFF_ON true, the keyguard's restricted input mode decides: false blocks the
        // flash and true allows it.
        prefs().edit().putBoolean("SCREEN_OFF_ON", true).commit();
        assertFalse(post("com.whatsapp", 0));
        shadowOf(app().getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        assertTrue(post("com.whatsapp", 0));
    }

    @Test
    public void ringerModeRulesFollowTheirPreferences() {
        AudioManager audio = app().getSystemService(AudioManager.class);
        // SilentMode false blocks the flash in silent ringer mode; vibrate mode still flashes
        // until VibrateMode is also set false.
        prefs().edit().putBoolean("SilentMode", false).commit();
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        assertFalse(post("com.whatsapp", 0));
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        assertTrue(post("com.whatsapp", 0));
        prefs().edit().putBoolean("VibrateMode", false).commit();
        assertFalse(post("com.whatsapp", 0));
    }

    @Test
    public void batteryRuleRunsFirst() {
        // Level 5 with the battery at 5 percent is expected to block the flash and turn the switch
        // off. The call and timer tests instead leave exactly 5 percent alone.
        prefs().edit().putBoolean("BATTRY_STATUS", true).putInt("BATTRY_LEVEL", 5).commit();
        battery(5);
        assertFalse(post("com.whatsapp", 0));
        assertFalse(prefs().getBoolean("POWER_FLASH_BUTTON", true));

        // At 6 percent the flash returns and POWERSTATE reads BYBATTERY. A switch turned off
        // BYUSER stays off even at 6 percent.
        battery(6);
        assertTrue(post("com.whatsapp", 0));
        assertEquals("BYBATTERY", prefs().getString("POWERSTATE", null));

        prefs().edit().putBoolean("POWER_FLASH_BUTTON", false).putString("POWERSTATE", "BYUSER").commit();
        assertFalse(post("com.whatsapp", 0));
    }

    @Test
    @Config(shadows = StuckTorchCamera.class)
    public void aTorchThatFailsToSwitchOffStillEndsTheSequence() {
        // The final switch-off throws under the shadow, yet after a second the service must still
        // have cleared mCamera.
        service.onNotificationPosted(notification("com.whatsapp", 0));
        assertNotNull(service.mCamera);
        idle(1000);
        assertNull(service.mCamera);
    }
}
