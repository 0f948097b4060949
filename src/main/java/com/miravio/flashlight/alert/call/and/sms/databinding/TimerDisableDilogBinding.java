/*
 * Binds the timer_disable_dilog layout: a LinearLayout root holding button_now, a plain view test5
 * and a yes button. The ids button_now and test5 are also used by DailogPromptBinding. Because
 * findViewById searches only beneath the given root, each binding resolves views in its own tree.
 * inflate creates the tree and delegates to bind, which throws naming the first id it cannot find.
 */
package com.miravio.flashlight.alert.call.and.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.miravio.flashlight.alert.call.and.sms.R;

public final class TimerDisableDilogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonNow;

  @NonNull
  public final View test5;

  @NonNull
  public final Button yes;

  private TimerDisableDilogBinding(@NonNull LinearLayout rootView, @NonNull Button buttonNow,
      @NonNull View test5, @NonNull Button yes) {
    this.rootView = rootView;
    this.buttonNow = buttonNow;
    this.test5 = test5;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerDisableDilogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerDisableDilogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.timer_disable_dilog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerDisableDilogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run button_now, test5, yes, and id is reassigned before each, so the error names the
    // first missing one.
    missingId: {
      id = R.id.button_now;
      Button buttonNow = rootView.findViewById(id);
      if (buttonNow == null) {
        break missingId;
      }

      id = R.id.test5;
      View test5 = rootView.findViewById(id);
      if (test5 == null) {
        break missingId;
      }

      id = R.id.yes;
      Button yes = rootView.findViewById(id);
      if (yes == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TimerDisableDilogBinding((LinearLayout) rootView, buttonNow, test5, yes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
