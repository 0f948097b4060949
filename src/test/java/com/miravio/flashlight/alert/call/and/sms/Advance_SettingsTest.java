/*
 * Drives the Advance_Settings screen under Robolectric. Values seeded through prefs() must appear
 * in its checkbox, seek bars and labels on launch, and moving a bar must write its preference
 * back. The battery row turns the battery rule on and off, and its seek bar ignores touch while
 * the rule is off. The test button must ask for the camera permission before it blinks, and it
 * must release every camera it opened even when the screen is left mid-run.
 */
package com.miravio.flashlight.alert.call.and.sms;

import static com.miravio.flashlight.alert.call.and.sms.Phone.grant;
import static com.miravio.flashlight.alert.call.and.sms.Phone.prefs;
import static com.miravio.flashlight.alert.call.and.sms.Phone.torch;
import static com.miravio.flashlight.alert.call.and.sms.Phone.torchOn;
import static com.miravio.flashlight.alert.call.and.sms.Phone.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class Advance_SettingsTest {

    /** The legacy camera, keeping every camera it opens. */
    @Implements(Camera.class)
    public static class KeptCamera extends ShadowCamera {
        static final List<Camera> opened = new CopyOnWriteArrayList<>();

        @Implementation
        protected static Camera open(int cameraId) {
            Camera camera = ShadowCamera.open(cameraId);
            opened.add(camera);
            return camera;
        }
    }

    private static String text(Advance_Settings settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private static SeekBar bar(Advance_Settings settings, int id) {
        return settings.findViewById(id);
    }

    /** Drags the seek bar from its left end to its middle. */
    private static void drag(SeekBar bar) {
        // Presses at x = 1, moves to half the width and lifts there, all at mid height, with event
        // times of 0, 10 and 20 ms.
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
    }

    @Test
    public void settingsAreRestoredAndWritten() {
        prefs().edit().putBoolean("BATTRY_STATUS", true).putInt("BATTRY_LEVEL", 20).putInt("FLASHES_AMOUNT_ON_CALL", 7)
                .putInt("FLASHES_BLINK_SPEED", 120).putInt("FLASHES_PER_SMS", 4).commit();
        Advance_Settings settings = Robolectric.buildActivity(Advance_Settings.class).setup().get();
        assertTrue(((CheckBox) settings.findViewById(R.id.switch_battery)).isChecked());
        assertEquals(settings.getString(R.string.disable_battery), text(settings, R.id.batterEnableDisable));
        assertEquals(20, bar(settings, R.id.BatterySb).getProgress());
        assertEquals("20", text(settings, R.id.threshold));
        assertEquals(7, bar(settings, R.id.flash_on_call).getProgress());
        assertEquals("7", text(settings, R.id.flash_amount_num));
        // The interval label adds a unit, so a stored 120 shows as "120 ms".
        assertEquals("120 ms", text(settings, R.id.blink_intrvl_num));
        assertEquals(4, bar(settings, R.id.flash_on_sms).getProgress());
        assertEquals("4", text(settings, R.id.flash_per_sms_num));

        bar(settings, R.id.BatterySb).setProgress(30);
        bar(settings, R.id.flash_on_call).setProgress(9);
        // Progress 57 on the blink-speed bar is stored and shown as 50, so that bar's progress is
        // not written raw the way the other three are.
        bar(settings, R.id.seekBar2).setProgress(57);
        bar(settings, R.id.flash_on_sms).setProgress(6);
        assertEquals(30, prefs().getInt("BATTRY_LEVEL", 0));
        assertEquals("30", text(settings, R.id.threshold));
        assertEquals(9, prefs().getInt("FLASHES_AMOUNT_ON_CALL", 0));
        assertEquals("9", text(settings, R.id.flash_amount_num));
        assertEquals(50, prefs().getInt("FLASHES_BLINK_SPEED", 0));
        assertEquals("50 ms", text(settings, R.id.blink_intrvl_num));
        assertEquals(6, prefs().getInt("FLASHES_PER_SMS", 0));
        assertEquals("6", text(settings, R.id.flash_per_sms_num));
    }

    @Test
    public void batteryRowTurnsTheRuleOffAndFreezesTheSeekBar() {
        Advance_Settings settings = Robolectric.buildActivity(Advance_Settings.class).setup().get();
        assertFalse(((CheckBox) settings.findViewById(R.id.switch_battery)).isChecked());
        settings.findViewById(R.id.batteryLayout).performClick();
        assertTrue(prefs().getBoolean("BATTRY_STATUS", false));
        // Turning the rule on colours the threshold red; turning it off below gives it the disable
        // colour.
        assertEquals(settings.getResources().getColor(R.color.red), ((TextView) settings.findViewById(R.id.threshold)).getCurrentTextColor());
        SeekBar battery = bar(settings, R.id.BatterySb);
        drag(battery);
        int dragged = battery.getProgress();
        // On an enabled bar, a drag from the left end to the middle must move progress past 5.
        assertTrue(dragged > 5);

        settings.findViewById(R.id.batteryLayout).performClick();
        assertFalse(prefs().getBoolean("BATTRY_STATUS", true));
        assertEquals(settings.getString(R.string.enable_battery), text(settings, R.id.batterEnableDisable));
        assertEquals(settings.getResources().getColor(R.color.disable), ((TextView) settings.findViewById(R.id.threshold)).getCurrentTextColor());
        // Progress is reset to 0 first, so a 0 after the drag proves that the disabled bar ignored
        // the touch.
        battery.setProgress(0);
        drag(battery);
        assertEquals(0, battery.getProgress());
    }

    @Test
    public void testSettingsAsksForTheCameraThenBlinksTheCallPattern() throws Exception {
        final AtomicInteger switchedOn = torch();
        prefs().edit().putInt("FLASHES_AMOUNT_ON_CALL", 2).putInt("FLASHES_BLINK_SPEED", 1).commit();
        final Advance_Settings settings = Robolectric.buildActivity(Advance_Settings.class).setup().get();
        final Button test = settings.findViewById(R.id.testSettings);
        test.performClick();
        // Without the camera permission, the first click only launches a permission request whose
        // permissions extra lists CAMERA alone, and the label stays on test_settings.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(settings).getNextStartedActivity().getStringArrayExtra("permissions"));
        assertEquals(settings.getString(R.string.test_settings), test.getText().toString());

        grant(Manifest.permission.CAMERA);
        test.performClick();
        assertEquals(settings.getString(R.string.stop_testing), test.getText().toString());
        // The label reads stop_testing while blinking and switches back when the run ends, so
        // waiting for the original label waits for the whole run.
        waitFor(() -> settings.getString(R.string.test_settings).equals(test.getText().toString()));
        // For a flash count of 2, the run must switch the torch on 5 × (1 + 2) = 15 times and
        // leave it off.
        assertEquals(5 * (1 + 2), switchedOn.get());
        assertFalse(torchOn());
    }

    @Test
    @Config(shadows = KeptCamera.class)
    public void leavingDuringATestLeavesNoCameraOpen() throws Exception {
        grant(Manifest.permission.CAMERA);
        prefs().edit().putBoolean("hasFlash", false).putInt("FLASHES_AMOUNT_ON_CALL", 2).putInt("FLASHES_BLINK_SPEED", 5).commit();
        final ActivityController<Advance_Settings> settings = Robolectric.buildActivity(Advance_Settings.class).setup();
        final Button test = settings.get().findViewById(R.id.testSettings);
        // Cleared after setup, so only the cameras opened by the click are counted.
        KeptCamera.opened.clear();
        test.performClick();
        // Pausing and stopping the activity mid-run must still let the run end. The test then
        // expects exactly five opened legacy cameras, each of them released.
        settings.pause().stop();
        waitFor(() -> settings.get().getString(R.string.test_settings).equals(test.getText().toString()));
        assertEquals(5, KeptCamera.opened.size());
        for (Camera camera : KeptCamera.opened) {
            assertTrue(shadowOf(camera).isReleased());
        }
    }
}
