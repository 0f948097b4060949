/*
 * Runs the app's main screen. On creation it checks runtime permissions, colours the status bar
 * and records a camera option when no flash is found. It also wires the power button and a
 * one-shot battery check, and registers a time-tick receiver. The power button, the battery
 * receiver and the dialogs all edit the shared "FlashOnCall" preferences through the same
 * sharedPreferences and prefEditor fields. The navigation handlers show an interstitial ad and
 * start the next screen from its close callback. A notification-access prompt reopens itself
 * through onActivityResult each time the user comes back from the listener settings.
 */
package com.miravio.flashlight.alert.call.and.sms;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.miravio.flashlight.alert.call.and.sms.Timer.TimerTick;
import com.lw.internalmarkiting.OnAdCloseListener;
import com.lw.internalmarkiting.ads.InterstitialHelper;
import com.lw.internalmarkiting.ui.Common;
import com.lw.internalmarkiting.ui.view.StartPromoDialog;

import java.util.List;

/**
 * Main screen. The power button toggles POWER_FLASH_BUTTON in the "FlashOnCall" preferences, which
 * NotificationService reads. POWERSTATE records whether the last change came from the user
 * ("BYUSER"), the timer alarm ("BYTIMER") or the battery rule ("BYBATTERY"), and only "BYBATTERY"
 * lets the battery rule turn the switch back on.
 */
