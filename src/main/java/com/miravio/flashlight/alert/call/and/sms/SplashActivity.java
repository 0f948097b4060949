/*
 * Shows a full-screen animated splash loaded with Glide. After 4000 ms it shows an interstitial,
 * and when that closes it opens Power_Activity and finishes. Removing the pending callback in
 * onDestroy keeps the ad and navigation from firing after the user has already left.
 */
package com.miravio.flashlight.alert.call.and.sms;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.lw.internalmarkiting.OnAdCloseListener;
import com.lw.internalmarkiting.ads.InterstitialHelper;

public class SplashActivity extends AppCompatActivity
{

    private ImageView gifIamge;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        gifIamge = findViewById(R.id.splash);
        Glide.with(this).load(R.raw.call_splash).into(gifIamge);

        handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                InterstitialHelper.showAd(new OnAdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(SplashActivity.this, Power_Activity.class));
                        finish();
                    }
                });
            }
        }, 4000);
    }

    @Override
    protected void onDestroy()
    {
        // Drops the delayed runnable so that leaving early does not show the ad or start
        // Power_Activity from a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
