/*
 * A settings screen that stores flash-alert options in the "FlashOnCall" preferences and can run a
 * live flash test. The options are flashes per call, blink interval, flashes per SMS, and a
 * battery threshold with its on/off switch. onCreate binds the views, puts the stored values into
 * the seek bars and checkbox, and only then attaches listeners, so each later user change is
 * committed at once. The test button shows an interstitial and, on Android M and later, asks for
 * camera permission. It then calls startTest, which runs callFlashTest on a worker thread, and
 * that drives FlashThread through cameraSupport. A stop works through the shared volatile fields
 * test, flashCount and flashSleep, which the UI thread changes while the worker reads them.
 */
package com.miravio.flashlight.alert.call.and.sms;

import android.Manifest;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.miravio.flashlight.alert.call.and.sms.model.CameraSupport;
import com.lw.internalmarkiting.OnAdCloseListener;
import com.lw.internalmarkiting.ads.InterstitialHelper;
import com.lw.internalmarkiting.ui.Common;

import java.util.List;

public class Advance_Settings extends BaseActivity
        implements SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener
{

    /**
     * This Handler is created while the activity is built on the main thread, so the
     * updateRunnable that doSomeHardWork posts from the worker runs on the main looper.
     */
    private final Handler myHandler = new Handler();
    SeekBar BatterySb;
    TextView BatteryInterval;
    /**
     * FlashThread reads these on the worker thread, and stopflash zeroes them on the UI thread.
     * They are volatile so the worker sees the zeros: its loop then ends at the next check, and
     * any sleeps left take 0 ms.
     */
    private volatile int flashCount, flashSleep;
    /**
     * True while no test is running. startTest checks it to decide whether to start or stop, and
     * callFlashTest runs no further pass once a stop has set it.
     */
    private volatile boolean test = true;
    Button TEST;
    Runnable updateRunnable;
    private FlashThread flashThread;
    private SharedPreferences.Editor prefEditor;
    private TextView flashAmountTxtView, blinkIntervalTxtview, flashPerSMSTxtView;
    private AppCompatSeekBar flashAmountSeekBar, blinkIntervalSeekBar, flashPerSmsSeekBar;
    private AppCompatCheckBox BatteryCB;
    private TextView BatteryEnableDisable, BatteryTxt;
    CameraSupport cameraSupport;
    private SharedPreferences sharedPreferences;

    int batteryprogress;
    /**
     * Tracks what flipFlash last asked the camera to do, not what the hardware reports.
     */
    private boolean isLighOn;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        cameraSupport = CameraSupport.getCamera(this);
        setContentView(R.layout.activity_advance__settings);
        // setStatusBarColor takes effect only once the translucent flag is cleared and the
        // system-bar-background flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar));
        }
        // One instance serves every test. Its run is called directly on the worker thread, never
        // started as a thread of its own.
        flashThread = new FlashThread();
        sharedPreferences = getSharedPreferences("FlashOnCall", MODE_PRIVATE);
        TEST = findViewById(R.id.testSettings);
        TEST.setOnClickListener(this);
        // IntilizeAllViews must come before OtherSettings, which uses the seek bars and text views
        // it assigns.
        IntilizeAllViews();
        BatterySettings();
        OtherSettings();
        ToolbarSetup();
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b)
    {
        switch (seekBar.getId())
        {

            // Only this case makes a new editor. The other cases reuse prefEditor, which the
            // checkbox listener assigns while BatterySettings restores state.
            case R.id.BatterySb:
                batteryprogress = progress;
                BatteryInterval.setText("" + batteryprogress);
                prefEditor = sharedPreferences.edit();
                prefEditor.putInt("BATTRY_LEVEL", batteryprogress);
                prefEditor.commit();
                break;
            case R.id.flash_on_call:
                prefEditor.putInt("FLASHES_AMOUNT_ON_CALL", progress);
                prefEditor.commit();
                flashAmountTxtView.setText(String.valueOf(progress));
                break;
            case R.id.seekBar2:
                // Rounds down to a multiple of 10 before saving and showing. For example, 57
                // becomes 50, although the thumb stays at 57.
                progress = ((progress / 10) * 10);
                prefEditor.putInt("FLASHES_BLINK_SPEED", progress);
                prefEditor.commit();
                blinkIntervalTxtview.setText(String.valueOf(progress) + " ms");
                break;
            case R.id.flash_on_sms:
                prefEditor.putInt("FLASHES_PER_SMS", progress);
                prefEditor.commit();
                flashPerSMSTxtView.setText(String.valueOf(progress));
                break;
        }
    }

    /**
     * Sends the like, rate-us, privacy and share icons to onClick, which tells them apart by view
     * id.
     */
    void ToolbarSetup()
    {
        ImageView button_share = findViewById(R.id.button_share);
        ImageView button_like = findViewById(R.id.button_lik);
        button_like.setOnClickListener(this);
        ImageView button_rateus = findViewById(R.id.button_rateus);
        findViewById(R.id.privacy_policy).setOnClickListener(this);
        button_rateus.setOnClickListener(this);

        button_share.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isOn)
    {
        switch (compoundButton.getId())
        {

            // Both branches save the new state, recolor the texts, swap the thumb and track
            // drawables and set a touch listener. The disabled branch's listener returns true and
            // eats every touch, so the bar cannot be dragged. The enabled branch's listener
            // returns false, so the SeekBar handles touches again.
            case R.id.switch_battery:
                if (!isOn)
                {
                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("BATTRY_STATUS", isOn);
                    prefEditor.commit();
                    Drawable backgroundDrawable = getResources().getDrawable(
                            R.drawable.ic_disable_progress);
                    Drawable progressDrawable =
                            getResources().getDrawable(R.drawable.styled_progress_disable);
                    BatteryInterval.setTextColor(getResources().getColor(R.color.disable));
                    BatteryTxt.setTextColor(getResources().getColor(R.color.disable));
                    BatteryEnableDisable.setText(R.string.enable_battery);
                    BatterySb.setThumb(backgroundDrawable);
                    BatterySb.setProgressDrawable(progressDrawable);
                    BatterySb.setOnTouchListener(new View.OnTouchListener()
                    {
                        @Override
                        public boolean onTouch(View v, MotionEvent event)
                        {
                            return true;
                        }
                    });
                } else
                {

                    prefEditor = sharedPreferences.edit();
                    prefEditor.putBoolean("BATTRY_STATUS", isOn);
                    prefEditor.commit();
                    Drawable backgroundDrawable = getResources().getDrawable(
                            R.drawable.ic_brightness_1_black_24dp);
                    Drawable progressDrawable =
                            getResources().getDrawable(R.drawable.styled_progress);
                    BatteryInterval.setTextColor(getResources().getColor(R.color.red));
                    BatteryTxt.setTextColor(getResources().getColor(R.color.red));
                    BatteryEnableDisable.setText(R.string.disable_battery);
                    BatterySb.setThumb(backgroundDrawable);
                    BatterySb.setProgressDrawable(progressDrawable);
                    BatterySb.setOnTouchListener(new View.OnTouchListener()
                    {
                        @Override
                        public boolean onTouch(View v, MotionEvent event)
                        {
                            return false;
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public void onClick(final View v)
    {
        switch (v.getId())
        {
            case R.id.button_lik:
                Common.Like_Us(this);
                break;
            case R.id.button_rateus:
                Common.rateUs(this);
                break;
            case R.id.button_share:
                Common.share(activity, "Flash On Call");
                break;
            case R.id.privacy_policy:
                Common.showPolicy(context);
                break;
            case R.id.testSettings:
                // The close callback is empty, so the permission check and test below go ahead
                // without waiting for the ad.
                InterstitialHelper.showAd(new OnAdCloseListener()
                {
                    @Override
                    public void onAdClosed()
                    {
                    }
                });
                // From Android M, camera permission is granted at run time. The test starts only
                // in onPermissionGranted, and a denial leaves the screen as it was.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    TedPermission.with(this)
                            .setPermissionListener(new PermissionListener()
                            {
                                @Override
                                public void onPermissionGranted()
                                {
                                    startTest(v);
                                }

                                @Override
                                public void onPermissionDenied(List<String> deniedPermissions)
                                {

                                }
                            })
                            .setPermissions(Manifest.permission.CAMERA).check();
                } else
                {
                    startTest(v);
                }
                break;
        }
    }

    /**
     * Toggles the test. When idle it marks a run, starts a worker thread and relabels the button
     * "stop". When running it marks idle, restores the label and zeroes the counts so the current
     * pass ends early.
     */
    public void startTest(final View v)
    {
        // The clicked view is the testSettings button, so this is the same button onCreate found.
        TEST = (Button) v;
        if (test)
        {
            test = false;
            // The body is empty, so posting it after a test changes nothing.
            updateRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                }
            };
            Thread t = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // Any exception from the test is printed, and the worker thread then ends.
                        doSomeHardWork(v);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            t.start();
            TEST.setText(R.string.stop_testing);

        } else
        {
            test = true;
            TEST.setText(R.string.test_settings);
            stopflash();
        }
    }


    /**
     * Runs on the worker thread: the whole test first, then a post to the main thread.
     */
    private void doSomeHardWork(View v)
    {
        callFlashTest(v);
        myHandler.post(updateRunnable);
    }

    /**
     * Each call reverses the previous one. A failed camera call is printed and the flag still
     * flips, so the next call tries the opposite action.
     */
    private void flipFlash()
    {
        if (isLighOn)
        {
            try
            {
                cameraSupport.stopFlash();
            } catch (Throwable e)
            {
                e.printStackTrace();
            }
            isLighOn = false;
        } else
        {
            try
            {
                cameraSupport.startFlash();
            } catch (Throwable e)
            {
                e.printStackTrace();
            }
            isLighOn = true;
        }
    }

    /**
     * Does not touch the camera. The running FlashThread stops at its next loop check, and
     * callFlashTest sees test already set by startTest.
     */
    public void stopflash()
    {
        flashCount = 0;
        flashSleep = 0;
    }

    /**
     * Runs on the worker thread and executes five passes of FlashThread.run one after another,
     * fewer when a stop sets test. With the defaults of 5 flashes and 50 ms, each pass sleeps
     * 5 × 2 × 50 = 500 ms, about 2.5 s in all.
     */
    public void callFlashTest(View v)
    {
        flashCount = sharedPreferences.getInt("FLASHES_AMOUNT_ON_CALL", 5);
        flashSleep = sharedPreferences.getInt("FLASHES_BLINK_SPEED", 50);
        int i = 1;
        // i runs from 1 to 5, so a full run makes five passes and leaves i at 6.
        for (; i < 6 && !test; i++)
        {
            flashThread.run();
        }
        // After a stop the loop ends early and the stop has already reset the button; otherwise i
        // is 6 and the reset below runs. It is posted to the UI thread because it changes the
        // button.
        final int finalI = i;
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (finalI >= 6)
                {
                    test = true;
                    TEST.setText(R.string.test_settings);
                }
            }
        });
    }

    /**
     * Each pass opens the camera and turns the flash on, then toggles it twice per iteration with
     * a sleep after each toggle, and finally turns it off and releases it. Trace starting with
     * isLighOn false: the first flip calls startFlash and sets the flag true, and the second calls
     * stopFlash and sets it false. So each iteration is flashSleep ms on, then flashSleep ms off,
     * and the flag is false again after every pass.
     */
    class FlashThread implements Runnable
    {
        @Override
        public void run()
        {
            try
            {
                cameraSupport.open();
                cameraSupport.startFlash();
                // With the defaults of 5 and 50 this gives five blinks, each 50 ms on and 50 ms
                // off.
                for (int i = 0; i < flashCount; i++)
                {
                    flipFlash();
                    try
                    {
                        Thread.sleep(flashSleep);
                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    flipFlash();
                    try
                    {
                        Thread.sleep(flashSleep);
                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
                cameraSupport.stopFlash();
                cameraSupport.release();
            } catch (Throwable e)
            {
                e.printStackTrace();
            }
        }


    }

    /**
     * Binds the battery controls, restores the stored switch state (default off) and threshold
     * (default 5), and attaches the seek-bar listener last.
     */
    void BatterySettings()
    {
        BatteryInterval = findViewById(R.id.threshold);

        BatteryCB = findViewById(R.id.switch_battery);
        BatteryCB.setOnCheckedChangeListener(this);
        BatterySb = findViewById(R.id.BatterySb);
        LinearLayout batteryLayout = findViewById(R.id.batteryLayout);
        // Tapping anywhere on the row flips the checkbox, which runs onCheckedChanged as if the
        // box itself were tapped.
        batteryLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                BatteryCB.setChecked(!BatteryCB.isChecked());
            }
        });
        BatteryEnableDisable = findViewById(R.id.batterEnableDisable);
        BatteryTxt = findViewById(R.id.battryText);

        boolean status = sharedPreferences.getBoolean("BATTRY_STATUS", false);
        if (!status)
        {
            Drawable backgroundDrawable = getResources().getDrawable(R.drawable.ic_disable_progress);
            Drawable progressDrawable = getResources().getDrawable(R.drawable.styled_progress_disable);
            BatteryInterval.setTextColor(getResources().getColor(R.color.disable));
            BatteryTxt.setTextColor(getResources().getColor(R.color.disable));
            BatteryEnableDisable.setText(R.string.enable_battery);
            BatterySb.setThumb(backgroundDrawable);
            // When status is false, checking here and unchecking at the next setChecked makes the
            // listener above fire. That restyles the bar and assigns prefEditor for later seek-bar
            // writes.
            BatteryCB.setChecked(true);
            BatterySb.setProgressDrawable(progressDrawable);
            BatterySb.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    return true;
                }
            });
        }
        // onCheckedChanged fires only if this call changes the box's state.
        BatteryCB.setChecked(status);

        BatteryInterval = findViewById(R.id.threshold);
        batteryprogress = sharedPreferences.getInt("BATTRY_LEVEL", 5);

        BatteryInterval = findViewById(R.id.threshold);
        BatterySb = findViewById(R.id.BatterySb);
        BatterySb.setProgress(batteryprogress);
        BatteryInterval.setText(String.valueOf(batteryprogress));
        // The listener is attached after setProgress, so restoring the stored value does not write
        // it back to preferences.
        BatterySb.setOnSeekBarChangeListener(this);


    }

    /**
     * Restores flashes per call (default 5), blink interval (default 50 ms) and flashes per SMS
     * (default 3). Each listener is attached after its setProgress, so restoring causes no
     * preference writes.
     */
    void OtherSettings()
    {
        int flashes = sharedPreferences.getInt("FLASHES_AMOUNT_ON_CALL", 5);
        flashAmountSeekBar.setProgress(flashes);
        flashAmountTxtView.setText(String.valueOf(flashes));
        flashAmountSeekBar.setOnSeekBarChangeListener(this);
        int blinkInterval = sharedPreferences.getInt("FLASHES_BLINK_SPEED", 50);
        blinkIntervalSeekBar.incrementProgressBy(10);
        blinkIntervalSeekBar.setProgress(blinkInterval);
        blinkIntervalTxtview.setText(String.valueOf(blinkInterval) + " ms");
        blinkIntervalSeekBar.setOnSeekBarChangeListener(this);
        int flashespersms = sharedPreferences.getInt("FLASHES_PER_SMS", 3);
        flashPerSmsSeekBar.setProgress(flashespersms);
        flashPerSMSTxtView.setText(String.valueOf(flashespersms));
        flashPerSmsSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Assigns the three value labels and three seek bars that OtherSettings and onProgressChanged
     * use.
     */
    void IntilizeAllViews()
    {

        flashAmountTxtView = findViewById(R.id.flash_amount_num);
        blinkIntervalTxtview = findViewById(R.id.blink_intrvl_num);
        flashPerSMSTxtView = findViewById(R.id.flash_per_sms_num);
        flashAmountSeekBar = findViewById(R.id.flash_on_call);
        blinkIntervalSeekBar = findViewById(R.id.seekBar2);
        flashPerSmsSeekBar = findViewById(R.id.flash_on_sms);


    }

    /**
     * Back shows an interstitial, and the screen finishes only from that ad's close callback.
     */
    @Override
    public void onBackPressed()
    {
        InterstitialHelper.showAd(new OnAdCloseListener()
        {
            @Override
            public void onAdClosed()
            {
                finish();
            }
        });
    }

    /**
     * Releases the camera each time the screen leaves view; any failure is printed.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        try
        {
            cameraSupport.release();
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
}
