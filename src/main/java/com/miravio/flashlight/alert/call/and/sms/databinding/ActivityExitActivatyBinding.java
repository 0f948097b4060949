/*
 * Gives typed access to the four views of the activity_exit_activaty layout. inflate builds the
 * layout and hands its root to bind, which looks up each view by id and builds an instance only
 * when all four are present. Otherwise it throws an error naming the first missing id.
 */
package com.miravio.flashlight.alert.call.and.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.miravio.flashlight.alert.call.and.sms.R;
import com.lw.internalmarkiting.ui.view.NativeAdView;

public final class ActivityExitActivatyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonRateus;

  @NonNull
  public final Button cancel;

  @NonNull
  public final NativeAdView nativeAd;

  @NonNull
  public final Button quit;

  /**
   * Only bind calls this, after checking that every view exists, so no field is ever null.
   */
  private ActivityExitActivatyBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonRateus, @NonNull Button cancel, @NonNull NativeAdView nativeAd,
      @NonNull Button quit) {
    this.rootView = rootView;
    this.buttonRateus = buttonRateus;
    this.cancel = cancel;
    this.nativeAd = nativeAd;
    this.quit = quit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExitActivatyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExitActivatyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so the inflated root comes back for binding. The root is added
    // to the parent afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_exit_activaty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExitActivatyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, and the first null breaks to the error path below.
    missingId: {
      id = R.id.button_rateus;
      Button buttonRateus = rootView.findViewById(id);
      if (buttonRateus == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.nativeAd;
      NativeAdView nativeAd = rootView.findViewById(id);
      if (nativeAd == null) {
        break missingId;
      }

      id = R.id.quit;
      Button quit = rootView.findViewById(id);
      if (quit == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type makes this cast throw
      // ClassCastException.
      return new ActivityExitActivatyBinding((RelativeLayout) rootView, buttonRateus, cancel,
          nativeAd, quit);
    }
    // Turns the failed id back into its resource name, such as one ending in id/cancel, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
