/*
 * Turns a camera flash on and off behind one abstract API, choosing at runtime between the camera2
 * torch API (CameraNew) and the older Camera class (CameraOld). getCamera reads a camera index and
 * a cached hasFlash flag from the FlashOnCall preferences. It returns CameraNew while that flag is
 * true on Samsung devices from API 23 or on any device from API 24; otherwise it returns
 * CameraOld. CameraNew writes false into the flag whenever a torch call hits
 * CameraAccessException, so later getCamera calls fall back to CameraOld. CameraOld holds the
 * camera between open and release, and does nothing to the flash outside that window.
 */
package com.miravio.flashlight.alert.call.and.sms.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import com.miravio.flashlight.alert.call.and.sms.Main2Activity;

public abstract class CameraSupport {
    /**
     * Preference key caching whether the chosen camera has a flash. Reads default to true, so a
     * fresh install tries CameraNew first.
     */
    static String HASFLASH = "hasFlash" ;
    /**
     * Static so both nested classes read it. Every getCamera call rewrites it, which also changes
     * the index seen by instances created earlier.
     */
    private static int cameraId;
   /**
    * Assigned only in CameraNew's constructor; CameraOld never sets it.
    */
   SharedPreferences sharedPreferences;
    public static CameraSupport getCamera(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("FlashOnCall", Context.MODE_PRIVATE);
        // Defaults to 1 when unset. CameraNew uses it as an index into getCameraIdList, so it must
        // be in range there; CameraOld passes it to Camera.open.
        cameraId = preferences.getInt(Main2Activity.CAMREAOTPITON, 1);
        // Example: a Samsung device on API 23 takes this branch, a non-Samsung device on API 23
        // gets CameraOld, and any device on API 24 or later takes the next branch. The brand test
        // is a case-sensitive substring match on "samsung".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.BRAND.contains("samsung")) {
            if (preferences.getBoolean(HASFLASH,true))
            {
                return new CameraNew(context);
            } else {
            return new CameraOld(); }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (preferences.getBoolean(HASFLASH,true))
            {
                return new CameraNew(context);
            } else {
                return new CameraOld(); }
        } else {
            return new CameraOld();
        }
    }

    /**
     * Implementations return this, so a call can be chained as getCamera(ctx).open().
     */
    public abstract CameraSupport open() throws Throwable;
    public abstract void startFlash() throws Throwable;
    public abstract void stopFlash() throws Throwable;
    public abstract void release() throws Throwable;
    public abstract boolean hasFlash() throws Throwable;


    static class CameraNew extends CameraSupport {
        private CameraManager camManager;

        public CameraNew(final Context context) {
            sharedPreferences=context.getSharedPreferences("FlashOnCall", Context.MODE_PRIVATE);
            this.camManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        }

        @Override
        public CameraSupport open() throws Throwable {
            try {
                // Only queries the id list; both the result and any exception are discarded, and
                // this is returned either way. Torch mode does not need the camera opened.
                camManager.getCameraIdList();
            } catch (Exception ex) {
            }
            return this;
        }

        public void startFlash() throws Throwable {
            try {
                if (camManager != null) {
                    // The id is looked up from the list on every call by the shared index rather
                    // than cached.
                    String id = camManager.getCameraIdList()[cameraId];
                    camManager.setTorchMode(id, true);
                }
            } catch (CameraAccessException e) {
                SharedPreferences.Editor editor =sharedPreferences.edit();
                editor.putBoolean(HASFLASH,false);
                editor.apply();
            }
        }

        public void stopFlash() throws Exception {
            try {
                if (camManager != null) {
                    String id = camManager.getCameraIdList()[cameraId];
                    camManager.setTorchMode(id, false);
                }
            } catch (CameraAccessException e) {
                SharedPreferences.Editor editor =sharedPreferences.edit();
                editor.putBoolean(HASFLASH,false);
                editor.apply();
            }
        }

        /**
         * Does the same as stopFlash, turning the torch off; there is no handle for it to free.
         */
        public void release() {
            try {
                if (camManager != null) {
                    String id = camManager.getCameraIdList()[cameraId];
                    camManager.setTorchMode(id, false);
                }
            } catch (CameraAccessException e) {
                SharedPreferences.Editor editor =sharedPreferences.edit();
                editor.putBoolean(HASFLASH,false);
                editor.apply();
            }
        }

        @Override
        public boolean hasFlash() throws Throwable {
            try {
                final String cameraId = camManager.getCameraIdList()[CameraSupport.cameraId];
                CameraCharacteristics characteristics = camManager.getCameraCharacteristics(cameraId);
                // The characteristic is a Boolean that is auto-unboxed here; a null value throws
                // and is handled by the catch below, which returns false.
                boolean has = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                SharedPreferences.Editor editor =sharedPreferences.edit();
                editor.putBoolean(HASFLASH,has);
                editor.apply();
                return has;

            } catch (Throwable e) {
                SharedPreferences.Editor editor =sharedPreferences.edit();
                editor.putBoolean(HASFLASH,false);
                editor.apply();
                return false;
            }
        }
    }

    static class CameraOld extends CameraSupport {

        private Camera mCamera;
        private Camera.Parameters mParams;

        public CameraSupport open() {
            // Opens the device at the shared index and keeps it until release. The parameters read
            // here are read again in startFlash and stopFlash before each change.
            mCamera = Camera.open(cameraId);
            mParams = mCamera.getParameters();
            mCamera.startPreview();
            return this;
        }

        public void startFlash() {

                // Without an open camera this is a no-op, both before open and after release.
                if (mCamera != null) {
                    mParams = mCamera.getParameters();
                    mParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    mCamera.setParameters(mParams);
                }

        }

        public void stopFlash() throws Throwable {
            if (mCamera != null) {
                mParams = mCamera.getParameters();
                // Parameters are written back only when the torch is currently on; otherwise
                // setParameters is not called.
                if (mParams.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                    mParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(mParams);
                }
            }
        }

        public void release() throws Throwable {
            if (mCamera != null) {
                // Nulling the field makes later start, stop and release calls no-ops, so open must
                // be called again before the flash can be used.
                mCamera.release();
                mCamera = null;
            }
        }

        @Override
        public boolean hasFlash() throws Throwable {
            // Always reports false without querying hardware, and unlike CameraNew it leaves the
            // preference untouched.
            return false;
        }
    }

}
