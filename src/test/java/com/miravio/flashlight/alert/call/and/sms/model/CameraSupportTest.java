/*
 * Tests how CameraSupport.getCamera chooses between CameraNew and CameraOld, and how it records
 * flash support in the stored hasFlash preference. The Robolectric camera shadow is either given a
 * torch, given chosen per-camera characteristics, or replaced by RefusingCameraManager. The tests
 * then read the torch state and the preference.
 */
package com.miravio.flashlight.alert.call.and.sms.model;

import static com.miravio.flashlight.alert.call.and.sms.Phone.app;
import static com.miravio.flashlight.alert.call.and.sms.Phone.prefs;
import static com.miravio.flashlight.alert.call.and.sms.Phone.torch;
import static com.miravio.flashlight.alert.call.and.sms.Phone.torchOn;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.miravio.flashlight.alert.call.and.sms.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;

@RunWith(RobolectricTestRunner.class)
public class CameraSupportTest {

    /** A camera service that refuses every call. */
    @Implements(CameraManager.class)
    public static class RefusingCameraManager extends ShadowCameraManager {
        @Implementation
        @Override
        protected String[] getCameraIdList() throws CameraAccessException {
            throw new CameraAccessException(CameraAccessException.CAMERA_ERROR);
        }
    }

    @Test
    public void getCameraTakesTheTorchUnlessNoFlashWasStored() throws Throwable {
        torch();
        CameraSupport camera = CameraSupport.getCamera(app());
        assertTrue(camera instanceof CameraSupport.CameraNew);
        camera.open().startFlash();
        assertTrue(torchOn());
        camera.stopFlash();
        assertFalse(torchOn());

        prefs().edit().putBoolean("hasFlash", false).commit();
        // Once hasFlash is stored as false, getCamera returns CameraOld, even though the torch set
        // up above is still present.
        assertTrue(CameraSupport.getCamera(app()) instanceof CameraSupport.CameraOld);
    }

    @Test
    @Config(shadows = RefusingCameraManager.class)
    public void aRefusedTorchStoresNoFlashSoTheLegacyCameraIsUsed() throws Throwable {
        // The refused id list must not make getCamera or startFlash throw. Instead hasFlash is
        // written as false, and the next getCamera falls back to CameraOld.
        CameraSupport.getCamera(app()).startFlash();
        assertFalse(prefs().getBoolean("hasFlash", true));
        assertTrue(CameraSupport.getCamera(app()) instanceof CameraSupport.CameraOld);
    }

    @Test
    public void hasFlashStoresWhatTheCameraReports() throws Throwable {
        CameraSupport camera = CameraSupport.getCamera(app());
        assertFalse(camera.hasFlash());
        // The default here is true, so this proves the value was written as false and is not
        // merely absent.
        assertFalse(prefs().getBoolean("hasFlash", true));
        torch();
        // The same object answers true once torch() has been set up, so hasFlash asks the camera
        // on each call instead of keeping its first answer.
        assertTrue(camera.hasFlash());
        assertTrue(prefs().getBoolean("hasFlash", false));
    }

    @Test
    public void hasFlashAsksTheChosenCamera() throws Throwable {
        CameraManager cameras = app().getSystemService(CameraManager.class);
        CameraCharacteristics rear = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(rear).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
        shadowOf(cameras).addCamera("0", rear);
        shadowOf(cameras).addCamera("1", front);
        // Camera 0 reports a flash and camera 1 does not, so the test expects the stored option 0
        // to make hasFlash query the camera with id 0.
        prefs().edit().putInt(Main2Activity.CAMREAOTPITON, 0).commit();
        assertTrue(CameraSupport.getCamera(app()).hasFlash());
        assertTrue(prefs().getBoolean("hasFlash", false));
    }
}
