/*
 * Holds typed references to the seven views of the activity_list_view_checkboxes layout, which sit
 * under a RelativeLayout root. Callers either inflate the layout through one of the two inflate
 * methods or pass an existing tree to bind. Both paths end in bind, which looks up every view by
 * ID and builds an instance only when all of them are found. The fields are final and are set once
 * in the private constructor, so a binding keeps pointing at the tree it was bound to.
 */
package com.miravio.flashlight.alert.call.and.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.miravio.flashlight.alert.call.and.sms.R;

public final class ActivityListViewCheckboxesBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is private, so callers reach it only through
   * that method.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adviewLayout;

  @NonNull
  public final AppCompatCheckBox checkAll;

  @NonNull
  public final ListView listView1;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout selectAppLayout;

  @NonNull
  public final TextView textView12;

  private ActivityListViewCheckboxesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adviewLayout, @NonNull AppCompatCheckBox checkAll,
      @NonNull ListView listView1, @NonNull LinearLayout mainLayout,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout selectAppLayout,
      @NonNull TextView textView12) {
    this.rootView = rootView;
    this.adviewLayout = adviewLayout;
    this.checkAll = checkAll;
    this.listView1 = listView1;
    this.mainLayout = mainLayout;
    this.progressBar = progressBar;
    this.selectAppLayout = selectAppLayout;
    this.textView12 = textView12;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListViewCheckboxesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root has no parent to build layout parameters from its
    // layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListViewCheckboxesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only supplies layout parameters and
    // inflate returns the layout's own root; attaching is done below, so bind never receives the
    // parent instead.
    View root = inflater.inflate(R.layout.activity_list_view_checkboxes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListViewCheckboxesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.adviewLayout;
      LinearLayout adviewLayout = rootView.findViewById(id);
      if (adviewLayout == null) {
        break missingId;
      }

      id = R.id.checkAll;
      AppCompatCheckBox checkAll = rootView.findViewById(id);
      if (checkAll == null) {
        break missingId;
      }

      id = R.id.listView1;
      ListView listView1 = rootView.findViewById(id);
      if (listView1 == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.selectApp_layout;
      LinearLayout selectAppLayout = rootView.findViewById(id);
      if (selectAppLayout == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = rootView.findViewById(id);
      if (textView12 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new ActivityListViewCheckboxesBinding((RelativeLayout) rootView, adviewLayout,
          checkAll, listView1, mainLayout, progressBar, selectAppLayout, textView12);
    }
    // Here id holds the first ID whose lookup returned null: if adviewLayout is found but checkAll
    // is not, the message names the checkAll entry in the package:type/entry form that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
