/*
 * Inflates the activity_main layout and collects fifteen of its child views into public final
 * fields, with the root kept behind getRoot. inflate(inflater) delegates to the three-argument
 * form, which inflates, optionally attaches the result to a parent, and hands the root to bind.
 * bind can also be called alone on a view tree that already exists. It checks the IDs one after
 * another and stops at the first absent one, so a returned object never holds a null view. The
 * root itself must be a ConstraintLayout.
 */
package com.torlelio.fuelconsumption.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torlelio.fuelconsumption.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The same view that bind received. getRoot returns it, and every field below is one of its
   * descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCarSetting;

  @NonNull
  public final Button btnFindOnline;

  @NonNull
  public final Button btnShowHistory;

  @NonNull
  public final FloatingActionButton fabRegister;

  @NonNull
  public final RecyclerView rcvHistory;

  @NonNull
  public final Spinner spnCar;

  /**
   * txtAverage and txvAverage are separate IDs, and bind looks up and checks each one on its own.
   */
  @NonNull
  public final TextView txtAverage;

  @NonNull
  public final TextView txtHistory;

  @NonNull
  public final TextView txvAverage;

  @NonNull
  public final TextView txvCarName;

  @NonNull
  public final TextView txvGrade;

  @NonNull
  public final TextView txvManufacturer;

  @NonNull
  public final TextView txvMissionType;

  @NonNull
  public final TextView txvModelYear;

  @NonNull
  public final TextView txvOilType;

  /**
   * Takes the sixteen views in the order bind finds them and only stores them; all null checks
   * happen in bind before this is reached.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCarSetting,
      @NonNull Button btnFindOnline, @NonNull Button btnShowHistory,
      @NonNull FloatingActionButton fabRegister, @NonNull RecyclerView rcvHistory,
      @NonNull Spinner spnCar, @NonNull TextView txtAverage, @NonNull TextView txtHistory,
      @NonNull TextView txvAverage, @NonNull TextView txvCarName, @NonNull TextView txvGrade,
      @NonNull TextView txvManufacturer, @NonNull TextView txvMissionType,
      @NonNull TextView txvModelYear, @NonNull TextView txvOilType) {
    this.rootView = rootView;
    this.btnCarSetting = btnCarSetting;
    this.btnFindOnline = btnFindOnline;
    this.btnShowHistory = btnShowHistory;
    this.fabRegister = fabRegister;
    this.rcvHistory = rcvHistory;
    this.spnCar = spnCar;
    this.txtAverage = txtAverage;
    this.txtHistory = txtHistory;
    this.txvAverage = txvAverage;
    this.txvCarName = txvCarName;
    this.txvGrade = txvGrade;
    this.txvManufacturer = txvManufacturer;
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
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout parameters for that parent type, while
    // the false flag leaves attaching to the step below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // This runs before bind, so if bind then throws for a missing view, root has already been
    // added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when a check fails and breaks out, it holds exactly the ID
    // that could not be found.
    int id;
    // Each failed check breaks out of this labelled block and falls through to the throw after it.
    // Only the path on which all fifteen lookups succeed reaches the return inside.
    missingId: {
      id = R.id.btnCarSetting;
      // findViewById searches rootView and its descendants and returns whatever type the variable
      // asks for. A view that has this ID but is not a Button fails here with a
      // ClassCastException, not with the missing-view message.
      Button btnCarSetting = rootView.findViewById(id);
      if (btnCarSetting == null) {
        break missingId;
      }

      id = R.id.btnFindOnline;
      Button btnFindOnline = rootView.findViewById(id);
      if (btnFindOnline == null) {
        break missingId;
      }

      id = R.id.btnShowHistory;
      Button btnShowHistory = rootView.findViewById(id);
      if (btnShowHistory == null) {
        break missingId;
      }

      id = R.id.fabRegister;
      FloatingActionButton fabRegister = rootView.findViewById(id);
      if (fabRegister == null) {
        break missingId;
      }

      id = R.id.rcvHistory;
      RecyclerView rcvHistory = rootView.findViewById(id);
      if (rcvHistory == null) {
        break missingId;
      }

      id = R.id.spnCar;
      Spinner spnCar = rootView.findViewById(id);
      if (spnCar == null) {
        break missingId;
      }

      id = R.id.txtAverage;
      TextView txtAverage = rootView.findViewById(id);
      if (txtAverage == null) {
        break missingId;
      }

      id = R.id.txtHistory;
      TextView txtHistory = rootView.findViewById(id);
      if (txtHistory == null) {
        break missingId;
      }

      id = R.id.txvAverage;
      TextView txvAverage = rootView.findViewById(id);
      if (txvAverage == null) {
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

      id = R.id.txvManufacturer;
      TextView txvManufacturer = rootView.findViewById(id);
      if (txvManufacturer == null) {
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

      // The cast requires rootView itself to be a ConstraintLayout. A different root type throws
      // ClassCastException even when every child was found.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnCarSetting, btnFindOnline,
          btnShowHistory, fabRegister, rcvHistory, spnCar, txtAverage, txtHistory, txvAverage,
          txvCarName, txvGrade, txvManufacturer, txvMissionType, txvModelYear, txvOilType);
    }
    // The message carries the full resource name, for example "Missing required view with ID:
    // com.torlelio.fuelconsumption:id/spnCar", so the broken layout can be found by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
