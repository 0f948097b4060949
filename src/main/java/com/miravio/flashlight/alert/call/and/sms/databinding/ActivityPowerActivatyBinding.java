/*
 * Binds the activity_power__activaty layout, exposing a Button, a TextView, a NativeAdView and an
 * AppCompat Toolbar under a RelativeLayout root. Each inflate path ends in bind. bind checks the
 * four IDs in a fixed order and throws on the first one that is missing, so the constructor only
 * ever receives found views.
 */
package com.miravio.flashlight.alert.call.and.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.miravio.flashlight.alert.call.and.sms.R;
import com.lw.internalmarkiting.ui.view.NativeAdView;

public final class ActivityPowerActivatyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button Power;

  @NonNull
  public final TextView Tittle;

  @NonNull
  public final NativeAdView nativeAd;

  /**
   * This is androidx.appcompat.widget.Toolbar, so the layout must use that class or a subclass;
   * the platform android.widget.Toolbar under this ID fails the cast at the assignment in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityPowerActivatyBinding(@NonNull RelativeLayout rootView, @NonNull Button Power,
      @NonNull TextView Tittle, @NonNull NativeAdView nativeAd, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.Power = Power;
    this.Tittle = Tittle;
    this.nativeAd = nativeAd;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPowerActivatyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPowerActivatyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's own RelativeLayout root and never the parent.
    View root = inflater.inflate(R.layout.activity_power__activaty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPowerActivatyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.Power;
      Button Power = rootView.findViewById(id);
      if (Power == null) {
        break missingId;
      }

      id = R.id.Tittle;
      TextView Tittle = rootView.findViewById(id);
      if (Tittle == null) {
        break missingId;
      }

      id = R.id.nativeAd;
      NativeAdView nativeAd = rootView.findViewById(id);
      if (nativeAd == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, or it throws
      // ClassCastException after all four lookups have succeeded.
      return new ActivityPowerActivatyBinding((RelativeLayout) rootView, Power, Tittle, nativeAd,
          toolbar);
    }
    // For example, if Power and Tittle resolve but nativeAd does not, id still holds R.id.nativeAd
    // and the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
