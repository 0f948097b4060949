/*
 * Exercises Power_Activity in Robolectric and reads the Power button's label and the shared
 * preferences. These show how the master switch POWER_FLASH_BUTTON and its cause POWERSTATE
 * change. The cases cover the user toggling the switch and a battery-rule switch that asks before
 * turning on. They also cover the battery check on opening, the dialog for missing permissions and
 * the camera option when a flash exists. The last ones cover the navigation buttons and back
 * press, the browser fallback for the other-app link, and ExitActivity's two buttons. Preferences
 * are written before open() whenever the activity must read them at start.
 */
package com.miravio.flashlight.alert.call.and.sms;

import static com.miravio.flashlight.alert.call.and.sms.Phone.app;
import static com.miravio.flashlight.alert.call.and.sms.Phone.battery;
import static com.miravio.flashlight.alert.call.and.sms.Phone.click;
import static com.miravio.flashlight.alert.call.and.sms.Phone.grant;
import static com.miravio.flashlight.alert.call.and.sms.Phone.idle;
import static com.miravio.flashlight.alert.call.and.sms.Phone.prefs;
import static com.miravio.flashlight.alert.call.and.sms.Phone.torch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Power_ActivityTest {

    /**
     * setup() takes the activity through create, start, post-create, resume and visible; idle(0)
     * then runs the tasks posted during these steps.
     */
    private static Power_Activity open() {
        Power_Activity main = Robolectric.buildActivity(Power_Activity.class).setup().get();
        idle(0);
        return main;
    }

    private static String power(Power_Activity main) {
        // The label stands for the switch state: application_is_running when on and app_is_off
        // when off.
        return ((Button) main.findViewById(R.id.Power)).getText().toString();
    }

    private static void grantAll() {
        // The full set of permissions these tests grant; without them the call dialog appears, as
        // the permissions test shows.
        grant(Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
    }

    @Test
    public void masterSwitchTurnsOffByUserAndOnAgain() {
        grantAll();
        Power_Activity main = open();
        // With all permissions granted, a fresh activity has the switch on and shows no dialog.
        assertEquals(main.getString(R.string.application_is_running), power(main));
        assertTrue(prefs().getBoolean("POWER_FLASH_BUTTON", false));
        assertNull(ShadowDialog.getLatestDialog());

        // From running, a click turns the switch off and records BYUSER; the next click turns it
        // back on and records BYBATTERY.
        main.findViewById(R.id.Power).performClick();
        assertEquals(main.getString(R.string.app_is_off), power(main));
        assertFalse(prefs().getBoolean("POWER_FLASH_BUTTON", true));
        assertEquals("BYUSER", prefs().getString("POWERSTATE", null));

        main.findViewById(R.id.Power).performClick();
        assertEquals(main.getString(R.string.application_is_running), power(main));
        assertTrue(prefs().getBoolean("POWER_FLASH_BUTTON", false));
        assertEquals("BYBATTERY", prefs().getString("POWERSTATE", null));
    }

    @Test
    public void switchTurnedOffByTheBatteryRuleAsksBeforeTurningOn() {
        grantAll();
        // The switch starts off BYBATTERY, with the rule on and the battery at 3 percent, so a
        // click must ask before turning it on instead of toggling.
        prefs().edit().putBoolean("POWER_FLASH_BUTTON", false).putString("POWERSTATE", "BYBATTERY")
                .putBoolean("BATTRY_STATUS", true).commit();
        battery(3);
        Power_Activity main = open();

        main.findViewById(R.id.Power).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Turn On Application", shadowOf(ask).getTitle().toString());
        // The negative button leaves the switch off and the label unchanged; idle(0) runs whatever
        // the click posts.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(prefs().getBoolean("POWER_FLASH_BUTTON", true));
        assertEquals(main.getString(R.string.app_is_off), power(main));

        main.findViewById(R.id.Power).performClick();
        // The positive button turns the switch on and also sets BATTRY_STATUS false.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(prefs().getBoolean("POWER_FLASH_BUTTON", false));
        assertFalse(prefs().getBoolean("BATTRY_STATUS", true));
        assertEquals(main.getString(R.string.application_is_running), power(main));
    }

    @Test
    public void openingChecksTheBatteryWhenTheRuleIsOn() {
        grantAll();
        // Level 5 at 5 percent turns the switch off BYBATTERY on opening, and at 6 percent a
        // second opening turns it back on.
        prefs().edit().putBoolean("BATTRY_STATUS", true).putInt("BATTRY_LEVEL", 5).commit();
        battery(5);
        Power_Activity main = open();
        assertFalse(prefs().getBoolean("POWER_FLASH_BUTTON", true));
        assertEquals("BYBATTERY", prefs().getString("POWERSTATE", null));
        assertEquals(main.getString(R.string.app_is_off), power(main));

        battery(6);
        main = open();
        assertTrue(prefs().getBoolean("POWER_FLASH_BUTTON", false));
        assertEquals(main.getString(R.string.application_is_running), power(main));
    }

    @Test
    public void batteryRuleOnOpeningLeavesAUserChoiceAndAnOffRuleAlone() {
        grantAll();
        // With the rule on, an off switch marked BYUSER stays off at 80 percent. With the rule
        // off, a 1 percent battery leaves an on switch on.
        prefs().edit().putBoolean("BATTRY_STATUS", true).putBoolean("POWER_FLASH_BUTTON", false)
                .putString("POWERSTATE", "BYUSER").commit();
        battery(80);
        open();
        assertFalse(prefs().getBoolean("POWER_FLASH_BUTTON", true));

        prefs().edit().putBoolean("BATTRY_STATUS", false).putBoolean("POWER_FLASH_BUTTON", true).commit();
        battery(1);
        open();
        assertTrue(prefs().getBoolean("POWER_FLASH_BUTTON", false));
    }

    @Test
    public void missingPermissionsShowTheCallDialogWhoseOkAsksForThem() {
        // No permissions are granted here. The first call drains whatever was started while
        // opening, so the intent read after OK is the permission request.
        Power_Activity main = open();
        shadowOf(main).getNextStartedActivity();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        Intent ask = shadowOf(main).getNextStartedActivity();
        // Only READ_PHONE_STATE and CAMERA are requested. Without torch() no camera exists and
        // CAMREAOTPITON is expected to be 0, whereas the next test expects it unset when a camera
        // with a flash exists.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA},
                ask.getStringArrayExtra("permissions"));
        assertEquals(0, prefs().getInt(Main2Activity.CAMREAOTPITON, 1));
    }

    @Test
    public void aPhoneWithAFlashKeepsTheCameraOption() {
        grantAll();
        torch();
        open();
        assertFalse(prefs().contains(Main2Activity.CAMREAOTPITON));
    }

    @Test
    public void buttonsOpenTheirScreensAndBackOpensTheExitScreen() {
        grantAll();
        Power_Activity main = open();
        // Each click is matched to the next started activity in queue order, so one leftover start
        // would shift every assertion after it.
        click(main, R.string.flash_settings);
        assertEquals(Main2Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.string.select_apps);
        assertEquals(ListViewCheckboxesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.string.advance_settings);
        assertEquals(Advance_Settings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.string.more_apps);
        // checkActivities is off here, so the market: intent counts as started even though no
        // activity handles it.
        assertEquals(Uri.parse("market://details?id=com.miravio.luncher.s7.edge"), shadowOf(main).getNextStartedActivity().getData());

        // Back starts ExitActivity and finishes the main screen.
        main.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutAStoreAppTheOtherAppOpensInTheBrowser() {
        grantAll();
        // With checkActivities(true), an intent that no registered activity resolves throws
        // ActivityNotFoundException. Only this http details page resolves, to the added browser
        // component, so the activity is expected to fall back to it.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.miravio.luncher.s7.edge"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = shadowOf(app().getPackageManager()).addActivityIfNotPresent(
                new android.content.ComponentName("com.browser", "com.browser.Main"));
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(app()).checkActivities(true);
        Power_Activity main = open();
        click(main, R.string.more_apps);
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void exitScreenCancelReturnsAndRateUsOpensTheStorePage() {
        // Rate us opens the market page for the app's own package; cancel starts Power_Activity
        // and finishes the exit screen.
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.button_rateus).performClick();
        assertEquals(Uri.parse("market://details?id=" + app().getPackageName()), shadowOf(exit).getNextStartedActivity().getData());
        exit.findViewById(R.id.cancel).performClick();
        assertEquals(Power_Activity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());
    }
}
