/*
 * Checks every generated view binding class by calling its inflate method through reflection,
 * adding each layout to one shared FrameLayout, and asserting that every public view field was
 * bound. It then checks that bind() reports a missing view by its resource name.
 */
package com.miravio.flashlight.alert.call.and.sms.databinding;

import static com.miravio.flashlight.alert.call.and.sms.Phone.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.miravio.flashlight.alert.call.and.sms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * The theme wrapper lets layouts that use AppTheme attributes inflate outside an activity.
     */
    private final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app(), R.style.AppTheme));

    @Test
    public void everyBindingInflatesItsLayoutAndBindsEveryView() throws Exception {
        Class<?>[] bindings = {ActivityAdvanceSettingsBinding.class, ActivityExitActivatyBinding.class,
                ActivityListViewCheckboxesBinding.class, ActivityMain2Binding.class, ActivityPowerActivatyBinding.class,
                ActivitySplashBinding.class, AdviewLayoutBinding.class, CallDilogBinding.class, CustomDilogBinding.class,
                DailogPromptBinding.class, PackageGetListBinding.class, PrivacypolicyBinding.class,
                TimerDilogBinding.class, TimerDisableDilogBinding.class};
        FrameLayout parent = new FrameLayout(inflater.getContext());
        for (Class<?> type : bindings) {
            // Calls each class's static inflate(inflater, parent, true), so the root is attached
            // to parent, as the next assert checks.
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class,
                    boolean.class).invoke(null, inflater, parent, true);
            assertSame(parent, binding.getRoot().getParent());
            // getFields lists the public fields. The non-static ones hold the bound views, and
            // none of them may be null.
            for (Field view : type.getFields()) {
                if (!Modifier.isStatic(view.getModifiers())) {
                    assertNotNull(type.getSimpleName() + "." + view.getName(), view.get(binding));
                }
            }
        }
        // Fourteen bindings must leave fourteen children, so each inflate call adds exactly one
        // root to parent.
        assertEquals(bindings.length, parent.getChildCount());
    }

    @Test
    public void aMissingViewThrowsNamingItsId() {
        try {
            // An empty LinearLayout holds none of the views, so bind must throw, and the expected
            // message names the id as package:id/ok.
            CallDilogBinding.bind(new LinearLayout(inflater.getContext()));
            fail();
        } catch (NullPointerException missing) {
            assertEquals("Missing required view with ID: " + app().getPackageName() + ":id/ok", missing.getMessage());
        }
    }
}
