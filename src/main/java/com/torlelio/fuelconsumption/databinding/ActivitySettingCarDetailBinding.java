/*
 * Inflates the activity_setting_car_detail layout and keeps fourteen of its views: four EditText
 * inputs, two spinners, two floating action buttons and six text views. inflate produces the view
 * tree, optionally attaches it to a parent and then calls bind, which can also be used on a tree
 * built elsewhere. bind looks up the IDs in a fixed order and throws as soon as one is absent, so
 * every field of a returned instance refers to a real view under the root.
 */
package com.torlelio.fuelconsumption.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torlelio.fuelconsumption.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivitySettingCarDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view that bind searched and cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtCarName;

  @NonNull
  public final EditText edtGrade;

  @NonNull
  public final EditText edtManufacuturer;

  @NonNull
  public final EditText edtModelYear;

  @NonNull
  public final FloatingActionButton fabCancel;

  @NonNull
  public final FloatingActionButton fabOk;

  @NonNull
  public final Spinner spnMissionType;

  @NonNull
  public final Spinner spnOilType;

  @NonNull
  public final TextView txtCarName;

  @NonNull
  public final TextView txtGrade;

  @NonNull
  public final TextView txtMissionType;

  @NonNull
  public final TextView txvManufacturer;

  @NonNull
  public final TextView txvModelYear2;

  @NonNull
  public final TextView txvOilType;

  /**
   * Fifteen parameters in the same order as the lookups in bind; the body only assigns them.
   */
  private ActivitySettingCarDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtCarName, @NonNull EditText edtGrade, @NonNull EditText edtManufacuturer,
      @NonNull EditText edtModelYear, @NonNull FloatingActionButton fabCancel,
      @NonNull FloatingActionButton fabOk, @NonNull Spinner spnMissionType,
      @NonNull Spinner spnOilType, @NonNull TextView txtCarName, @NonNull TextView txtGrade,
      @NonNull TextView txtMissionType, @NonNull TextView txvManufacturer,
      @NonNull TextView txvModelYear2, @NonNull TextView txvOilType) {
    this.rootView = rootView;
    this.edtCarName = edtCarName;
    this.edtGrade = edtGrade;
    this.edtManufacuturer = edtManufacuturer;
    this.edtModelYear = edtModelYear;
    this.fabCancel = fabCancel;
    this.fabOk = fabOk;
    this.spnMissionType = spnMissionType;
    this.spnOilType = spnOilType;
    this.txtCarName = txtCarName;
    this.txtGrade = txtGrade;
    this.txtMissionType = txtMissionType;
    this.txvManufacturer = txvManufacturer;
    this.txvModelYear2 = txvModelYear2;
    this.txvOilType = txvOilType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingCarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingCarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout parameters for the root, but the inflater does not
    // attach it. The check below decides that, and it throws a NullPointerException for a null
    // parent with attachToParent true.
    View root = inflater.inflate(R.layout.activity_setting_car_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingCarDetailBinding bind(@NonNull View rootView) {
    // Kept in step with each lookup, so the code after the block can report which ID failed.
    int id;
    // Any null result breaks out to the throw. Only the full run of fourteen successful lookups
    // reaches the return.
    missingId: {
      id = R.id.edtCarName;
      // The lookup searches the whole tree under rootView. A view with this ID that is not an
      // EditText causes a ClassCastException here instead of the missing-view error.
      EditText edtCarName = rootView.findViewById(id);
      if (edtCarName == null) {
        break missingId;
      }

      id = R.id.edtGrade;
      EditText edtGrade = rootView.findViewById(id);
      if (edtGrade == null) {
        break missingId;
      }

      // The ID is used exactly as edtManufacuturer, matching the field name.
      id = R.id.edtManufacuturer;
      EditText edtManufacuturer = rootView.findViewById(id);
      if (edtManufacuturer == null) {
        break missingId;
      }

      id = R.id.edtModelYear;
      EditText edtModelYear = rootView.findViewById(id);
      if (edtModelYear == null) {
        break missingId;
      }

      id = R.id.fabCancel;
      FloatingActionButton fabCancel = rootView.findViewById(id);
      if (fabCancel == null) {
        break missingId;
      }

      id = R.id.fabOk;
      FloatingActionButton fabOk = rootView.findViewById(id);
      if (fabOk == null) {
        break missingId;
      }

      id = R.id.spnMissionType;
      Spinner spnMissionType = rootView.findViewById(id);
      if (spnMissionType == null) {
        break missingId;
      }

      id = R.id.spnOilType;
      Spinner spnOilType = rootView.findViewById(id);
      if (spnOilType == null) {
        break missingId;
      }

      id = R.id.txtCarName;
      TextView txtCarName = rootView.findViewById(id);
      if (txtCarName == null) {
        break missingId;
      }

      id = R.id.txtGrade;
      TextView txtGrade = rootView.findViewById(id);
      if (txtGrade == null) {
        break missingId;
      }

      id = R.id.txtMissionType;
      TextView txtMissionType = rootView.findViewById(id);
      if (txtMissionType == null) {
        break missingId;
      }

      id = R.id.txvManufacturer;
      TextView txvManufacturer = rootView.findViewById(id);
      if (txvManufacturer == null) {
        break missingId;
      }

      id = R.id.txvModelYear2;
      TextView txvModelYear2 = rootView.findViewById(id);
      if (txvModelYear2 == null) {
        break missingId;
      }

      // Last lookup. If several views are missing, only the first in this order is reported, and
      // the next one shows up only after that first one exists.
      id = R.id.txvOilType;
      TextView txvOilType = rootView.findViewById(id);
      if (txvOilType == null) {
        break missingId;
      }

      // The root cast runs only after every child check has passed, so a wrong root type is
      // reported only once the children are all present.
      return new ActivitySettingCarDetailBinding((ConstraintLayout) rootView, edtCarName, edtGrade,
          edtManufacuturer, edtModelYear, fabCancel, fabOk, spnMissionType, spnOilType, txtCarName,
          txtGrade, txtMissionType, txvManufacturer, txvModelYear2, txvOilType);
    }
    // The resource name of the failing ID becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
