/*
 * Gives typed access to the views of the activity_advance__settings layout. Callers use one of the
 * inflate methods, or call bind on an existing root. bind looks up each required view by id, in a
 * fixed order, then passes them all to the private constructor. It throws if any lookup fails, so
 * every field of a returned instance is non-null, and the root must be a RelativeLayout for the
 * cast to succeed.
 */
package com.miravio.flashlight.alert.call.and.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;

import com.miravio.flashlight.alert.call.and.sms.R;
import com.lw.internalmarkiting.ui.view.NativeAdView;

public final class ActivityAdvanceSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatSeekBar BatterySb;

  @NonNull
  public final LinearLayout ButtonLayout;

  @NonNull
  public final ScrollView ScrollView;

  @NonNull
  public final LinearLayout adviewLayout;

  @NonNull
  public final TextView batterEnableDisable;

  @NonNull
  public final LinearLayout batteryLayout;

  @NonNull
  public final TextView battryText;

  @NonNull
  public final TextView blinkIntrvlNum;

  @NonNull
  public final ImageView buttonLik;

  @NonNull
  public final ImageView buttonRateus;

  @NonNull
  public final ImageView buttonShare;

  @NonNull
  public final TextView flashAmountNum;

  @NonNull
  public final AppCompatSeekBar flashOnCall;

  @NonNull
  public final AppCompatSeekBar flashOnSms;

  @NonNull
  public final TextView flashPerSmsNum;

  @NonNull
  public final NativeAdView nativeAd;

  @NonNull
  public final ImageView privacyPolicy;

  @NonNull
  public final AppCompatSeekBar seekBar2;

  @NonNull
  public final AppCompatCheckBox switchBattery;

  @NonNull
  public final Button testSettings;

  @NonNull
  public final TextView threshold;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it found.
   */
  private ActivityAdvanceSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatSeekBar BatterySb, @NonNull LinearLayout ButtonLayout,
      @NonNull ScrollView ScrollView, @NonNull LinearLayout adviewLayout,
      @NonNull TextView batterEnableDisable, @NonNull LinearLayout batteryLayout,
      @NonNull TextView battryText, @NonNull TextView blinkIntrvlNum, @NonNull ImageView buttonLik,
      @NonNull ImageView buttonRateus, @NonNull ImageView buttonShare,
      @NonNull TextView flashAmountNum, @NonNull AppCompatSeekBar flashOnCall,
      @NonNull AppCompatSeekBar flashOnSms, @NonNull TextView flashPerSmsNum,
      @NonNull NativeAdView nativeAd, @NonNull ImageView privacyPolicy,
      @NonNull AppCompatSeekBar seekBar2, @NonNull AppCompatCheckBox switchBattery,
      @NonNull Button testSettings, @NonNull TextView threshold) {
    this.rootView = rootView;
    this.BatterySb = BatterySb;
    this.ButtonLayout = ButtonLayout;
    this.ScrollView = ScrollView;
    this.adviewLayout = adviewLayout;
    this.batterEnableDisable = batterEnableDisable;
    this.batteryLayout = batteryLayout;
    this.battryText = battryText;
    this.blinkIntrvlNum = blinkIntrvlNum;
    this.buttonLik = buttonLik;
    this.buttonRateus = buttonRateus;
    this.buttonShare = buttonShare;
    this.flashAmountNum = flashAmountNum;
    this.flashOnCall = flashOnCall;
    this.flashOnSms = flashOnSms;
    this.flashPerSmsNum = flashPerSmsNum;
    this.nativeAd = nativeAd;
    this.privacyPolicy = privacyPolicy;
    this.seekBar2 = seekBar2;
    this.switchBattery = switchBattery;
    this.testSettings = testSettings;
    this.threshold = threshold;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not resolved against any container until the
   * caller attaches it.
   */
  @NonNull
  public static ActivityAdvanceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvanceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false, because attaching here would make inflate return
    // the parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_advance__settings, parent, false);
    // Passing attachToParent true with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the root and all its descendants, so a view is found at any depth. The
   * first view found with a given id wins.
   */
  @NonNull
  public static ActivityAdvanceSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and reaching the error code
    // below with id still holding the failed lookup's id.
    missingId: {
      id = R.id.BatterySb;
      AppCompatSeekBar BatterySb = rootView.findViewById(id);
      if (BatterySb == null) {
        break missingId;
      }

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

      id = R.id.batterEnableDisable;
      TextView batterEnableDisable = rootView.findViewById(id);
      if (batterEnableDisable == null) {
        break missingId;
      }

      id = R.id.batteryLayout;
      LinearLayout batteryLayout = rootView.findViewById(id);
      if (batteryLayout == null) {
        break missingId;
      }

      id = R.id.battryText;
      TextView battryText = rootView.findViewById(id);
      if (battryText == null) {
        break missingId;
      }

      id = R.id.blink_intrvl_num;
      TextView blinkIntrvlNum = rootView.findViewById(id);
      if (blinkIntrvlNum == null) {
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

      id = R.id.flash_amount_num;
      TextView flashAmountNum = rootView.findViewById(id);
      if (flashAmountNum == null) {
        break missingId;
      }

      id = R.id.flash_on_call;
      AppCompatSeekBar flashOnCall = rootView.findViewById(id);
      if (flashOnCall == null) {
        break missingId;
      }

      id = R.id.flash_on_sms;
      AppCompatSeekBar flashOnSms = rootView.findViewById(id);
      if (flashOnSms == null) {
        break missingId;
      }

      id = R.id.flash_per_sms_num;
      TextView flashPerSmsNum = rootView.findViewById(id);
      if (flashPerSmsNum == null) {
        break missingId;
      }

      id = R.id.nativeAd;
      NativeAdView nativeAd = rootView.findViewById(id);
      if (nativeAd == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      ImageView privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.seekBar2;
      AppCompatSeekBar seekBar2 = rootView.findViewById(id);
      if (seekBar2 == null) {
        break missingId;
      }

      id = R.id.switch_battery;
      AppCompatCheckBox switchBattery = rootView.findViewById(id);
      if (switchBattery == null) {
        break missingId;
      }

      id = R.id.testSettings;
      Button testSettings = rootView.findViewById(id);
      if (testSettings == null) {
        break missingId;
      }

      id = R.id.threshold;
      TextView threshold = rootView.findViewById(id);
      if (threshold == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException even though every
      // view was found.
      return new ActivityAdvanceSettingsBinding((RelativeLayout) rootView, BatterySb, ButtonLayout,
          ScrollView, adviewLayout, batterEnableDisable, batteryLayout, battryText, blinkIntrvlNum,
          buttonLik, buttonRateus, buttonShare, flashAmountNum, flashOnCall, flashOnSms,
          flashPerSmsNum, nativeAd, privacyPolicy, seekBar2, switchBattery, testSettings, threshold);
    }
    // Reports only the first missing id in lookup order. If both battryText and threshold are
    // absent, only battryText is named.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the full name in package:type/entry form, which makes the layout
    // mismatch easy to spot.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
