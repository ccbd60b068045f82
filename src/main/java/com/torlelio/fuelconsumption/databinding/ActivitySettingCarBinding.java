/*
 * Inflates the activity_setting_car layout and holds its two floating action buttons and its
 * RecyclerView. inflate creates the tree, attaches it to the parent only when asked, and passes it
 * to bind. bind finds the three views in order and throws on the first missing one, so callers
 * never see a partly filled object.
 */
package com.torlelio.fuelconsumption.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torlelio.fuelconsumption.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivitySettingCarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final FloatingActionButton fabOk;

  @NonNull
  public final RecyclerView rcvCarList;

  private ActivitySettingCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabAdd, @NonNull FloatingActionButton fabOk,
      @NonNull RecyclerView rcvCarList) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.fabOk = fabOk;
    this.rcvCarList = rcvCarList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; adding to it happens in the next
    // step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingCarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If fabAdd is absent, bind stops here and reports it, even if fabOk and rcvCarList are
      // missing too.
      id = R.id.fabAdd;
      FloatingActionButton fabAdd = rootView.findViewById(id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.fabOk;
      FloatingActionButton fabOk = rootView.findViewById(id);
      if (fabOk == null) {
        break missingId;
      }

      id = R.id.rcvCarList;
      RecyclerView rcvCarList = rootView.findViewById(id);
      if (rcvCarList == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast fails if the root is not a
      // ConstraintLayout.
      return new ActivitySettingCarBinding((ConstraintLayout) rootView, fabAdd, fabOk, rcvCarList);
    }
    // Turns the numeric ID into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