public class Power_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Settings action that opens the system screen where notification listener access is granted.
     */
    public static final String ACTION_NOTIFICATION_LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
    /**
     * Secure settings key whose value lists enabled notification listeners as flattened component
     * names separated by colons.
     */
    public static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor prefEditor;
    Button POWER;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power__activaty);
        SetupAdd();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionListener permissionlistener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                }

            };

            // Requests INTERNET through TedPermission. The listener ignores both grant and denial.
            TedPermission.with(this)
                    .setPermissionListener(permissionlistener)
                    .setPermissions(Manifest.permission.INTERNET)
                    .check();

            // If either READ_PHONE_STATE or CAMERA is missing, the dialog is shown. Its OK button
            // requests both together.
            if ((!(CheckPermission(Manifest.permission.READ_PHONE_STATE)))
                    || (!(CheckPermission(Manifest.permission.CAMERA)))) {
                try {
                    displayalert();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        StartPromoDialog.show(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar));
        }
        // Must be assigned before PowerFunction runs, because that method and its listeners read
        // and write through this field.
        sharedPreferences = getSharedPreferences("FlashOnCall", MODE_PRIVATE);
        if (!hasFlash()) {
            prefEditor = sharedPreferences.edit();
            // Without a detected flash, 0 is stored under Main2Activity.CAMREAOTPITON.
            prefEditor.putInt(Main2Activity.CAMREAOTPITON, 0);
            prefEditor.apply();
        }
        PowerFunction();
        registerTimeTick();
    }

    /**
     * Only above API 23 is a flash looked up, and it always reads the camera id at index 1 of the
     * list. When the list has fewer than two entries, or any other exception occurs, the result is
     * false. On API 23 and below the result is always false.
     */
    private boolean hasFlash() {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            try {
                CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                String cameraId = cameraManager.getCameraIdList()[1];
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
              return characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Acts only on API 24 and above, and only while this package is missing from the enabled
     * listeners. It is re-run after every return from the settings screen, so the prompt repeats
     * until access is granted or the user picks NO.
     */
    void getAccessibality() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!isNotificationServiceEnabled()) {
                try {
                    displayAccesibalitySetting();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled by touching outside it. YES opens the listener settings with
     * request code 1, which onActivityResult maps back to getAccessibality. A failure to launch
     * the settings is ignored and the dialog stays open.
     */
    public void displayAccesibalitySetting() throws Exception {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Give Notification Access!!");
        builder.setMessage("Give Notification access to the " + "'" + getResources().getString(R.string.app_name) + "'" + "in order to enable flashes");
        builder.setCancelable(false);
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                try {
                    startActivityForResult(new Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS), 1);
                    dialog.cancel();
                } catch (Exception ex) {
                }
            }
        });
        builder.show();
    }

    /**
     * Returns true once any enabled listener's package equals this app's package. For example,
     * "pkg.a/.X:pkg.b/.Y" splits into two component names. A null or empty setting returns false,
     * and entries that cannot be unflattened are skipped.
     */
    private boolean isNotificationServiceEnabled() {

        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, from the notification-access dialog, is handled.
        switch (requestCode) {
            case 1:
                getAccessibality();
                break;
        }
    }

    // for Android 6.0
    boolean CheckPermission(String Permission) {
        // Only PERMISSION_GRANTED counts as held.
        if (ContextCompat.checkSelfPermission(this, Permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requests READ_PHONE_STATE and CAMERA together. The outcome is not acted on.
     */
    void getRuntimePermission() {
        TedPermission.with(this)
                .setPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                    }

                })
                .check();
    }

    /**
     * The full-screen, transparent, non-cancellable dialog can only be closed with its OK button,
     * which starts the permission request first. The isFinishing check keeps the dialog from being
     * attached to a window that is going away.
     */
    public void displayalert() throws Exception {
        final Dialog dialog = new Dialog(this, R.style.MyAlertDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.call_dilog);
        Button btndailog = dialog.findViewById(R.id.ok);
        btndailog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRuntimePermission();
                dialog.dismiss();

            }
        });

        dialog.setCancelable(false);
        if (!isFinishing()) {
            dialog.show();
        }


    }

    /**
     * Main2Activity is started from the ad-close callback, so opening it waits on that callback.
     */
    public void GoToSetting(View view) {
        InterstitialHelper.showAd(new OnAdCloseListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(Power_Activity.this, Main2Activity.class));
            }
        });
    }

    // register the time tick receiver
    void registerTimeTick() {
        // ACTION_TIME_TICK is delivered only to receivers registered in code, and it fires once a
        // minute. Each call to this method registers a new TimerTick instance.
        try {
            registerReceiver(new TimerTick(), new IntentFilter(Intent.ACTION_TIME_TICK));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writing the stored value back, defaulting to true, makes sure POWER_FLASH_BUTTON exists
     * explicitly before other code reads it.
     */
    void PowerFunction() {
        POWER = findViewById(R.id.Power);
        boolean flash = sharedPreferences.getBoolean("POWER_FLASH_BUTTON", true);
        // Mutating the wrapped background lets the tint change this button only, not other views
        // sharing the same drawable.
        final Drawable d = DrawableCompat.wrap(POWER.getBackground()).mutate();

        // read preference if it is on or off service
        if (!flash) {
            prefEditor = sharedPreferences.edit();
            prefEditor.putBoolean("POWER_FLASH_BUTTON", false);
            prefEditor.commit();
            DrawableCompat.setTint(d, getResources().getColor(R.color.off));
            POWER.setText(R.string.app_is_off);
        } else {
            prefEditor = sharedPreferences.edit();
            prefEditor.putBoolean("POWER_FLASH_BUTTON", true);
            prefEditor.commit();
            DrawableCompat.setTint(d, getResources().getColor(R.color.red));
            POWER.setText(R.string.application_is_running);
        }

        // set battery state
        final boolean[] BATTRY_STATUS = {sharedPreferences.getBoolean("BATTRY_STATUS", false)};

        if (BATTRY_STATUS[0]) {
            // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current state right after
            // registering. It unregisters itself on that first delivery, so this is a single check
            // per onCreate.
            registerReceiver(new BroadcastReceiver() {
                                 @Override
                                 public void onReceive(Context context, Intent intent) {
                                     context.unregisterReceiver(this);
                                     int rawlevel = intent.getIntExtra("level", -1);
                                     int scale = intent.getIntExtra("scale", -1);
                                     int level = 0;
                                     int BATTRY = sharedPreferences.getInt("BATTRY_LEVEL", 5);
                                     String Power_State = sharedPreferences.getString("POWERSTATE", "BYBATTERY");

                                     // Missing level or scale extras arrive as -1, and then
                                     // nothing is changed.
                                     if (rawlevel >= 0 && scale > 0) {
                                         // With rawlevel 12 and scale 100 the level is 12. A
                                         // threshold of 15 satisfies 15 >= 12, which switches the
                                         // app off. Equality also counts as low, matching the
                                         // service's <= test.
                                         level = (rawlevel * 100) / scale;
                                         // Low battery switches off whatever POWERSTATE holds, but
                                         // only if the switch is currently on, and it records
                                         // "BYBATTERY" as the cause.
                                         if (BATTRY >= level) {

                                             // turn off if the button is on
                                             sharedPreferences = getSharedPreferences("FlashOnCall", MODE_PRIVATE);
                                             prefEditor = sharedPreferences.edit();
                                             boolean flashon = sharedPreferences.getBoolean("POWER_FLASH_BUTTON", true);
                                             if (flashon) {
                                                 prefEditor.putBoolean("POWER_FLASH_BUTTON", false);
                                                 prefEditor.putString("POWERSTATE", "BYBATTERY");
                                                 prefEditor.commit();
                                                 DrawableCompat.setTint(d, getResources().getColor(R.color.off));
                                                 POWER.setText(R.string.app_is_off);
                                             }
                                         } else if ("BYBATTERY".equals(Power_State)) {
                                             prefEditor.putBoolean("POWER_FLASH_BUTTON", true);
                                             prefEditor.putString("POWERSTATE", "BYBATTERY");
                                             prefEditor.commit();
                                             DrawableCompat.setTint(d, getResources().getColor(R.color.red));
                                             POWER.setText(R.string.application_is_running);
                                         }
                                     }
                                 }
                             },
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }

        POWER.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Values are read again because the service, the battery receiver and the timer
                // may have changed them since the screen was built. POWERSTATE defaults to
                // "BYUSER" here.
                sharedPreferences = getSharedPreferences("FlashOnCall", MODE_PRIVATE);
                prefEditor = sharedPreferences.edit();
                boolean flashon = sharedPreferences.getBoolean("POWER_FLASH_BUTTON", true);
                String Power_State = sharedPreferences.getString("POWERSTATE", "BYUSER");
                BATTRY_STATUS[0] = sharedPreferences.getBoolean("BATTRY_STATUS", false);

                if (flashon) {
                    // Marking the switch-off "BYUSER" keeps both the battery receiver and the
                    // service from turning it back on.
                    prefEditor.putBoolean("POWER_FLASH_BUTTON", false);
                    prefEditor.putString("POWERSTATE", "BYUSER");
                    prefEditor.commit();
                    DrawableCompat.setTint(d, getResources().getColor(R.color.off));
                    POWER.setText(R.string.app_is_off);
                } else {
                    // The close callback is empty, so the switch-on logic below runs straight away
                    // rather than after the ad.
                    InterstitialHelper.showAd(new OnAdCloseListener() {
                        @Override
                        public void onAdClosed() {

                        }
                    });
                    // The prompt appears only when the battery rule caused the switch-off and is
                    // still enabled. Yes turns the app on and disables the rule. No leaves
                    // everything unchanged.
                    if ((Power_State.equals("BYBATTERY")) && (BATTRY_STATUS[0])) {

                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Power_Activity.this);
                        builder.setMessage("Application was turned off by battery percentage. Do you want to disable battery settings and turn on application again?");
                        builder.setTitle("Turn On Application");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                prefEditor.putBoolean("POWER_FLASH_BUTTON", true);
                                prefEditor.putString("POWERSTATE", "BYBATTERY");
                                prefEditor.putBoolean("BATTRY_STATUS", false);
                                prefEditor.commit();
                                DrawableCompat.setTint(d, getResources().getColor(R.color.red));
                                POWER.setText(R.string.application_is_running);
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();

                            }
                        });
                        builder.show();
                    } else {
                        // Turning on records "BYBATTERY", which lets the battery rule switch the
                        // app off and back on later.
                        prefEditor.putBoolean("POWER_FLASH_BUTTON", true);
                        prefEditor.putString("POWERSTATE", "BYBATTERY");
                        prefEditor.commit();
                        DrawableCompat.setTint(d, getResources().getColor(R.color.red));
                        POWER.setText(R.string.application_is_running);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the Common share, policy, rate and like helpers. Other ids do
        // nothing.
        switch (v.getId()) {
            case R.id.button_share:
                Common.share(activity, "Flash On Call");
                break;

            case R.id.privacy_policy:
                Common.showPolicy(activity);
                break;
            case R.id.button_rateus:
                Common.rateUs(activity);
                break;
            case R.id.button_lik:
                Common.Like_Us(activity);
                break;
        }
    }

    public void GoToApp(View v) {

        funcation_gotoapp();
    }

    @Override
    public void onBackPressed() {
        // ExitActivity is started and this screen finished only from the ad-close callback.
        InterstitialHelper.showAd(new OnAdCloseListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(Power_Activity.this, ExitActivity.class));
                finish();

            }
        });

    }

    void funcation_gotoapp() {
        final String appPackageName = "com.miravio.luncher.s7.edge";
        // Opens the store listing through the market URI. If no app handles that URI, it falls
        // back to the web URL.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public void Other_Apps(View view) {
        InterstitialHelper.showAd(new OnAdCloseListener() {
            @Override
            public void onAdClosed() {
                // Opens ListViewCheckboxesActivity after the ad closes.
                startActivity(new Intent(Power_Activity.this, ListViewCheckboxesActivity.class));
            }
        });

    }

    public void GoToAdvanceSetting(View view) {
        InterstitialHelper.showAd(new OnAdCloseListener() {
            @Override
            public void onAdClosed() {
                // Opens Advance_Settings after the ad closes.
                startActivity(new Intent(Power_Activity.this, Advance_Settings.class));

            }
        });
    }

    void SetupAdd() {

    }
}
