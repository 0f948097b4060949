/*
 * Shows and stores the flash alert settings and runs a test blink. Each box is restored first,
 * from the FlashOnCall preferences or, for SMS, from the database row of the default SMS package.
 * Only then do the listeners attach. Every later change goes through onCheckedChanged, which
 * writes the value, recolours the text and may ask for notification access or runtime permissions.
 * The results of those requests set the box again and so re-enter the same handler. Every row
 * except the SMS one only toggles its box. The test button starts a background thread that calls
 * FlashThread up to five times, and the volatile test, flashCount and flashSleep fields let a
 * second tap on the UI thread stop it.
 */
package com.miravio.flashlight.alert.call.and.sms;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.miravio.flashlight.alert.call.and.sms.DataBase.Apps_details;
import com.miravio.flashlight.alert.call.and.sms.DataBase.habitsDatabase;
import com.miravio.flashlight.alert.call.and.sms.model.CameraSupport;
import com.lw.internalmarkiting.OnAdCloseListener;
import com.lw.internalmarkiting.ads.InterstitialHelper;
import com.lw.internalmarkiting.ui.Common;

import java.util.List;

/**
 * Settings screen for flash alerts. Mode toggles live in the "FlashOnCall" preferences, the SMS
 * toggle lives in habitsDatabase keyed by the default SMS package and in SMSMode, and a test
 * button replays the blink pattern.
 */
