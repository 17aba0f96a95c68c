/*
 * Binds the item_hardware_wt_big_record layout: a ConstraintLayout root holding a nested
 * RecyclerView, three label TextViews and a plain View. The inflate overloads build the tree and
 * pass it to bind. bind finds the five children by id in order and returns them together, or
 * throws with the resource name of the first one missing.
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

public final class ItemHardwareWtBigRecordBinding implements ViewBinding {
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

  /**
   * Held as a plain View, so bind applies no cast and any view class at view_line is accepted.
   */
  @NonNull
  public final View viewLine;

  private ItemHardwareWtBigRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView hardwareItemRecyclerview, @NonNull TextView hardwareLable1,
      @NonNull TextView hardwareLable2, @NonNull TextView hardwareLable3,
      @NonNull View viewLine) {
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
  public static ItemHardwareWtBigRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach. The view is added to parent only when attachToParent is
   * true, so that case needs a non-null parent.
   */
  @NonNull
  public static ItemHardwareWtBigRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hardware_wt_big_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the subtree under rootView. Typed children that are found with the wrong
   * class fail their cast with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static ItemHardwareWtBigRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order is recycler view, label 1, label 2, label 3, then view_line. The first missing
      // view in this order is the one reported.
      id = R.id.hardware_item_recyclerview;
      RecyclerView hardwareItemRecyclerview = (RecyclerView) rootView.findViewById(id);
      if (hardwareItemRecyclerview == null) {
        break missingId;
      }

      id = R.id.hardware_lable1;
      TextView hardwareLable1 = (TextView) rootView.findViewById(id);
      if (hardwareLable1 == null) {
        break missingId;
      }

      id = R.id.hardware_lable2;
      TextView hardwareLable2 = (TextView) rootView.findViewById(id);
      if (hardwareLable2 == null) {
        break missingId;
      }

      id = R.id.hardware_lable3;
      TextView hardwareLable3 = (TextView) rootView.findViewById(id);
      if (hardwareLable3 == null) {
        break missingId;
      }

      id = R.id.view_line;
      // No cast, unlike the other lookups, because the field type is View.
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after every child was found, so a wrong
      // root type surfaces here.
      return new ItemHardwareWtBigRecordBinding((ConstraintLayout) rootView,
          hardwareItemRecyclerview, hardwareLable1, hardwareLable2, hardwareLable3, viewLine);
    }
    // id is the last id assigned before the break, which is the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
