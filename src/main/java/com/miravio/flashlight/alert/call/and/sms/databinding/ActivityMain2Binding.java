/*
 * Holds typed references to twenty-three views of the activity_main2 layout under a RelativeLayout
 * root: linear layouts, image views, check boxes, a scroll view, a plain View and a NativeAdView.
 * Both inflate overloads feed into bind. bind resolves every ID in a fixed order and either
 * returns a fully populated instance or throws. A caller therefore never receives a binding with a
 * null field, and all fields are final once the private constructor has run.
 */
package com.miravio.flashlight.alert.call.and.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.miravio.flashlight.alert.call.and.sms.R;
import com.lw.internalmarkiting.ui.view.NativeAdView;

public final class ActivityMain2Binding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot and passed to the constructor by bind after a
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ButtonLayout;

  /**
   * This field has the same name as its type; inside this class an expression that uses the simple
   * name ScrollView refers to this field, because a variable obscures a type of the same name.
   */
  @NonNull
  public final ScrollView ScrollView;

  @NonNull
  public final LinearLayout adviewLayout;

  @NonNull
  public final LinearLayout alertOnLockLayout;

  @NonNull
  public final ImageView buttonLik;

  @NonNull
  public final ImageView buttonRateus;

  @NonNull
  public final ImageView buttonShare;

  @NonNull
  public final AppCompatCheckBox callAlerts;

  @NonNull
  public final LinearLayout callAlertsLayout;

  @NonNull
  public final LinearLayout cameraLayout;

  /**
   * Typed as plain View, so bind accepts any view class under this ID; callers need a cast to use
   * anything beyond View methods.
   */
  @NonNull
  public final View camreaView;

  /**
   * Must be the imported NativeAdView class or a subclass of it, because bind assigns the lookup
   * result to this type.
   */
  @NonNull
  public final NativeAdView nativeAd;

  @NonNull
  public final LinearLayout normalmodeLayout;

  @NonNull
  public final ImageView privacyPolicy;

  @NonNull
  public final LinearLayout silentModeLayout;

  @NonNull
  public final LinearLayout smsLayout;

  @NonNull
  public final AppCompatCheckBox switchCamera;

  @NonNull
  public final AppCompatCheckBox switchNormal;

  @NonNull
  public final AppCompatCheckBox switchScreenOff;

  @NonNull
  public final AppCompatCheckBox switchSilent;

  @NonNull
  public final AppCompatCheckBox switchSms;

  @NonNull
  public final AppCompatCheckBox switchVibrate;

  @NonNull
  public final LinearLayout vibrateModeLayout;

  private ActivityMain2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ButtonLayout, @NonNull ScrollView ScrollView,
      @NonNull LinearLayout adviewLayout, @NonNull LinearLayout alertOnLockLayout,
      @NonNull ImageView buttonLik, @NonNull ImageView buttonRateus, @NonNull ImageView buttonShare,
      @NonNull AppCompatCheckBox callAlerts, @NonNull LinearLayout callAlertsLayout,
      @NonNull LinearLayout cameraLayout, @NonNull View camreaView,
      @NonNull NativeAdView nativeAd, @NonNull LinearLayout normalmodeLayout,
      @NonNull ImageView privacyPolicy, @NonNull LinearLayout silentModeLayout,
      @NonNull LinearLayout smsLayout, @NonNull AppCompatCheckBox switchCamera,
      @NonNull AppCompatCheckBox switchNormal, @NonNull AppCompatCheckBox switchScreenOff,
      @NonNull AppCompatCheckBox switchSilent, @NonNull AppCompatCheckBox switchSms,
      @NonNull AppCompatCheckBox switchVibrate, @NonNull LinearLayout vibrateModeLayout) {
    this.rootView = rootView;
    this.ButtonLayout = ButtonLayout;
    this.ScrollView = ScrollView;
    this.adviewLayout = adviewLayout;
    this.alertOnLockLayout = alertOnLockLayout;
    this.buttonLik = buttonLik;
    this.buttonRateus = buttonRateus;
    this.buttonShare = buttonShare;
    this.callAlerts = callAlerts;
    this.callAlertsLayout = callAlertsLayout;
    this.cameraLayout = cameraLayout;
    this.camreaView = camreaView;
    this.nativeAd = nativeAd;
    this.normalmodeLayout = normalmodeLayout;
    this.privacyPolicy = privacyPolicy;
    this.silentModeLayout = silentModeLayout;
    this.smsLayout = smsLayout;
    this.switchCamera = switchCamera;
    this.switchNormal = switchNormal;
    this.switchScreenOff = switchScreenOff;
    this.switchSilent = switchSilent;
    this.switchSms = switchSms;
    this.switchVibrate = switchVibrate;
    this.vibrateModeLayout = vibrateModeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root is returned on its own and the caller
    // decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root even when a parent is
    // given; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_main2, parent, false);
    if (attachToParent) {
      // Attaching here instead of in inflate keeps root pointing at the layout's root, which bind
      // needs for its lookups and the cast.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several are missing: only the first
      // absent one in this sequence, starting with ButtonLayout, is named.
      id = R.id.ButtonLayout;
      LinearLayout ButtonLayout = rootView.findViewById(id);
      if (ButtonLayout == null) {
        break missingId;
      }

      id = R.id.ScrollView;
      ScrollView ScrollView = rootView.findViewById(id);
      if (ScrollView == null) {
        break missingId;
      }

      id = R.id.adviewLayout;
      LinearLayout adviewLayout = rootView.findViewById(id);
      if (adviewLayout == null) {
        break missingId;
      }

      id = R.id.alert_on_lock_layout;
      LinearLayout alertOnLockLayout = rootView.findViewById(id);
      if (alertOnLockLayout == null) {
        break missingId;
      }

      id = R.id.button_lik;
      ImageView buttonLik = rootView.findViewById(id);
      if (buttonLik == null) {
        break missingId;
      }

      id = R.id.button_rateus;
      ImageView buttonRateus = rootView.findViewById(id);
      if (buttonRateus == null) {
        break missingId;
      }

      id = R.id.button_share;
      ImageView buttonShare = rootView.findViewById(id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.call_alerts;
      AppCompatCheckBox callAlerts = rootView.findViewById(id);
      if (callAlerts == null) {
        break missingId;
      }

      id = R.id.call_alerts_layout;
      LinearLayout callAlertsLayout = rootView.findViewById(id);
      if (callAlertsLayout == null) {
        break missingId;
      }

      id = R.id.camera_layout;
      LinearLayout cameraLayout = rootView.findViewById(id);
      if (cameraLayout == null) {
        break missingId;
      }

      id = R.id.camreaView;
      // Because the target type is View, this check fails only when no view at all has this ID.
      View camreaView = rootView.findViewById(id);
      if (camreaView == null) {
        break missingId;
      }

      id = R.id.nativeAd;
      // findViewById is generic, so this assignment casts the result to NativeAdView; a view of
      // another class under this ID throws ClassCastException instead of taking the missing-view
      // path.
      NativeAdView nativeAd = rootView.findViewById(id);
      if (nativeAd == null) {
        break missingId;
      }

      id = R.id.normalmode_layout;
      LinearLayout normalmodeLayout = rootView.findViewById(id);
      if (normalmodeLayout == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      ImageView privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.silent_mode_layout;
      LinearLayout silentModeLayout = rootView.findViewById(id);
      if (silentModeLayout == null) {
        break missingId;
      }

      id = R.id.sms_layout;
      LinearLayout smsLayout = rootView.findViewById(id);
      if (smsLayout == null) {
        break missingId;
      }

      id = R.id.switch_camera;
      AppCompatCheckBox switchCamera = rootView.findViewById(id);
      if (switchCamera == null) {
        break missingId;
      }

      id = R.id.switch_normal;
      AppCompatCheckBox switchNormal = rootView.findViewById(id);
      if (switchNormal == null) {
        break missingId;
      }

      id = R.id.switch_screen_off;
      AppCompatCheckBox switchScreenOff = rootView.findViewById(id);
      if (switchScreenOff == null) {
        break missingId;
      }

      id = R.id.switch_silent;
      AppCompatCheckBox switchSilent = rootView.findViewById(id);
      if (switchSilent == null) {
        break missingId;
      }

      id = R.id.switch_sms;
      AppCompatCheckBox switchSms = rootView.findViewById(id);
      if (switchSms == null) {
        break missingId;
      }

      id = R.id.switch_vibrate;
      AppCompatCheckBox switchVibrate = rootView.findViewById(id);
      if (switchVibrate == null) {
        break missingId;
      }

      id = R.id.vibrate_mode_layout;
      LinearLayout vibrateModeLayout = rootView.findViewById(id);
      if (vibrateModeLayout == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Many of them share a type
      // (LinearLayout, ImageView, AppCompatCheckBox), so swapping two of those would still compile
      // but would bind the wrong views to the fields.
      return new ActivityMain2Binding((RelativeLayout) rootView, ButtonLayout, ScrollView,
          adviewLayout, alertOnLockLayout, buttonLik, buttonRateus, buttonShare, callAlerts,
          callAlertsLayout, cameraLayout, camreaView, nativeAd, normalmodeLayout, privacyPolicy,
          silentModeLayout, smsLayout, switchCamera, switchNormal, switchScreenOff, switchSilent,
          switchSms, switchVibrate, vibrateModeLayout);
    }
    // For example, if every lookup up to call_alerts_layout succeeds but camera_layout is absent,
    // id still holds R.id.camera_layout and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
