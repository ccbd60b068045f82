/*
 * Gives typed access to the views of the fuel consumption screen, so callers read widgets from
 * fields instead of looking up IDs again. A caller gets an instance through inflate, which builds
 * the tree from R.layout.activity_fuel_consumption and passes its root to bind, or through bind
 * alone on a tree that is already inflated. bind resolves every required ID under the root, and
 * only when all of them are found does it call the private constructor. The fields point at the
 * same view objects as the tree, so changes made through them show on screen.
 */
package com.torlelio.fuelconsumption.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torlelio.fuelconsumption.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityFuelConsumptionBinding implements ViewBinding {
  /**
   * The layout's top-level view, exposed only through getRoot; bind casts the root it receives to
   * ConstraintLayout, so a layout with another root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once by the constructor; bind passes a value only
   * after checking it against null, so every field is non-null for the life of the binding.
   */
  @NonNull
  public final Button btnDistance;

  @NonNull
  public final EditText edtAmount;

  @NonNull
  public final EditText edtOdometer;

  @NonNull
  public final EditText edtPrice;

  @NonNull
  public final FloatingActionButton fabCancel;

  @NonNull
  public final FloatingActionButton fabOk;

  @NonNull
  public final Spinner spnOilType;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtCarName;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDistance;

  @NonNull
  public final TextView txtFEficiency;

  @NonNull
  public final TextView txtOdometer;

  @NonNull
  public final TextView txtOilType;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txvAmountUnit;

  @NonNull
  public final TextView txvCarName;

  @NonNull
  public final TextView txvDate;

  @NonNull
  public final TextView txvDistance;

  @NonNull
  public final TextView txvDistanceUnit;

  @NonNull
  public final TextView txvFEfficiency;

  @NonNull
  public final TextView txvFEfficiencyUnit;

  @NonNull
  public final TextView txvOdometerUnit;

  @NonNull
  public final TextView txvPriceUnit;

  /**
   * Private, so instances come only from bind, which guarantees non-null arguments; the argument
   * order in bind must match this parameter list, because many parameters share the TextView type
   * and a swap would still compile.
   */
  private ActivityFuelConsumptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDistance, @NonNull EditText edtAmount, @NonNull EditText edtOdometer,
      @NonNull EditText edtPrice, @NonNull FloatingActionButton fabCancel,
      @NonNull FloatingActionButton fabOk, @NonNull Spinner spnOilType, @NonNull TextView txtAmount,
      @NonNull TextView txtCarName, @NonNull TextView txtDate, @NonNull TextView txtDistance,
      @NonNull TextView txtFEficiency, @NonNull TextView txtOdometer,
      @NonNull TextView txtOilType, @NonNull TextView txtPrice, @NonNull TextView txvAmountUnit,
      @NonNull TextView txvCarName, @NonNull TextView txvDate, @NonNull TextView txvDistance,
      @NonNull TextView txvDistanceUnit, @NonNull TextView txvFEfficiency,
      @NonNull TextView txvFEfficiencyUnit, @NonNull TextView txvOdometerUnit,
      @NonNull TextView txvPriceUnit) {
    this.rootView = rootView;
    this.btnDistance = btnDistance;
    this.edtAmount = edtAmount;
    this.edtOdometer = edtOdometer;
    this.edtPrice = edtPrice;
    this.fabCancel = fabCancel;
    this.fabOk = fabOk;
    this.spnOilType = spnOilType;
    this.txtAmount = txtAmount;
    this.txtCarName = txtCarName;
    this.txtDate = txtDate;
    this.txtDistance = txtDistance;
    this.txtFEficiency = txtFEficiency;
    this.txtOdometer = txtOdometer;
    this.txtOilType = txtOilType;
    this.txtPrice = txtPrice;
    this.txvAmountUnit = txvAmountUnit;
    this.txvCarName = txvCarName;
    this.txvDate = txvDate;
    this.txvDistance = txvDistance;
    this.txvDistanceUnit = txvDistanceUnit;
    this.txvFEfficiency = txvFEfficiency;
    this.txvFEfficiencyUnit = txvFEfficiencyUnit;
    this.txvOdometerUnit = txvOdometerUnit;
    this.txvPriceUnit = txvPriceUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object that was given to bind.
    return rootView;
  }

  @NonNull
  public static ActivityFuelConsumptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuelConsumptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand afterwards, so bind gets the
    // layout's own root rather than the parent that inflate returns when it attaches. If
    // attachToParent is true, parent must be non-null or addView throws NullPointerException; a
    // non-null parent with false still lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.activity_fuel_consumption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and all its descendants for each ID, so the views may be nested at any
   * depth; if an ID occurs more than once, the first match found is bound.
   */
  @NonNull
  public static ActivityFuelConsumptionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the lookup.
    int id;
    // The labeled block turns every failed lookup into a break to the shared error code after it;
    // only the return at its end leaves normally. id is set before each lookup, so after a break
    // it still holds the ID that was not found.
    missingId: {
      id = R.id.btnDistance;
      Button btnDistance = rootView.findViewById(id);
      if (btnDistance == null) {
        break missingId;
      }

      id = R.id.edtAmount;
      EditText edtAmount = rootView.findViewById(id);
      if (edtAmount == null) {
        break missingId;
      }

      id = R.id.edtOdometer;
      EditText edtOdometer = rootView.findViewById(id);
      if (edtOdometer == null) {
        break missingId;
      }

      id = R.id.edtPrice;
      EditText edtPrice = rootView.findViewById(id);
      if (edtPrice == null) {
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

      id = R.id.spnOilType;
      Spinner spnOilType = rootView.findViewById(id);
      if (spnOilType == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      TextView txtAmount = rootView.findViewById(id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtCarName;
      TextView txtCarName = rootView.findViewById(id);
      if (txtCarName == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = rootView.findViewById(id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      TextView txtDistance = rootView.findViewById(id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtFEficiency;
      TextView txtFEficiency = rootView.findViewById(id);
      if (txtFEficiency == null) {
        break missingId;
      }

      id = R.id.txtOdometer;
      TextView txtOdometer = rootView.findViewById(id);
      if (txtOdometer == null) {
        break missingId;
      }

      id = R.id.txtOilType;
      TextView txtOilType = rootView.findViewById(id);
      if (txtOilType == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = rootView.findViewById(id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txvAmountUnit;
      TextView txvAmountUnit = rootView.findViewById(id);
      if (txvAmountUnit == null) {
        break missingId;
      }

      id = R.id.txvCarName;
      TextView txvCarName = rootView.findViewById(id);
      if (txvCarName == null) {
        break missingId;
      }

      id = R.id.txvDate;
      TextView txvDate = rootView.findViewById(id);
      if (txvDate == null) {
        break missingId;
      }

      id = R.id.txvDistance;
      TextView txvDistance = rootView.findViewById(id);
      if (txvDistance == null) {
        break missingId;
      }

      id = R.id.txvDistanceUnit;
      TextView txvDistanceUnit = rootView.findViewById(id);
      if (txvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.txvFEfficiency;
      TextView txvFEfficiency = rootView.findViewById(id);
      if (txvFEfficiency == null) {
        break missingId;
      }

      id = R.id.txvFEfficiencyUnit;
      TextView txvFEfficiencyUnit = rootView.findViewById(id);
      if (txvFEfficiencyUnit == null) {
        break missingId;
      }

      id = R.id.txvOdometerUnit;
      TextView txvOdometerUnit = rootView.findViewById(id);
      if (txvOdometerUnit == null) {
        break missingId;
      }

      id = R.id.txvPriceUnit;
      TextView txvPriceUnit = rootView.findViewById(id);
      if (txvPriceUnit == null) {
        break missingId;
      }

      // Reached only after all 24 lookups succeed; the cast assumes the layout's root is a
      // ConstraintLayout.
      return new ActivityFuelConsumptionBinding((ConstraintLayout) rootView, btnDistance, edtAmount,
          edtOdometer, edtPrice, fabCancel, fabOk, spnOilType, txtAmount, txtCarName, txtDate,
          txtDistance, txtFEficiency, txtOdometer, txtOilType, txtPrice, txvAmountUnit, txvCarName,
          txvDate, txvDistance, txvDistanceUnit, txvFEfficiency, txvFEfficiencyUnit,
          txvOdometerUnit, txvPriceUnit);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form, for example
    // "com.torlelio.fuelconsumption:id/fabOk", so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need no throws clause, and a layout that lacks a view
    // fails at bind time rather than at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
