/*
 * Static helpers shared by the Robolectric tests, all acting on the one application from
 * RuntimeEnvironment. They cover its FlashOnCall preferences, a sticky battery broadcast, granted
 * permissions, the notification-listener setting and the main looper clock. torch() and torchOn()
 * use the shadow CameraManager. waitFor() combines looper time with real sleeps for conditions
 * that need both. click() finds a view by its text in an activity's window.
 */
package com.miravio.flashlight.alert.call.and.sms;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the phone around the app, as Robolectric's shadows stand in for it.
 */
public final class Phone {
    private Phone() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return app().getSharedPreferences("FlashOnCall", 0);
    }

    public static void battery(int percent) {
        // The broadcast is sticky, so a later registerReceiver for ACTION_BATTERY_CHANGED, even
        // with a null receiver, gets this intent. With scale 100 the level is the percentage
        // itself, so battery(5) means 5 percent.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", percent).putExtra("scale", 100));
    }

    public static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    public static void notificationAccess() {
        // Names this app's NotificationService, in package/class form, in the secure setting that
        // lists enabled notification listeners.
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                app().getPackageName() + "/" + NotificationService.class.getName());
    }

    public static void idle(long millis) {
        // Moves the shadow main looper's clock forward by millis and runs every task that falls
        // due; idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Adds cameras 0 and 1, both with a flash, and counts how often the torch is switched on. */
    public static AtomicInteger torch() {
        CameraManager cameras = app().getSystemService(CameraManager.class);
        // Both cameras share this one characteristics object, which has FLASH_INFO_AVAILABLE set
        // to true.
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", flash);
        shadowOf(cameras).addCamera("1", flash);
        final AtomicInteger switchedOn = new AtomicInteger();
        cameras.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                // Only switch-on events are counted, one per enabled callback; the callback is
                // registered with a null handler.
                if (enabled) {
                    switchedOn.incrementAndGet();
                }
            }
        }, null);
        return switchedOn;
    }

    public static boolean torchOn() {
        // Reads only camera 1, the second of the two that torch() adds.
        return shadowOf(app().getSystemService(CameraManager.class)).getTorchMode("1");
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of 10 ms looper time plus a 10 ms sleep, about 10 s of each, before
        // giving up.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle(10);
            Thread.sleep(10);
        }
        // Checks again after the loop so that a timeout fails the test instead of returning
        // silently.
        assertTrue(done.getAsBoolean());
    }

    /** Clicks the shown view whose text is the string res. */
    public static View click(Activity activity, int res) {
        // If no view has the text, withText returns null and the performClick call throws
        // NullPointerException.
        View view = withText(activity.getWindow().getDecorView(), activity.getString(res));
        assertTrue(view.performClick());
        return view;
    }

    private static View withText(View view, String text) {
        // Searches depth-first, parent before children, and the first match wins; contentEquals
        // compares the characters of the CharSequence.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
