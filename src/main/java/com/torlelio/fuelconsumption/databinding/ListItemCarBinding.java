/*
 * Holds direct references to the two buttons and six text views of one car list row, so callers
 * can fill and wire a row without searching its view tree again. A row comes from inflate, which
 * builds the car list item layout and hands its root to bind, or from bind alone when the view
 * already exists. Bind looks up every child, and the object is created only once all eight are
 * found, so no field can be null. The fields never change afterward, which ties one instance to
 * one inflated row.
 */
package com.torlelio.fuelconsumption.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torlelio.fuelconsumption.R;

public final class ListItemCarBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as the ViewBinding interface requires; typed as
   * ConstraintLayout because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final TextView txvCarName;

  @NonNull
  public final TextView txvGrade;

  @NonNull
  public final TextView txvHandle;

  @NonNull
  public final TextView txvManufacturer;

  @NonNull
  public final TextView txvModelYear;

  @NonNull
  public final TextView txvOilType;

  /**
   * Private, so instances come only from bind, after every child lookup has succeeded.
   */
  private ListItemCarBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDelete,
      @NonNull Button btnEdit, @NonNull TextView txvCarName, @NonNull TextView txvGrade,
      @NonNull TextView txvHandle, @NonNull TextView txvManufacturer,
      @NonNull TextView txvModelYear, @NonNull TextView txvOilType) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.txvCarName = txvCarName;
    this.txvGrade = txvGrade;
    this.txvHandle = txvHandle;
    this.txvManufacturer = txvManufacturer;
    this.txvModelYear = txvModelYear;
    this.txvOilType = txvOilType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, yet a non-null parent still shapes the
    // root's layout parameters; attaching is done separately below.
    View root = inflater.inflate(R.layout.list_item_car, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCarBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block and skips the return, so control falls to the throw
    // with id still holding the missing view; if btnEdit is absent, id is R.id.btnEdit and the
    // btnDelete already found is discarded.
    missingId: {
      id = R.id.btnDelete;
      Button btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      Button btnEdit = rootView.findViewById(id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.txvCarName;
      TextView txvCarName = rootView.findViewById(id);
      if (txvCarName == null) {
        break missingId;
      }

      id = R.id.txvGrade;
      TextView txvGrade = rootView.findViewById(id);
      if (txvGrade == null) {
        break missingId;
      }

      id = R.id.txvHandle;
      TextView txvHandle = rootView.findViewById(id);
      if (txvHandle == null) {
        break missingId;
      }

      id = R.id.txvManufacturer;
      TextView txvManufacturer = rootView.findViewById(id);
      if (txvManufacturer == null) {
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

      // The bound root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ListItemCarBinding((ConstraintLayout) rootView, btnDelete, btnEdit, txvCarName,
          txvGrade, txvHandle, txvManufacturer, txvModelYear, txvOilType);
    }
    // Converts the numeric id into its full resource name so the message shows a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
