/*
 * Builds a ViewBinding over R.layout.activity_blood_sugar, whose root is a RelativeLayout and
 * which holds a tab strip, a ViewPager2 and top-bar controls. Both inflate overloads end in bind,
 * which finds eight views in a fixed order and passes them to the private constructor. The six
 * fields from addRecordText onward reuse those lookups, so each aliases an earlier field;
 * rlSugarBind and rlTitleView stand alone. A missing required id, or a root of another type, makes
 * bind throw.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.custom.CustomTabLayout;

public final class ActivityBloodSugarBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final RelativeLayout rlSugarBind;

  @NonNull
  public final RelativeLayout rlTitleView;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final CustomTabLayout tlView;

  @NonNull
  public final TextView tvAddRecord;

  @NonNull
  public final TextView tvSugarBind;

  @NonNull
  public final ViewPager2 vpView;

  /**
   * Same TextView as tvAddRecord, since bind passes that one lookup for both parameters.
   */
  @NonNull
  public final TextView addRecordText;

  /**
   * Same TextView as tvSugarBind.
   */
  @NonNull
  public final TextView bindText;

  /**
   * Same ImageView as ivFinish; a click listener set through either field lands on one view.
   */
  @NonNull
  public final ImageView finishIcon;

  /**
   * Same CustomTabLayout as tlView.
   */
  @NonNull
  public final CustomTabLayout tabLayout;

  /**
   * Same RelativeLayout as rlTop.
   */
  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Same ViewPager2 as vpView; an adapter set through either field drives one pager.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private ActivityBloodSugarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivFinish,
      @NonNull RelativeLayout rlSugarBind, @NonNull RelativeLayout rlTitleView,
      @NonNull RelativeLayout rlTop, @NonNull CustomTabLayout tlView,
      @NonNull TextView tvAddRecord, @NonNull TextView tvSugarBind, @NonNull ViewPager2 vpView,
      @NonNull TextView addRecordText,
      @NonNull TextView bindText,
      @NonNull ImageView finishIcon,
      @NonNull CustomTabLayout tabLayout,
      @NonNull RelativeLayout topLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivFinish = ivFinish;
    this.rlSugarBind = rlSugarBind;
    this.rlTitleView = rlTitleView;
    this.rlTop = rlTop;
    this.tlView = tlView;
    this.tvAddRecord = tvAddRecord;
    this.tvSugarBind = tvSugarBind;
    this.vpView = vpView;
    this.addRecordText = addRecordText;
    this.bindText = bindText;
    this.finishIcon = finishIcon;
    this.tabLayout = tabLayout;
    this.topLayout = topLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBloodSugarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBloodSugarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so bind receives the layout root and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_blood_sugar, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBloodSugarBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // A failed lookup breaks out with id set to that view's id. If both iv_finish and vp_view are
    // missing, only iv_finish is reported because it is checked first.
    missingId: {
      id = R.id.iv_finish;
      ImageView ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.rl_sugar_bind;
      RelativeLayout rlSugarBind = rootView.findViewById(id);
      if (rlSugarBind == null) {
        break missingId;
      }

      id = R.id.rl_title_view;
      RelativeLayout rlTitleView = rootView.findViewById(id);
      if (rlTitleView == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tl_view;
      CustomTabLayout tlView = rootView.findViewById(id);
      if (tlView == null) {
        break missingId;
      }

      id = R.id.tv_add_record;
      TextView tvAddRecord = rootView.findViewById(id);
      if (tvAddRecord == null) {
        break missingId;
      }

      id = R.id.tv_sugar_bind;
      TextView tvSugarBind = rootView.findViewById(id);
      if (tvSugarBind == null) {
        break missingId;
      }

      id = R.id.vp_view;
      ViewPager2 vpView = rootView.findViewById(id);
      if (vpView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout. The last six arguments
      // repeat earlier locals to fill the alias fields.
      return new ActivityBloodSugarBinding((RelativeLayout) rootView, ivFinish, rlSugarBind,
          rlTitleView, rlTop, tlView, tvAddRecord, tvSugarBind, vpView,
          tvAddRecord,
          tvSugarBind,
          ivFinish,
          tlView,
          rlTop,
          vpView);
    }
    // getResourceName turns the failing id into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
