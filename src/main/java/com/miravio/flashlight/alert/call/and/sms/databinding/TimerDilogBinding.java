/*
 * Wraps the timer_dilog layout, whose LinearLayout root must contain a button_later button; that
 * is the only child bound here. inflate creates the tree and routes it to bind, which either
 * returns the binding or throws naming button_later.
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

public final class TimerDilogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonLater;

  private TimerDilogBinding(@NonNull LinearLayout rootView, @NonNull Button buttonLater) {
    this.rootView = rootView;
    this.buttonLater = buttonLater;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerDilogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerDilogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through the addView call,
    // which requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.timer_dilog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerDilogBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the block has one failure exit, so the exception can only name
    // button_later.
    missingId: {
      id = R.id.button_later;
      Button buttonLater = rootView.findViewById(id);
      if (buttonLater == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; other root types throw ClassCastException.
      return new TimerDilogBinding((LinearLayout) rootView, buttonLater);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
