/*
 * Binds the item_doctor_head layout: three banner ImageViews and a LinearLayout found by id under
 * a LinearLayout root. The inflate overloads create the tree and hand it to bind. bind looks up
 * the four children in order and returns them together, or throws naming the first one not found.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemDoctorHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDoctorBanner1;

  @NonNull
  public final ImageView ivDoctorBanner2;

  @NonNull
  public final ImageView ivDoctorBanner3;

  @NonNull
  public final LinearLayout llDoctorBanner;

  private ItemDoctorHeadBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDoctorBanner1,
      @NonNull ImageView ivDoctorBanner2, @NonNull ImageView ivDoctorBanner3,
      @NonNull LinearLayout llDoctorBanner) {
    this.rootView = rootView;
    this.ivDoctorBanner1 = ivDoctorBanner1;
    this.ivDoctorBanner2 = ivDoctorBanner2;
    this.ivDoctorBanner3 = ivDoctorBanner3;
    this.llDoctorBanner = llDoctorBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's XML layout params are not resolved against any container and
   * the returned view is left detached.
   */
  @NonNull
  public static ItemDoctorHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. The view is added to parent here only when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ItemDoctorHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_doctor_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoctorHeadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run banner1, banner2, banner3, then ll_doctor_banner. When several are missing,
      // the error names the earliest in this sequence.
      id = R.id.iv_doctor_banner1;
      ImageView ivDoctorBanner1 = (ImageView) rootView.findViewById(id);
      if (ivDoctorBanner1 == null) {
        break missingId;
      }

      id = R.id.iv_doctor_banner2;
      ImageView ivDoctorBanner2 = (ImageView) rootView.findViewById(id);
      if (ivDoctorBanner2 == null) {
        break missingId;
      }

      id = R.id.iv_doctor_banner3;
      ImageView ivDoctorBanner3 = (ImageView) rootView.findViewById(id);
      if (ivDoctorBanner3 == null) {
        break missingId;
      }

      id = R.id.ll_doctor_banner;
      LinearLayout llDoctorBanner = (LinearLayout) rootView.findViewById(id);
      if (llDoctorBanner == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child was found, so a wrong root type
      // shows up as ClassCastException at this point.
      return new ItemDoctorHeadBinding((LinearLayout) rootView, ivDoctorBanner1, ivDoctorBanner2,
          ivDoctorBanner3, llDoctorBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