public class Main2Activity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Key of the camera option in the FlashOnCall preferences, where 1 means on and 0 means off.
     */
    public static String CAMREAOTPITON = "CameraOption";
    Button TEST;
    private habitsDatabase database;
    private AppCompatCheckBox silentCB, vibrateCB, callCB, normalCB, smsCB, cameraCB;
    private LinearLayout lock_layout;
    private SharedPreferences sharedPreferences; //Shared preference used for saving settings like flash blink count
    private SharedPreferences.Editor prefEditor; //Editor of that preferences
    /**
     * Created with the activity on the main thread, so anything the test thread posts here runs on
     * the UI thread.
     */
    private final Handler myHandler = new Handler();
    private Runnable updateRunnable;
    /**
     * Records whether the last flipFlash call turned the light on or off, and flipFlash decides
     * the next step from it.
     */
    private boolean isLighOn;
    /**
     * The UI thread writes these through stopflash while the test thread reads them inside
     * FlashThread, so volatile makes a stop visible to the running loop.
     */
    private volatile int flashCount, flashSleep;
    /**
     * True while no test runs: startTest clears it to begin a test and sets it to stop one, and
     * callFlashTest checks it before each run.
     */
    private volatile boolean test = true;
    private LinearLayout normal_mode_layout, vibrate_mode_layout, silent_mode_layout, sms_layout, call_alerts_layout, cameraLayout;
    /**
     * One shared instance whose run() is called directly on the test thread, not started as a
     * thread of its own.
     */
    private final Runnable flashBlinkRunnable = new FlashThread();
    private AppCompatCheckBox when_screen_off;
    CameraSupport cameraSupport;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        database = new habitsDatabase(context);
        //set status bar color
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar));
        }
        cameraSupport = CameraSupport.getCamera(this);
        // Must be set before Settings(), which reads and writes these preferences.
        sharedPreferences = getSharedPreferences("FlashOnCall", Context.MODE_PRIVATE);
        Settings();
        ToolbarSetup();
    }


    void Settings() {
        normalCB = findViewById(R.id.switch_normal);
        vibrateCB = findViewById(R.id.switch_vibrate);
        silentCB = findViewById(R.id.switch_silent);
        smsCB = findViewById(R.id.switch_sms);
        callCB = findViewById(R.id.call_alerts);
        when_screen_off = findViewById(R.id.switch_screen_off);
        call_alerts_layout = findViewById(R.id.call_alerts_layout);
        cameraCB = findViewById(R.id.switch_camera);
        cameraLayout = findViewById(R.id.camera_layout);
        // Without a flash the camera row and its view are hidden and the option is forced to 0, so
        // the box below restores unchecked.
        cameraLayout.setVisibility(hasFlash() ? View.VISIBLE : View.GONE);
        findViewById(R.id.camreaView).setVisibility(hasFlash() ? View.VISIBLE : View.GONE);
        if (!hasFlash()) {
            prefEditor = sharedPreferences.edit();
            prefEditor.putInt(CAMREAOTPITON, 0);
            prefEditor.commit();
        }
        // A missing key reads as 1, so on a device with a flash the box starts checked until the
        // user turns it off.
        cameraCB.setChecked(sharedPreferences.getInt(CAMREAOTPITON, 1) == 1);
        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the box runs its own listener below, which stores the new value.
                cameraCB.setChecked(!cameraCB.isChecked());
            }
        });
        // Attached after the restore above, so restoring the saved state writes nothing back.
        cameraCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {
                prefEditor = sharedPreferences.edit();
                prefEditor.putInt(CAMREAOTPITON, isOn ? 1 : 0);
                prefEditor.commit();
                // Fetched again after the commit, so later tests use a camera object obtained
                // after the new value was stored.
                cameraSupport = CameraSupport.getCamera(context);
            }
        });
        // The call row only toggles its box, and turning the box on then starts the permission
        // request in onCheckedChanged.
        call_alerts_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCheckBox(callCB);
            }
        });
        vibrate_mode_layout = findViewById(R.id.vibrate_mode_layout);
        vibrate_mode_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCheckBox(vibrateCB);
            }
        });
        sms_layout = findViewById(R.id.sms_layout);
        sms_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With notification access, the habit row is written with the inverted state and
                // the box is then flipped. The flip runs onCheckedChanged, which writes the same
                // row again with that state plus SMSMode. Without access the dialog asks for it
                // instead and the box is left as it is.
                if (isNotificationServiceEnabled()) {
                    ListViewCheckboxesActivity aPackage = new ListViewCheckboxesActivity();
                    aPackage.setAppname(getSmsApp().name);
                    aPackage.setChecks(!smsCB.isChecked());
                    aPackage.setPackage(getSmsApp().code);
                    aPackage.setIcons(getSmsApp().icons);
                    database.addHabit(aPackage);
                    smsCB.setChecked(!smsCB.isChecked());
                } else {
                    try {
                        displayAccesibalitySetting();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        lock_layout = findViewById(R.id.alert_on_lock_layout);
        lock_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCheckBox(vibrateCB);
            }
        });
        normal_mode_layout = findViewById(R.id.normalmode_layout);
        normal_mode_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCheckBox(normalCB);
            }
        });
        lock_layout = findViewById(R.id.alert_on_lock_layout);
        // Set on the same row as above, so this listener replaces the earlier one and a tap
        // toggles the screen-off box.
        lock_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCheckBox(when_screen_off);
            }
        });
        silent_mode_layout = findViewById(R.id.silent_mode_layout);
        silent_mode_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCheckBox(silentCB);
            }
        });

        // Every mode except screen-off defaults to on when nothing is stored yet.
        boolean bNormal = sharedPreferences.getBoolean("NormalMode", true);
        boolean bVibrate = sharedPreferences.getBoolean("VibrateMode", true);
        boolean bSilent = sharedPreferences.getBoolean("SilentMode", true);
        sharedPreferences.getBoolean("SMSMode", true);
        boolean bCall = sharedPreferences.getBoolean("CALLMode", true);
        boolean bScreenOff = sharedPreferences.getBoolean("SCREEN_OFF_ON", false);

        if (bNormal) {
            normalCB.setChecked(true);
            normalCB.setTextColor(getResources().getColor(R.color.checkBox_text));
        } else {
            normalCB.setChecked(false);
            normalCB.setTextColor(getResources().getColor(R.color.textColorPrimary));
        }
        if (bVibrate) {
            vibrateCB.setChecked(true);
            vibrateCB.setTextColor(getResources().getColor(R.color.checkBox_text));
        } else {
            vibrateCB.setChecked(false);
            vibrateCB.setTextColor(getResources().getColor(R.color.textColorPrimary));
        }
        if (bSilent) {
            silentCB.setChecked(true);
            silentCB.setTextColor(getResources().getColor(R.color.checkBox_text));
        } else {
            silentCB.setChecked(false);
            silentCB.setTextColor(getResources().getColor(R.color.textColorPrimary));
        }
        // The SMS box is restored from the database under the current default SMS package. Its
        // changes also write SMSMode, which SMSReceiverBroadcast reads.
        smsCB.setChecked(database.isChecked(getSmsApp().code));
        Log.i("TAG", "value : " + database.isChecked(getSmsApp().code));
        if (bCall) {
            // On API 23 and up, a stored true still shows unchecked unless both phone-state and
            // camera permission are already granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                callCB.setChecked(CheckPermission(Manifest.permission.READ_PHONE_STATE) && CheckPermission(Manifest.permission.CAMERA));
            } else {
                callCB.setChecked(true);
                callCB.setTextColor(getResources().getColor(R.color.checkBox_text));
            }
        } else {
            callCB.setChecked(false);
            callCB.setTextColor(getResources().getColor(R.color.textColorPrimary));
        }

        if (bScreenOff) {
            when_screen_off.setChecked(true);
            when_screen_off.setTextColor(getResources().getColor(R.color.checkBox_text));
        } else {
            when_screen_off.setChecked(false);
            when_screen_off.setTextColor(getResources().getColor(R.color.textColorPrimary));
        }

        // Listeners attach only after every box is restored, so the restore neither writes
        // preferences nor asks for permissions.
        normalCB.setOnCheckedChangeListener(this);
        vibrateCB.setOnCheckedChangeListener(this);
        silentCB.setOnCheckedChangeListener(this);
        smsCB.setOnCheckedChangeListener(this);
        callCB.setOnCheckedChangeListener(this);
        when_screen_off.setOnCheckedChangeListener(this);
    }

    /**
     * Shows a dialog that back or outside taps can't dismiss. NO cancels it and unchecks the SMS
     * box, which runs onCheckedChanged and stores the off state. YES opens the notification
     * listener settings with request code 1, which onActivityResult checks when the user returns.
     */
    public void displayAccesibalitySetting() throws Exception {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Give Notification Access!!");
        builder.setMessage("Give Notification access to the '" + getResources().getString(R.string.app_name) + "'" + "in order to enable flashes");
        builder.setCancelable(false);
        builder.setNegativeButton(
                "NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        smsCB.setChecked(false);
                    }
                });
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {
                    Intent i = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    startActivityForResult(i, 1);
                    dialog.cancel();
                } catch (Exception e) {
                    // Without the settings screen no access can be given, so the box goes off as
                    // with NO.
                    smsCB.setChecked(false);
                }
            }
        });
        builder.show();
    }

    //selected sms Application and setUp
    private Apps_details getSmsApp() {
        // Resolves the default SMS package, then fills the name, icon and package code from the
        // package manager. When no package is found, or the package manager doesn't know it, those
        // fields stay as a new Apps_details leaves them.
        String smsApp = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// we are using this only for android 4.4 and higher devices)
            smsApp = Telephony.Sms.getDefaultSmsPackage(this);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Before KitKat the secure setting gives the package, which is then resolved through
            // its launch activity back to a package name.
            smsApp = Settings.Secure.getString(getContentResolver(), "sms_default_application");
            PackageManager pm = getApplicationContext().getPackageManager();
            Intent appStartIntent = pm.getLaunchIntentForPackage(smsApp);
            ResolveInfo smsInfo = pm.resolveActivity(appStartIntent, 0);
            smsApp = smsInfo.activityInfo.packageName;

        }
        Apps_details apps_details = new Apps_details();
        Log.e("TAG", " " + smsApp);
        if (smsApp != null) {
            try {
                ApplicationInfo ai = getPackageManager().getApplicationInfo(smsApp, 0);
                apps_details.selected = database.isChecked(smsApp);
                if (!apps_details.selected) {
                    apps_details.selected = true;
                } else {
                    apps_details.selected = database.isChecked(smsApp);
                }

                apps_details.icons = ai.loadIcon(getPackageManager());
                apps_details.name = ai.loadLabel(getPackageManager()).toString();
                apps_details.code = smsApp;
            } catch (final PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
        return apps_details;
    }

    /**
     * The secure setting holds the enabled listeners as flattened component names joined by
     * colons, and access counts as given when any entry's package equals this app's. For example,
     * "a.b/a.b.L:x.y/x.y.S" splits into entries for a.b and x.y. An empty or missing setting, or
     * entries that don't parse, give false.
     */
    private boolean isNotificationServiceEnabled() {
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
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

    /**
     * Returns the flash flag of the second id in the camera list. With fewer than two cameras the
     * index throws and false is returned, as it is for a missing flag or any camera error. Below
     * API 23 the result is always false.
     */
    private boolean hasFlash() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraManager.getCameraIdList()[1]);
                return cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        } else {
            return false;
        }
    }

    /**
     * Flips the box, and setChecked notifies the box's change listener, so a row tap goes through
     * the same handler as a tap on the box itself.
     */
    private void selectCheckBox(AppCompatCheckBox aCB) {
        if (aCB.isChecked()) {
            aCB.setChecked(false);
        } else {
            aCB.setChecked(true);
        }
    }

    /**
     * The activity closes only from the ad's close callback, so leaving the screen waits until
     * InterstitialHelper reports the ad closed.
     */
    @Override
    public void onBackPressed() {
        InterstitialHelper.showAd(new OnAdCloseListener() {
            @Override
            public void onAdClosed() {
                Main2Activity.this.finish();
            }
        });
    }


    /**
     * Asks for phone-state and camera together, and the result sets the box. A denial unchecks it,
     * which re-enters onCheckedChanged and stores CALLMode false. A grant leaves an already
     * checked box unchanged, so no listener runs.
     */
    void CheckPhoneState(final AppCompatCheckBox callCB) {
        TedPermission.with(this)
                .setPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        callCB.setChecked(true);
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        callCB.setChecked(false);
                    }
                })
                .check();
    }

    /**
     * Same flow for the SMS box, asking for camera only. A denial unchecks the box and so stores
     * the off state through onCheckedChanged.
     */
    void CheckSmsState(final AppCompatCheckBox smsCB) {
        TedPermission.with(this)
                .setPermissions(Manifest.permission.CAMERA)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        smsCB.setChecked(true);
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        smsCB.setChecked(false);
                    }
                })
                .check();
    }

    boolean CheckPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Routes the four toolbar icons to this activity's onClick.
     */
    void ToolbarSetup() {
        ImageView sharebtn = findViewById(R.id.button_share);
        ImageView likebtn = findViewById(R.id.button_lik);
        ImageView ratusbtn = findViewById(R.id.button_rateus);
        ImageView policybtn = findViewById(R.id.privacy_policy);
        policybtn.setOnClickListener(this);
        likebtn.setOnClickListener(this);
        ratusbtn.setOnClickListener(this);
        sharebtn.setOnClickListener(this);
    }

    /**
     * Sends each toolbar icon to its Common helper, and any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_lik:
                Common.Like_Us(context);
                break;
            case R.id.button_share:
                Common.share(context, "Flash On Call");
                break;
            case R.id.button_rateus:
                Common.rateUs(context);
                break;
            case R.id.privacy_policy:
                Common.showPolicy(context);
                break;
        }
    }

    /**
     * Each case mirrors one box into the FlashOnCall preferences and sets the text colour for its
     * state. Boxes set from dialogs or permission callbacks come back through here, so those paths
     * store their state too.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {
        // Every box that registers this listener is an AppCompatCheckBox, so the cast holds.
        AppCompatCheckBox checkbox = (AppCompatCheckBox) compoundButton;

        switch (compoundButton.getId()) {
            case R.id.switch_screen_off:
                if (isOn) {
                    when_screen_off.setTextColor(getResources().getColor(R.color.checkBox_text));
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("SCREEN_OFF_ON", true);
                    prefEditor.commit();
                } else {
                    when_screen_off.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("SCREEN_OFF_ON", false);
                    prefEditor.commit();
                }
                break;
            case R.id.switch_normal:
                if (isOn) {
                    normalCB.setTextColor(getResources().getColor(R.color.checkBox_text));
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("NormalMode", true);
                    prefEditor.commit();
                } else {
                    normalCB.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("NormalMode", false);
                    prefEditor.commit();
                }
                break;

            case R.id.switch_vibrate:
                if (isOn) {
                    vibrateCB.setTextColor(getResources().getColor(R.color.checkBox_text));
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("VibrateMode", true);
                    prefEditor.commit();
                } else {
                    vibrateCB.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("VibrateMode", false);
                    prefEditor.commit();
                }
                break;
            case R.id.switch_silent:
                if (isOn) {
                    silentCB.setTextColor(getResources().getColor(R.color.checkBox_text));
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("SilentMode", true);
                    prefEditor.commit();
                } else {
                    silentCB.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("SilentMode", false);
                    prefEditor.commit();
                }
                break;
            case R.id.switch_sms:
                if (isOn) {
                    smsCB.setTextColor(getResources().getColor(R.color.checkBox_text));
                    // Turning SMS on without notification access opens the access dialog, and the
                    // box stays checked unless the user picks NO.
                    if (!isNotificationServiceEnabled()) {
                        try {
                            displayAccesibalitySetting();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Camera permission is asked only on API 23 and up, and only when it is
                    // missing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            try {
                                CheckSmsState(checkbox);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    smsCB.setTextColor(getResources().getColor(R.color.textColorPrimary));
                }
                // Here checkbox is smsCB, so the row stores isOn for the default SMS package, and
                // each of the three getSmsApp calls resolves that package again.
                ListViewCheckboxesActivity aPackage = new ListViewCheckboxesActivity();
                aPackage.setAppname(getSmsApp().name);
                aPackage.setChecks(smsCB.isChecked());
                aPackage.setPackage(getSmsApp().code);
                aPackage.setIcons(getSmsApp().icons);
                database.addHabit(aPackage);
                prefEditor = sharedPreferences.edit();
                prefEditor.putBoolean("SMSMode", isOn);
                prefEditor.commit();
                break;
            case R.id.call_alerts:
                // CALLMode is stored true before the permission request. If the request is denied,
                // the callback unchecks the box and this handler stores false.
                if (isOn) {
                    callCB.setTextColor(getResources().getColor(R.color.checkBox_text));
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("CALLMode", true);
                    prefEditor.commit();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        CheckPhoneState(checkbox);
                    }
                } else {
                    callCB.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("CALLMode", false);
                    prefEditor.commit();
                }
                break;
        }
    }

    /**
     * Toggles the test. The ad is shown on every tap and its close callback is empty, so the test
     * starts or stops without waiting for the ad. The first tap clears test, starts a background
     * thread and relabels the button to stop. The next tap sets test again, restores the label,
     * and zeroes the count and delay through stopflash so the running loops end early.
     */
    public void startTest(final View view) {
        TEST = (Button) view;
        InterstitialHelper.showAd(new OnAdCloseListener() {
            @Override
            public void onAdClosed() {

            }
        });
        if (test) {
            test = false;
            updateRunnable = new Runnable() {
                @Override
                public void run() {
                }
            };
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        doSomeHardWork(view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // The blink loop sleeps, so it runs off the UI thread, and only the label change below
            // stays on the UI thread.
            Thread thread = new Thread(runnable);
            thread.start();
            TEST.setText(R.string.stop_testing);
        } else {
            test = true;
            TEST.setText(R.string.test_settings);
            stopflash();
        }
    }

    /**
     * Runs on the test thread: the blink runs first and updateRunnable is then posted to the main
     * thread.
     */
    private void doSomeHardWork(View view) {
        callFlashTest(view);
        myHandler.post(updateRunnable);
    }

    /**
     * Turns the light off if isLighOn says it is on, and on otherwise. Camera errors are printed
     * and the flag is flipped anyway.
     */
    private void flipFlash() {
        try {
            if (isLighOn) {
                try {
                    cameraSupport.stopFlash();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                isLighOn = false;
            } else {
                try {
                    cameraSupport.startFlash();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                isLighOn = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on the UI thread. With the count at 0, FlashThread's loop ends after its current
     * on/off pair, and with the delay at 0 the remaining sleeps of that pair last no time.
     */
    public void stopflash() {
        this.flashCount = 0;
        this.flashSleep = 0;
    }

    /**
     * With the defaults (5 flashes, 50 ms), one FlashThread run sleeps 5 × 2 × 50 = 500 ms. The
     * loop below performs five runs, about 2.5 s in total plus camera open and release, unless a
     * stop sets test first.
     */
    void callFlashTest(final View view) {
        // Both values are read again for each test, so an earlier stop that zeroed them doesn't
        // carry over.
        this.flashCount = sharedPreferences.getInt("FLASHES_AMOUNT_ON_CALL", 5);
        this.flashSleep = sharedPreferences.getInt("FLASHES_BLINK_SPEED", 50);
        int i = 1;
        final Button Test = (Button) view;
        // Counting starts at 1, so at most five runs happen. The loop checks test before each run,
        // so a stop ends it after the current run.
        while (i < 6 && !test) {
            flashBlinkRunnable.run();
            i++;
        }
        // Unless a stop ended the loop early, having reset the button itself, i is 6 and the button
        // is reset to the test label when the runs finish.
        final int finalI = i;
        // This method runs on the test thread, so the label is changed on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (finalI >= 6) {
                    test = true;
                    Test.setText(R.string.test_settings);
                }
            }
        });
    }

    /**
     * Request 1 is the return from the notification listener settings. If access is still missing
     * the dialog comes back, and this repeats until access is given or NO is picked. Once access
     * is given, the box is checked and its habit row is stored as on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            Log.i("TAG", "onActivityResult");
            if (!isNotificationServiceEnabled()) {
                try {
                    displayAccesibalitySetting();
                } catch (Exception e) {
                }
            } else {
                smsCB.setChecked(true);
                ListViewCheckboxesActivity aPackage = new ListViewCheckboxesActivity();
                aPackage.setAppname(getSmsApp().name);
                aPackage.setChecks(true);
                aPackage.setPackage(getSmsApp().code);
                aPackage.setIcons(getSmsApp().icons);
                database.addHabit(aPackage);
            }
        }
    }

    public void Other_Apps(View view) {

    }

    /**
     * Runs one blink sequence on the calling thread: it opens the camera and lights it, then does
     * flashCount on/off pairs with each half lasting flashSleep ms, and finally releases the
     * camera. For example, 3 flashes at 100 ms give six flips and 600 ms of sleep.
     */
    class FlashThread implements Runnable {
        public FlashThread() {

        }

        @Override
        public void run() {
            try {
                cameraSupport.open();
                cameraSupport.startFlash();
                // Each pass flips twice, so isLighOn ends every pass as it began. The count is
                // checked only between passes, so a stop never splits a pair.
                for (int i = 0; i < flashCount; i++) {
                    flipFlash();
                    try {
                        SystemClock.sleep(flashSleep);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    flipFlash();
                    try {
                        SystemClock.sleep(flashSleep);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                cameraSupport.release();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
