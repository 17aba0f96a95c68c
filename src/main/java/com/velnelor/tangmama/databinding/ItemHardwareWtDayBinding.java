/*
 * Wraps the item_hardware_wt_day layout so callers reach its five child views through typed final
 * fields. Both inflate overloads end in bind, which looks up every child once. bind either returns
 * a fully populated holder or throws, so no partly filled instance is ever built. Apart from those
 * references the holder keeps no state.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemHardwareWtDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView hardwareBaseTotalTv;

  @NonNull
  public final AppCompatTextView hardwareBigTotalTv;

  @NonNull
  public final AppCompatTextView hardwareDateTv;

  @NonNull
  public final CircleImageView hardwareImv;

  @NonNull
  public final View hardwareLine;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found.
   */
  private ItemHardwareWtDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView hardwareBaseTotalTv,
      @NonNull AppCompatTextView hardwareBigTotalTv, @NonNull AppCompatTextView hardwareDateTv,
      @NonNull CircleImageView hardwareImv, @NonNull View hardwareLine) {
    this.rootView = rootView;
    this.hardwareBaseTotalTv = hardwareBaseTotalTv;
    this.hardwareBigTotalTv = hardwareBigTotalTv;
    this.hardwareDateTv = hardwareDateTv;
    this.hardwareImv = hardwareImv;
    this.hardwareLine = hardwareLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHardwareWtDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHardwareWtDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed at false here, so the parent only supplies layout parameters and the
    // call returns the layout's own root; with true it would return the parent, and bind would
    // search the wrong view.
    View root = inflater.inflate(R.layout.item_hardware_wt_day, parent, false);
    // When this is true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHardwareWtDayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id names the first absent view. For
    // example, if hardware_date_tv is missing, the first two lookups succeed and the message names
    // that view.
    missingId: {
      id = R.id.hardware_base_total_tv;
      AppCompatTextView hardwareBaseTotalTv = rootView.findViewById(id);
      if (hardwareBaseTotalTv == null) {
        break missingId;
      }

      id = R.id.hardware_big_total_tv;
      AppCompatTextView hardwareBigTotalTv = rootView.findViewById(id);
      if (hardwareBigTotalTv == null) {
        break missingId;
      }

      id = R.id.hardware_date_tv;
      AppCompatTextView hardwareDateTv = rootView.findViewById(id);
      if (hardwareDateTv == null) {
        break missingId;
      }

      id = R.id.hardware_imv;
      CircleImageView hardwareImv = rootView.findViewById(id);
      if (hardwareImv == null) {
        break missingId;
      }

      id = R.id.hardware_line;
      View hardwareLine = rootView.findViewById(id);
      if (hardwareLine == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemHardwareWtDayBinding((ConstraintLayout) rootView, hardwareBaseTotalTv,
          hardwareBigTotalTv, hardwareDateTv, hardwareImv, hardwareLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
