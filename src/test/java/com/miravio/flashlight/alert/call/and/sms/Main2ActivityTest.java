/*
 * Exercises Main2Activity under Robolectric. Each alert row toggles a checkbox, its text colour
 * and a stored preference. The call and SMS rows also go through permission or notification-access
 * requests, and the SMS row stores the default SMS app in habitsDatabase. The test button must
 * blink the call pattern and stop at once on a second tap. The toolbar buttons, which
 * Advance_Settings shares, must share the app, open its store page and show the policy dialog.
 */
package com.miravio.flashlight.alert.call.and.sms;

import static com.miravio.flashlight.alert.call.and.sms.Phone.app;
import static com.miravio.flashlight.alert.call.and.sms.Phone.click;
import static com.miravio.flashlight.alert.call.and.sms.Phone.grant;
import static com.miravio.flashlight.alert.call.and.sms.Phone.idle;
import static com.miravio.flashlight.alert.call.and.sms.Phone.notificationAccess;
import static com.miravio.flashlight.alert.call.and.sms.Phone.prefs;
import static com.miravio.flashlight.alert.call.and.sms.Phone.torch;
import static com.miravio.flashlight.alert.call.and.sms.Phone.torchOn;
import static com.miravio.flashlight.alert.call.and.sms.Phone.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.miravio.flashlight.alert.call.and.sms.DataBase.habitsDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephony;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {
    /**
     * Installed by smsApp and made the default SMS package, so the SMS row has an app to store.
     */
    private static final String SMS_APP = "com.android.mms";

    private static Main2Activity open() {
        return Robolectric.buildActivity(Main2Activity.class).setup().get();
    }

    private static void smsApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = SMS_APP;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = SMS_APP;
        shadowOf(app().getPackageManager()).installPackage(info);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(SMS_APP);
    }

    private static int textColor(Activity activity, int box) {
        return ((TextView) activity.findViewById(box)).getCurrentTextColor();
    }

    @Test
    public void rowsRestoreAndWriteTheirPreferences() {
        // torch() is called before the screen opens, which keeps the camera row visible; without
        // it the row is hidden, as the next test shows.
        torch();
        prefs().edit().putBoolean("NormalMode", false).putBoolean("SCREEN_OFF_ON", true).commit();
        Main2Activity settings = open();
        // A checked row's text takes checkBox_text, and an unchecked row's takes textColorPrimary.
        int on = settings.getResources().getColor(R.color.checkBox_text);
        int off = settings.getResources().getColor(R.color.textColorPrimary);
        assertFalse(((CheckBox) settings.findViewById(R.id.switch_normal)).isChecked());
        assertEquals(off, textColor(settings, R.id.switch_normal));
        assertTrue(((CheckBox) settings.findViewById(R.id.switch_screen_off)).isChecked());
        assertTrue(((CheckBox) settings.findViewById(R.id.switch_camera)).isChecked());

        // Each row is toggled once from its stored or default state. NormalMode goes from false to
        // true, VibrateMode and SilentMode end false, SCREEN_OFF_ON goes from true to false, and
        // the camera option goes from checked to 0.
        settings.findViewById(R.id.normalmode_layout).performClick();
        settings.findViewById(R.id.vibrate_mode_layout).performClick();
        settings.findViewById(R.id.silent_mode_layout).performClick();
        settings.findViewById(R.id.alert_on_lock_layout).performClick();
        settings.findViewById(R.id.camera_layout).performClick();
        assertTrue(prefs().getBoolean("NormalMode", false));
        assertEquals(on, textColor(settings, R.id.switch_normal));
        assertFalse(prefs().getBoolean("VibrateMode", true));
        assertEquals(off, textColor(settings, R.id.switch_vibrate));
        assertFalse(prefs().getBoolean("SilentMode", true));
        assertFalse(prefs().getBoolean("SCREEN_OFF_ON", true));
        assertEquals(0, prefs().getInt(Main2Activity.CAMREAOTPITON, 1));
    }

    @Test
    public void withoutAFlashTheCameraRowIsHidden() {
        Main2Activity settings = open();
        // With no flash, the camera row is gone and the camera option is stored as 0 without any
        // tap.
        assertEquals(View.GONE, settings.findViewById(R.id.camera_layout).getVisibility());
        assertEquals(0, prefs().getInt(Main2Activity.CAMREAOTPITON, 1));
    }

    @Test
    public void callAlertsAskForPhoneAndCameraAndADenialUnchecksThem() {
        Main2Activity settings = open();
        CheckBox call = settings.findViewById(R.id.call_alerts);
        assertFalse(call.isChecked());

        settings.findViewById(R.id.call_alerts_layout).performClick();
        // CALLMode is written as soon as the row is tapped, before any permission answer.
        assertTrue(prefs().getBoolean("CALLMode", false));
        Intent ask = shadowOf(settings).getNextStartedActivity();
        // The started intent is used to build the permission activity by hand, so the test can
        // answer its request directly.
        TedPermissionActivity asking = Robolectric.buildActivity(TedPermissionActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA}, request.requestedPermissions);

        // Denying READ_PHONE_STATE while granting CAMERA is enough to uncheck the row and store
        // CALLMode false.
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertFalse(call.isChecked());
        assertFalse(prefs().getBoolean("CALLMode", true));
    }

    @Test
    public void smsAlertsWithoutNotificationAccessAskForIt() {
        smsApp();
        Main2Activity settings = open();
        settings.findViewById(R.id.sms_layout).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Give Notification Access!!", shadowOf(ask).getTitle().toString());

        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        ShadowActivity.IntentForResult opened = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", opened.intent.getAction());
        // Returning RESULT_OK from the settings screen while access is still missing shows a new
        // prompt rather than reusing the first one.
        shadowOf(settings).receiveResult(opened.intent, Activity.RESULT_OK, null);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(ask, again);
        assertTrue(again.isShowing());

        // Declining the repeated prompt leaves the SMS switch unchecked.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(((CheckBox) settings.findViewById(R.id.switch_sms)).isChecked());
    }

    @Test
    public void smsAlertsWithNotificationAccessStoreTheSmsApp() {
        smsApp();
        notificationAccess();
        grant(Manifest.permission.CAMERA);
        Main2Activity settings = open();
        habitsDatabase database = new habitsDatabase(app());

        // With access and the camera permission granted, a tap checks the row, marks SMS_APP as
        // checked in habitsDatabase and stores SMSMode true. A second tap reverses both stored
        // values.
        settings.findViewById(R.id.sms_layout).performClick();
        assertTrue(((CheckBox) settings.findViewById(R.id.switch_sms)).isChecked());
        assertTrue(database.isChecked(SMS_APP));
        assertTrue(prefs().getBoolean("SMSMode", false));

        settings.findViewById(R.id.sms_layout).performClick();
        assertFalse(database.isChecked(SMS_APP));
        assertFalse(prefs().getBoolean("SMSMode", true));
    }

    @Test
    public void testButtonBlinksTheCallPatternAndASecondTapStopsIt() throws Exception {
        final AtomicInteger switchedOn = torch();
        prefs().edit().putInt("FLASHES_AMOUNT_ON_CALL", 2).putInt("FLASHES_BLINK_SPEED", 10).commit();
        final Main2Activity settings = open();
        // The label switches to stop_testing as soon as a run starts.
        final Button test = (Button) click(settings, R.string.test_settings);
        assertEquals(settings.getString(R.string.stop_testing), test.getText().toString());
        waitFor(() -> settings.getString(R.string.test_settings).equals(test.getText().toString()));
        // A flash count of 2 must give 5 × (1 + 2) = 15 torch switch-ons, and the torch must end
        // off.
        assertEquals(5 * (1 + 2), switchedOn.get());
        assertFalse(torchOn());

        // Integer.MAX_VALUE gives a run that cannot end by itself within the test, so only the
        // second tap can stop it.
        prefs().edit().putInt("FLASHES_AMOUNT_ON_CALL", Integer.MAX_VALUE).commit();
        test.performClick();
        waitFor(() -> switchedOn.get() > 100);
        test.performClick();
        assertEquals(settings.getString(R.string.test_settings), test.getText().toString());
        // The count is sampled after 200 ms and must not change over the next 200 ms, so no blink
        // follows the stop.
        Thread.sleep(200);
        int stopped = switchedOn.get();
        Thread.sleep(200);
        assertEquals(stopped, switchedOn.get());
        assertFalse(torchOn());

        // A stop tapped at the third blink of the first run ends the test there.
        prefs().edit().putInt("FLASHES_AMOUNT_ON_CALL", 5).commit();
        final AtomicInteger blinks = new AtomicInteger();
        final CountDownLatch tapped = new CountDownLatch(1);
        // Counts switch-ons. On the third, it posts the stop tap to the main thread and holds the
        // callback until that tap has run, so the stop is processed before the callback returns.
        app().getSystemService(CameraManager.class).registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                if (enabled && blinks.incrementAndGet() == 3) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        test.performClick();
                        tapped.countDown();
                    });
                    try {
                        tapped.await();
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }, null);
        test.performClick();
        waitFor(() -> tapped.getCount() == 0);
        Thread.sleep(200);
        // The assertion allows no switch-on after the tapped one.
        assertEquals(3, blinks.get());
        assertFalse(torchOn());
    }

    @Test
    public void toolbarSharesRatesAndShowsThePolicy() {
        // The same toolbar checks run on both screens.
        Activity[] screens = {open(), Robolectric.buildActivity(Advance_Settings.class).setup().get()};
        // The like and rate buttons must both open this market URI for the app's own package.
        Uri store = Uri.parse("market://details?id=" + app().getPackageName());
        for (Activity screen : screens) {
            screen.findViewById(R.id.button_share).performClick();
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            // Sharing goes through a chooser whose wrapped intent carries text beginning with
            // "Flash On Call".
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Flash On Call"));
            screen.findViewById(R.id.button_lik).performClick();
            assertEquals(store, shadowOf(screen).getNextStartedActivity().getData());
            screen.findViewById(R.id.button_rateus).performClick();
            assertEquals(store, shadowOf(screen).getNextStartedActivity().getData());

            screen.findViewById(R.id.privacy_policy).performClick();
            Dialog policy = ShadowDialog.getLatestDialog();
            assertEquals(screen.getString(R.string.policy_text), ((TextView) policy.findViewById(R.id.textView)).getText().toString());
            // The gotIt button closes the policy dialog.
            policy.findViewById(R.id.gotIt).performClick();
            assertFalse(policy.isShowing());
        }
    }
}
