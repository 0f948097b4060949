// Replacement for TedPermission (the library is not served): reports at once when every permission
// is granted, else asks for the missing ones through TedPermissionActivity and reports its answer.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class TedPermission {
    static PermissionListener pending;
    private final Context context;
    private String[] permissions = new String[0];
    private PermissionListener listener;

    private TedPermission(Context context) {
        this.context = context;
    }

    public static TedPermission with(Context context) {
        return new TedPermission(context);
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public void check() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        pending = listener;
        Intent ask = new Intent(context, TedPermissionActivity.class)
                .putExtra(TedPermissionActivity.PERMISSIONS, missing.toArray(new String[0]));
        if (!(context instanceof Activity)) {
            ask.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(ask);
    }
}
