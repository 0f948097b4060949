/*
 * Stores the activity itself as both context and activity, so subclasses can pass either to helper
 * calls.
 */
package com.miravio.flashlight.alert.call.and.sms;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity
{
    protected Context context;
    protected Activity activity;

    public BaseActivity()
    {
        context = this;
        activity = this;

    }

}
