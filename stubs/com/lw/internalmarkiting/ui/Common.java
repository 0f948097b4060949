// Replacement for the ad library's Common helpers (the library is not served): sharing, the
// app's store page and the privacy policy, with the members the app calls.
package com.lw.internalmarkiting.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import com.miravio.flashlight.alert.call.and.sms.R;

public class Common {
    private static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=";

    public static void share(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text + "\n" + STORE_PAGE + context.getPackageName());
        context.startActivity(Intent.createChooser(send, context.getString(R.string.share)));
    }

    public static void rateUs(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + context.getPackageName())));
        }
    }

    public static void Like_Us(Context context) {
        rateUs(context);
    }

    public static void showPolicy(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.privacypolicy);
        dialog.findViewById(R.id.gotIt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
