/*
 * Gives typed access to the eight text views of one data list row, so an adapter or screen can
 * write values into them without repeated view searches. Inflate builds the list item layout and
 * passes its root to bind, which checks that every text view exists before creating the object. If
 * any is absent, bind throws rather than returning a partly filled binding. The references are
 * final, so each instance serves the single row it was bound to.
 */
package com.torlelio.fuelconsumption.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torlelio.fuelconsumption.R;

public final class ListItemGetDataBinding implements ViewBinding {
  /**
   * Private root, reachable only through getRoot; its ConstraintLayout type matches the cast made
   * in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txvCarName;

  @NonNull
  public final TextView txvDate;

  @NonNull
  public final TextView txvDistance;

  @NonNull
  public final TextView txvEfficiency;

  @NonNull
  public final TextView txvGrade;

  @NonNull
  public final TextView txvMissionType;

  @NonNull
  public final TextView txvModelYear;

  @NonNull
  public final TextView txvOilType;

  /**
   * Only bind calls this, and only after all eight lookups returned non-null views.
   */
  private ListItemGetDataBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txvCarName,
      @NonNull TextView txvDate, @NonNull TextView txvDistance, @NonNull TextView txvEfficiency,
      @NonNull TextView txvGrade, @NonNull TextView txvMissionType,
      @NonNull TextView txvModelYear, @NonNull TextView txvOilType) {
    this.rootView = rootView;
    this.txvCarName = txvCarName;
    this.txvDate = txvDate;
    this.txvDistance = txvDistance;
    this.txvEfficiency = txvEfficiency;
    this.txvGrade = txvGrade;
    this.txvMissionType = txvMissionType;
    this.txvModelYear = txvModelYear;
    this.txvOilType = txvOilType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGetDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the row is neither attached nor given parent-specific
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGetDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from adding the row; the parent, if given, only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.list_item_get_data, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since the row is added to it
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGetDataBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order, and the first null one jumps past the return to the throw below;
    // if txvDate and txvGrade were both missing, id would stay R.id.txvDate and only that one
    // would be reported.
    missingId: {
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

      id = R.id.txvEfficiency;
      TextView txvEfficiency = rootView.findViewById(id);
      if (txvEfficiency == null) {
        break missingId;
      }

      id = R.id.txvGrade;
      TextView txvGrade = rootView.findViewById(id);
      if (txvGrade == null) {
        break missingId;
      }

      id = R.id.txvMissionType;
      TextView txvMissionType = rootView.findViewById(id);
      if (txvMissionType == null) {
        break missingId;
      }

      id = R.id.txvModelYear;
      TextView txvModelYear = rootView.findViewById(id);
      if (txvModelYear == null) {
        break missingId;
      }

      id = R.id.txvOilType;
      TextView txvOilType = rootView.findViewById(id);
      if (txvOilType == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout, or this cast fails with ClassCastException.
      return new ListItemGetDataBinding((ConstraintLayout) rootView, txvCarName, txvDate,
          txvDistance, txvEfficiency, txvGrade, txvMissionType, txvModelYear, txvOilType);
    }
    // The id still holds the failed lookup, and its resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
