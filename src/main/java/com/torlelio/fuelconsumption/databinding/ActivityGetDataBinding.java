/*
 * Gives typed access to the views of the data lookup screen. inflate builds
 * R.layout.activity_get_data and passes its root to bind, or bind works on a tree that is already
 * inflated. bind finds every required ID under the root and builds an instance only if none is
 * missing; otherwise it throws a NullPointerException naming the first missing ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torlelio.fuelconsumption.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityGetDataBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to ConstraintLayout, so another root type fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtModelYearFrom;

  @NonNull
  public final EditText edtModelYearTo;

  @NonNull
  public final FloatingActionButton fabBack;

  @NonNull
  public final FloatingActionButton fabFind;

  @NonNull
  public final RecyclerView rcvGetData;

  @NonNull
  public final Spinner spnCarName;

  @NonNull
  public final Spinner spnManufacturer;

  @NonNull
  public final TextView txtCarName;

  @NonNull
  public final TextView txtManufacturer;

  @NonNull
  public final TextView txtModelYear;

  @NonNull
  public final TextView txtRangeChar;

  /**
   * Private, so only bind creates instances; bind's argument order must match, because several
   * parameters share the same type and a swap would still compile.
   */
  private ActivityGetDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtModelYearFrom, @NonNull EditText edtModelYearTo,
      @NonNull FloatingActionButton fabBack, @NonNull FloatingActionButton fabFind,
      @NonNull RecyclerView rcvGetData, @NonNull Spinner spnCarName, @NonNull Spinner spnManufacturer,
      @NonNull TextView txtCarName, @NonNull TextView txtManufacturer,
      @NonNull TextView txtModelYear, @NonNull TextView txtRangeChar) {
    this.rootView = rootView;
    this.edtModelYearFrom = edtModelYearFrom;
    this.edtModelYearTo = edtModelYearTo;
    this.fabBack = fabBack;
    this.fabFind = fabFind;
    this.rcvGetData = rcvGetData;
    this.spnCarName = spnCarName;
    this.spnManufacturer = spnManufacturer;
    this.txtCarName = txtCarName;
    this.txtManufacturer = txtManufacturer;
    this.txtModelYear = txtModelYear;
    this.txtRangeChar = txtRangeChar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the code adds root to parent by hand so bind receives the
    // layout's own root. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_get_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetDataBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the lookup.
    int id;
    // Each failed lookup breaks out to the error code after this block, with id still holding the
    // ID that was not found; this block checks eleven views.
    missingId: {
      id = R.id.edtModelYearFrom;
      EditText edtModelYearFrom = rootView.findViewById(id);
      if (edtModelYearFrom == null) {
        break missingId;
      }

      id = R.id.edtModelYearTo;
      EditText edtModelYearTo = rootView.findViewById(id);
      if (edtModelYearTo == null) {
        break missingId;
      }

      id = R.id.fabBack;
      FloatingActionButton fabBack = rootView.findViewById(id);
      if (fabBack == null) {
        break missingId;
      }

      id = R.id.fabFind;
      FloatingActionButton fabFind = rootView.findViewById(id);
      if (fabFind == null) {
        break missingId;
      }

      id = R.id.rcvGetData;
      // Only located here; this code sets no adapter or layout manager on it.
      RecyclerView rcvGetData = rootView.findViewById(id);
      if (rcvGetData == null) {
        break missingId;
      }

      id = R.id.spnCarName;
      Spinner spnCarName = rootView.findViewById(id);
      if (spnCarName == null) {
        break missingId;
      }

      id = R.id.spnManufacturer;
      Spinner spnManufacturer = rootView.findViewById(id);
      if (spnManufacturer == null) {
        break missingId;
      }

      id = R.id.txtCarName;
      TextView txtCarName = rootView.findViewById(id);
      if (txtCarName == null) {
        break missingId;
      }

      id = R.id.txtManufacturer;
      TextView txtManufacturer = rootView.findViewById(id);
      if (txtManufacturer == null) {
        break missingId;
      }

      id = R.id.txtModelYear;
      TextView txtModelYear = rootView.findViewById(id);
      if (txtModelYear == null) {
        break missingId;
      }

      id = R.id.txtRangeChar;
      TextView txtRangeChar = rootView.findViewById(id);
      if (txtRangeChar == null) {
        break missingId;
      }

      // Runs only when all eleven views were found; assumes the layout's root is a
      // ConstraintLayout.
      return new ActivityGetDataBinding((ConstraintLayout) rootView, edtModelYearFrom,
          edtModelYearTo, fabBack, fabFind, rcvGetData, spnCarName, spnManufacturer, txtCarName,
          txtManufacturer, txtModelYear, txtRangeChar);
    }
    // Gives the full package:type/entry name of the missing ID, for example
    // "com.torlelio.fuelconsumption:id/fabFind".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
