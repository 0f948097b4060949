/*
 * Checks the launch path: the application class is MyApplication and the manifest's launcher
 * intent resolves to SplashActivity. About four seconds after creation the splash opens
 * Power_Activity and finishes, and a back press during the splash cancels that. Time is taken from
 * SystemClock.uptimeMillis, which Robolectric ties to the main looper's clock.
 */
package com.miravio.flashlight.alert.call.and.sms;

import static com.miravio.flashlight.alert.call.and.sms.Phone.app;
import static com.miravio.flashlight.alert.call.and.sms.Phone.idle;
import static com.miravio.flashlight.alert.call.and.sms.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void theLauncherShowsTheSplashForFourSecondsThenTheMainScreen() throws Exception {
        assertTrue(app() instanceof MyApplication);
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // setup() may move the clock on, so its time is measured. The first idle stops at
        // created+3999, one millisecond short of four seconds, and the second moves the clock to
        // shown+4000. If setup took 0 ms, the two idles are 3999 and 1.
        long created = SystemClock.uptimeMillis();
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        long shown = SystemClock.uptimeMillis();
        idle(created + 3999 - shown);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());
        idle(shown - created + 1);
        assertEquals(Power_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Glide loads the GIF off the main thread, so waitFor combines looper time with real
        // sleeps until the ImageView holds a GifDrawable.
        waitFor(() -> ((ImageView) splash.findViewById(R.id.splash)).getDrawable() instanceof GifDrawable);
    }

    @Test
    public void backDuringTheSplashOpensNothingLater() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back is pressed and the activity destroyed well before four seconds; after 5000 ms of
        // looper time nothing may have been started.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        idle(5000);
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
    }
}
