/*
 * Binds the adview_layout layout: a LinearLayout root holding a RelativeLayout and two ImageViews.
 * bind looks up three IDs in order and throws on the first one that is missing. layoutRoot is the
 * one field not found by search: it is the root view itself, so the layoutRoot field and getRoot
 * return the same object.
 */
package com.miravio.flashlight.alert.call.and.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.miravio.flashlight.alert.call.and.sms.R;

public final class AdviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout clickableLayoutAdview;

  @NonNull
  public final ImageView close;

  /**
   * Always the same object as rootView, because bind fills it with the root instead of a lookup.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final ImageView singleImgAd;

  private AdviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout clickableLayoutAdview, @NonNull ImageView close,
      @NonNull LinearLayout layoutRoot, @NonNull ImageView singleImgAd) {
    this.rootView = rootView;
    this.clickableLayoutAdview = clickableLayoutAdview;
    this.close = close;
    this.layoutRoot = layoutRoot;
    this.singleImgAd = singleImgAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's own LinearLayout and not the parent, which
    // bind relies on when it casts.
    View root = inflater.inflate(R.layout.adview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdviewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.clickable_layout_adview;
      RelativeLayout clickableLayoutAdview = rootView.findViewById(id);
      if (clickableLayoutAdview == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds R.id.close; the cast requires a LinearLayout
      // root and throws ClassCastException before singleImgAd is checked.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.singleImgAd;
      ImageView singleImgAd = rootView.findViewById(id);
      if (singleImgAd == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as layoutRoot, after all three lookups
      // have passed.
      return new AdviewLayoutBinding((LinearLayout) rootView, clickableLayoutAdview, close,
          layoutRoot, singleImgAd);
    }
    // For example, if close is found but singleImgAd is not, id holds R.id.singleImgAd and the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
