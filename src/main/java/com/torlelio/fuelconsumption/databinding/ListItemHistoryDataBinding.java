/*
 * Wraps one history list row, holding its two buttons and six text views as final fields so
 * callers can show a record and attach click handlers directly. Inflate creates the history item
 * layout and delegates to bind, and bind can also be used on a view created elsewhere. Bind
 * resolves each child in turn and builds the object only when all eight exist; otherwise it throws
 * and names the first view it could not find.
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

public final class ListItemHistoryDataBinding implements ViewBinding {
  /**
   * The row's top view, returned by getRoot for adding to a list or container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final TextView txvAmount;

  @NonNull
  public final TextView txvCarName;

  @NonNull
  public final TextView txvDate;

  @NonNull
  public final TextView txvDistance;

  @NonNull
  public final TextView txvEfficiency;

  @NonNull
  public final TextView txvOdometer;

  /**
   * Reached only from bind, so every argument here has already been checked for null.
   */
  private ListItemHistoryDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDelete, @NonNull Button btnSend, @NonNull TextView txvAmount,
      @NonNull TextView txvCarName, @NonNull TextView txvDate, @NonNull TextView txvDistance,
      @NonNull TextView txvEfficiency, @NonNull TextView txvOdometer) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSend = btnSend;
    this.txvAmount = txvAmount;
    this.txvCarName = txvCarName;
    this.txvDate = txvDate;
    this.txvDistance = txvDistance;
    this.txvEfficiency = txvEfficiency;
    this.txvOdometer = txvOdometer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHistoryDataBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the returned row is unattached and has no parent-based layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHistoryDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is turned off here; the parent, when non-null, only determines the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.list_item_history_data, parent, false);
    if (attachToParent) {
      // The caller must pass a non-null parent whenever attachToParent is true, because addView is
      // called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHistoryDataBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Breaking out of this labeled block bypasses the constructor call; id then names the view
    // whose lookup failed, for example R.id.txvAmount when both buttons were found but the amount
    // view was not.
    missingId: {
      id = R.id.btnDelete;
      Button btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.txvAmount;
      TextView txvAmount = rootView.findViewById(id);
      if (txvAmount == null) {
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

      id = R.id.txvEfficiency;
      TextView txvEfficiency = rootView.findViewById(id);
      if (txvEfficiency == null) {
        break missingId;
      }

      id = R.id.txvOdometer;
      TextView txvOdometer = rootView.findViewById(id);
      if (txvOdometer == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout and throws ClassCastException
      // for any other type.
      return new ListItemHistoryDataBinding((ConstraintLayout) rootView, btnDelete, btnSend,
          txvAmount, txvCarName, txvDate, txvDistance, txvEfficiency, txvOdometer);
    }
    // Maps the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
