/*
 * Binds a list row that holds a single text view, giving callers typed access to it and to the
 * ConstraintLayout root. Inflate creates the one-text layout and passes it to bind, which throws
 * if the text view is missing.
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

public final class ListItemOneTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txv01;

  /**
   * Private, so bind is the only way to get an instance, and only after the text view has been
   * found.
   */
  private ListItemOneTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txv01) {
    this.rootView = rootView;
    this.txv01 = txv01;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOneTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOneTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; a non-null parent still supplies the root's layout
    // parameters, and attachToParent needs that parent.
    View root = inflater.inflate(R.layout.list_item_one_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOneTextBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if missing, it is reported by its resource name.
    int id;
    // With only one lookup, breaking out always reports txv01 as the missing view.
    missingId: {
      id = R.id.txv01;
      TextView txv01 = rootView.findViewById(id);
      if (txv01 == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ListItemOneTextBinding((ConstraintLayout) rootView, txv01);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
