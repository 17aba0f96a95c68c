/*
 * Binds the item_hardware_wt_rate_record layout, exposing a RecyclerView, three text views and a
 * divider view as final fields. Callers either inflate through an overload or pass an existing
 * root to bind. Both routes check that all five children exist before a holder is built. getRoot
 * returns the privately held root.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemHardwareWtRateRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView hardwareItemRecyclerview;

  @NonNull
  public final TextView hardwareLable1;

  @NonNull
  public final TextView hardwareLable2;

  @NonNull
  public final TextView hardwareLable3;

  @NonNull
  public final View viewLine;

  private ItemHardwareWtRateRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView hardwareItemRecyclerview, @NonNull TextView hardwareLable1,
      @NonNull TextView hardwareLable2, @NonNull TextView hardwareLable3, @NonNull View viewLine) {
    this.rootView = rootView;
    this.hardwareItemRecyclerview = hardwareItemRecyclerview;
    this.hardwareLable1 = hardwareLable1;
    this.hardwareLable2 = hardwareLable2;
    this.hardwareLable3 = hardwareLable3;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHardwareWtRateRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root receives no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHardwareWtRateRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here; the view is added separately below, so the returned
    // root is the layout's own top view.
    View root = inflater.inflate(R.layout.item_hardware_wt_rate_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHardwareWtRateRecordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. The labeled block gives every failure
    // one shared exit, which reports the id assigned last.
    missingId: {
      id = R.id.hardware_item_recyclerview;
      RecyclerView hardwareItemRecyclerview = rootView.findViewById(id);
      if (hardwareItemRecyclerview == null) {
        break missingId;
      }

      id = R.id.hardware_lable1;
      TextView hardwareLable1 = rootView.findViewById(id);
      if (hardwareLable1 == null) {
        break missingId;
      }

      id = R.id.hardware_lable2;
      TextView hardwareLable2 = rootView.findViewById(id);
      if (hardwareLable2 == null) {
        break missingId;
      }

      id = R.id.hardware_lable3;
      TextView hardwareLable3 = rootView.findViewById(id);
      if (hardwareLable3 == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null; the cast succeeds only if the root is
      // a ConstraintLayout.
      return new ItemHardwareWtRateRecordBinding((ConstraintLayout) rootView,
          hardwareItemRecyclerview, hardwareLable1, hardwareLable2, hardwareLable3, viewLine);
    }
    // getResourceName turns the numeric id into a readable package:type/entry string. For example,
    // the message ends in id/view_line when only the divider is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
