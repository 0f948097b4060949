/*
 * Gives typed access to the views of the dailog_prompt layout: a LinearLayout root, two buttons
 * and a plain view. The inflate overloads build the view tree and pass it to bind. Callers can
 * also call bind directly on a tree that is already inflated. bind looks up each child by id and
 * throws a NullPointerException naming the first id it cannot find.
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

public final class DailogPromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonLater;

  @NonNull
  public final Button buttonNow;

  @NonNull
  public final View test5;

  private DailogPromptBinding(@NonNull LinearLayout rootView, @NonNull Button buttonLater,
      @NonNull Button buttonNow, @NonNull View test5) {
    this.rootView = rootView;
    this.buttonLater = buttonLater;
    this.buttonNow = buttonNow;
    this.test5 = test5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailogPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailogPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false means the parent only supplies layout params. Attaching
    // is done by addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dailog_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailogPromptBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id being
    // searched. For example, if button_later is found but button_now is absent, the message names
    // button_now.
    missingId: {
      id = R.id.button_later;
      Button buttonLater = rootView.findViewById(id);
      if (buttonLater == null) {
        break missingId;
      }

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

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new DailogPromptBinding((LinearLayout) rootView, buttonLater, buttonNow, test5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
