/*
 * Inflates the activity_setting layout and exposes one floating action button, two spinners and
 * two text views as fields. inflate builds the view tree and may attach it to a parent, then calls
 * bind. bind looks up the five IDs in order and throws a NullPointerException naming the first one
 * it cannot find, so a returned object has all five references set.
 */
package com.torlelio.fuelconsumption.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torlelio.fuelconsumption.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabOk;

  @NonNull
  public final Spinner spnDistanceUnit;

  @NonNull
  public final Spinner spnLiquidUnit;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  /**
   * Only stores references; bind has already checked that none of them is null.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabOk, @NonNull Spinner spnDistanceUnit,
      @NonNull Spinner spnLiquidUnit, @NonNull TextView textView, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.fabOk = fabOk;
    this.spnDistanceUnit = spnDistanceUnit;
    this.spnLiquidUnit = spnLiquidUnit;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching even when a parent is given, so that the optional addView below
    // is the only place the root joins the parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check skips the return and lands on the throw. With all five views present,
    // control never leaves the block normally.
    missingId: {
      id = R.id.fabOk;
      FloatingActionButton fabOk = rootView.findViewById(id);
      if (fabOk == null) {
        break missingId;
      }

      id = R.id.spnDistanceUnit;
      Spinner spnDistanceUnit = rootView.findViewById(id);
      if (spnDistanceUnit == null) {
        break missingId;
      }

      id = R.id.spnLiquidUnit;
      Spinner spnLiquidUnit = rootView.findViewById(id);
      if (spnLiquidUnit == null) {
        break missingId;
      }

      // The plain ID textView is looked up like the others; a missing one stops bind just as a
      // missing spinner would.
      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; another root type fails at this cast.
      return new ActivitySettingBinding((ConstraintLayout) rootView, fabOk, spnDistanceUnit,
          spnLiquidUnit, textView, textView2);
    }
    // id still holds the ID from the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
