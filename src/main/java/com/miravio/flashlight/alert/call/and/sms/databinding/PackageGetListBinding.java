/*
 * Binds the package_get_list layout to final public fields: a RelativeLayout root holding two text
 * views, an image view and an AppCompat checkbox. inflate builds the tree without attaching it,
 * adds it to the parent only on request, and then hands it to bind. bind resolves the four
 * children in a fixed order and stops at the first one missing, throwing with that id's resource
 * name. The fields are assigned once in the private constructor, so an instance stays tied to the
 * one tree it was bound from.
 */
package com.miravio.flashlight.alert.call.and.sms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.miravio.flashlight.alert.call.and.sms.R;

public final class PackageGetListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView code;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatCheckBox selectApp;

  @NonNull
  public final TextView textView17;

  private PackageGetListBinding(@NonNull RelativeLayout rootView, @NonNull TextView code,
      @NonNull ImageView imageView, @NonNull AppCompatCheckBox selectApp,
      @NonNull TextView textView17) {
    this.rootView = rootView;
    this.code = code;
    this.imageView = imageView;
    this.selectApp = selectApp;
    this.textView17 = textView17;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackageGetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackageGetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here, as it is when called from the one-argument overload. It must be
    // non-null only when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.package_get_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackageGetListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order code, imageView, selectApp, textView17, and id is overwritten
    // before each one. The exception after the block therefore reports the first absent view, not
    // a later one.
    missingId: {
      id = R.id.code;
      TextView code = rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.selectApp;
      AppCompatCheckBox selectApp = rootView.findViewById(id);
      if (selectApp == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = rootView.findViewById(id);
      if (textView17 == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout, so binding a tree with any other root type fails with
      // ClassCastException.
      return new PackageGetListBinding((RelativeLayout) rootView, code, imageView, selectApp,
          textView17);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
