/*
 * Binds the custom_dilog layout: a LinearLayout root with a nested LinearLayout, a TextView, three
 * Buttons and one plain View. Both inflate overloads end in bind. bind resolves the six IDs in a
 * fixed order and builds the instance only if every one is found. Otherwise it throws with the
 * first missing ID, so the final fields are never null.
 */
package com.miravio.flashlight.alert.call.and.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.miravio.flashlight.alert.call.and.sms.R;

public final class CustomDilogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout advertismentMain;

  @NonNull
  public final TextView advertismentText;

  @NonNull
  public final Button btncancel;

  @NonNull
  public final Button btnquit;

  @NonNull
  public final Button dilogbtnRatus;

  /**
   * Typed as plain View, so any view class under this ID satisfies bind; using more than View
   * methods needs a cast.
   */
  @NonNull
  public final View test5;

  private CustomDilogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout advertismentMain, @NonNull TextView advertismentText,
      @NonNull Button btncancel, @NonNull Button btnquit, @NonNull Button dilogbtnRatus,
      @NonNull View test5) {
    this.rootView = rootView;
    this.advertismentMain = advertismentMain;
    this.advertismentText = advertismentText;
    this.btncancel = btncancel;
    this.btnquit = btnquit;
    this.dilogbtnRatus = dilogbtnRatus;
    this.test5 = test5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDilogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDilogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's own root; attaching is done below so that
    // bind always receives it.
    View root = inflater.inflate(R.layout.custom_dilog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDilogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several are missing; only the first
      // absent one in this sequence is named.
      id = R.id.advertisment_main;
      LinearLayout advertismentMain = rootView.findViewById(id);
      if (advertismentMain == null) {
        break missingId;
      }

      id = R.id.advertisment_text;
      TextView advertismentText = rootView.findViewById(id);
      if (advertismentText == null) {
        break missingId;
      }

      id = R.id.btncancel;
      Button btncancel = rootView.findViewById(id);
      if (btncancel == null) {
        break missingId;
      }

      id = R.id.btnquit;
      Button btnquit = rootView.findViewById(id);
      if (btnquit == null) {
        break missingId;
      }

      id = R.id.dilogbtn_ratus;
      Button dilogbtnRatus = rootView.findViewById(id);
      if (dilogbtnRatus == null) {
        break missingId;
      }

      id = R.id.test5;
      View test5 = rootView.findViewById(id);
      if (test5 == null) {
        break missingId;
      }

      // btncancel, btnquit and dilogbtnRatus share the Button type, so swapping their positions
      // here would compile but would bind the wrong buttons to the fields.
      return new CustomDilogBinding((LinearLayout) rootView, advertismentMain, advertismentText,
          btncancel, btnquit, dilogbtnRatus, test5);
    }
    // For example, if the first three lookups succeed but btnquit is absent, id holds R.id.btnquit
    // and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
