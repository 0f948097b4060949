/*
 * Exit confirmation screen. onCreate shows the layout and colors the status bar on Lollipop and
 * later. onClick handles three buttons: cancel opens Power_Activity and closes this screen, quit
 * ends the app, and rate-us opens the rating helper.
 */
package com.miravio.flashlight.alert.call.and.sms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lw.internalmarkiting.ui.Common;

public class ExitActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_activaty);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar));
        }
    }

    /**
     * Public and taking a View, so the layout can bind it by name. Ids other than these three are
     * ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                startActivity(new Intent(this, Power_Activity.class));
                finish();
                break;
            case R.id.quit:
                finish();
                // After finish, System.exit(0) ends the whole process, not just this screen.
                System.exit(0);
                break;
            case R.id.button_rateus:
                Common.rateUs(this);
                break;
        }

    }
}
