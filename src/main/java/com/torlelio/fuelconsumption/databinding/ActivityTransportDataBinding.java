/*
 * Inflates the activity_transport_data layout and holds its button, floating action button and
 * message text view. inflate builds the tree and may attach it to a parent before calling bind.
 * bind looks up the three IDs in order, throws a NullPointerException naming the first missing
 * one, and otherwise wraps them with the root cast to ConstraintLayout.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityTransportDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSendCsv;

  @NonNull
  public final FloatingActionButton fabBack;

  @NonNull
  public final TextView txvMessage;

  private ActivityTransportDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSendCsv, @NonNull FloatingActionButton fabBack,
      @NonNull TextView txvMessage) {
    this.rootView = rootView;
    this.btnSendCsv = btnSendCsv;
    this.fabBack = fabBack;
    this.txvMessage = txvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransportDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransportDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent used only for layout parameters. The explicit addView
    // below handles attaching and runs before bind can throw.
    View root = inflater.inflate(R.layout.activity_transport_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransportDataBinding bind(@NonNull View rootView) {
    // Records the ID of each lookup before it happens, so a failure can still be named after the
    // break.
    int id;
    // Every null check breaks to the throw after this block. Success returns from inside it, so
    // the throw is reached only when a view is missing.
    missingId: {
      id = R.id.btnSendCsv;
      Button btnSendCsv = rootView.findViewById(id);
      if (btnSendCsv == null) {
        break missingId;
      }

      id = R.id.fabBack;
      FloatingActionButton fabBack = rootView.findViewById(id);
      if (fabBack == null) {
        break missingId;
      }

      id = R.id.txvMessage;
      TextView txvMessage = rootView.findViewById(id);
      if (txvMessage == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new ActivityTransportDataBinding((ConstraintLayout) rootView, btnSendCsv, fabBack,
          txvMessage);
    }
    // Converts the failing ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
