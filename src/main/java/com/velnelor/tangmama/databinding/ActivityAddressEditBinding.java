/*
 * Wraps the inflated address edit layout and hands out typed references to its fifteen child views
 * and its LinearLayout root. Callers get an instance from one of the inflate overloads, which
 * build the view tree and pass it to bind, or they call bind directly on a tree inflated
 * elsewhere. bind looks each child up by id in a fixed order. It either builds the object from all
 * fifteen references or throws, naming the first id it could not find. Every reference is set once
 * in the private constructor and never changes afterwards.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;

public final class ActivityAddressEditBinding implements ViewBinding {
  /**
   * The root is the same view object that was passed to bind, cast to LinearLayout, and it is what
   * getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and comes from a findViewById result that bind has already
   * checked for null, so each one stays non-null for the life of the object.
   */
  @NonNull
  public final EditText etAddressDetail;

  @NonNull
  public final EditText etAddressInfo;

  @NonNull
  public final EditText etAddressMobile;

  @NonNull
  public final EditText etAddressName;

  @NonNull
  public final ImageView ivAddressDef;

  @NonNull
  public final LinearLayout llAddressEdit;

  @NonNull
  public final LinearLayout llAddressInfo;

  @NonNull
  public final RelativeLayout rlAddressRegion;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvAddressAdd;

  @NonNull
  public final TextView tvAddressDel;

  @NonNull
  public final TextView tvAddressEdit;

  @NonNull
  public final TextView tvAddressInfoClear;

  @NonNull
  public final TextView tvAddressInfoDiscern;

  @NonNull
  public final TextView tvAddressRegion;

  /**
   * Private, so bind is the only way to create an instance, and every field keeps its non-null
   * guarantee.
   */
  private ActivityAddressEditBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etAddressDetail, @NonNull EditText etAddressInfo,
      @NonNull EditText etAddressMobile, @NonNull EditText etAddressName,
      @NonNull ImageView ivAddressDef, @NonNull LinearLayout llAddressEdit,
      @NonNull LinearLayout llAddressInfo, @NonNull RelativeLayout rlAddressRegion,
      @NonNull TitleView titleView, @NonNull TextView tvAddressAdd, @NonNull TextView tvAddressDel,
      @NonNull TextView tvAddressEdit, @NonNull TextView tvAddressInfoClear,
      @NonNull TextView tvAddressInfoDiscern, @NonNull TextView tvAddressRegion) {
    this.rootView = rootView;
    this.etAddressDetail = etAddressDetail;
    this.etAddressInfo = etAddressInfo;
    this.etAddressMobile = etAddressMobile;
    this.etAddressName = etAddressName;
    this.ivAddressDef = ivAddressDef;
    this.llAddressEdit = llAddressEdit;
    this.llAddressInfo = llAddressInfo;
    this.rlAddressRegion = rlAddressRegion;
    this.titleView = titleView;
    this.tvAddressAdd = tvAddressAdd;
    this.tvAddressDel = tvAddressDel;
    this.tvAddressEdit = tvAddressEdit;
    this.tvAddressInfoClear = tvAddressInfoClear;
    this.tvAddressInfoDiscern = tvAddressInfoDiscern;
    this.tvAddressRegion = tvAddressRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container and the result is attached nowhere; the caller must attach getRoot itself.
   */
  @NonNull
  public static ActivityAddressEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because parent is then
   * dereferenced to add the root.
   */
  @NonNull
  public static ActivityAddressEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent only supplies layout params for the
    // root, and attaching happens explicitly below. This way bind always receives the inflated
    // root, which the inflater would not return if it attached the view itself.
    View root = inflater.inflate(R.layout.activity_address_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must itself be a LinearLayout, or the cast in the return throws ClassCastException
   * after every lookup has passed. findViewById searches rootView and its descendants.
   */
  @NonNull
  public static ActivityAddressEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A null lookup breaks out of this labelled block, which skips the return and falls through to
    // the exception with id still naming the failed view. For example, if et_address_detail is
    // found but et_address_info is not, id equals R.id.et_address_info at the break.
    missingId: {
      // id is reassigned before each lookup so that it names the current view whenever that lookup
      // returns null.
      id = R.id.et_address_detail;
      EditText etAddressDetail = rootView.findViewById(id);
      if (etAddressDetail == null) {
        break missingId;
      }

      id = R.id.et_address_info;
      EditText etAddressInfo = rootView.findViewById(id);
      if (etAddressInfo == null) {
        break missingId;
      }

      id = R.id.et_address_mobile;
      EditText etAddressMobile = rootView.findViewById(id);
      if (etAddressMobile == null) {
        break missingId;
      }

      id = R.id.et_address_name;
      EditText etAddressName = rootView.findViewById(id);
      if (etAddressName == null) {
        break missingId;
      }

      id = R.id.iv_address_def;
      ImageView ivAddressDef = rootView.findViewById(id);
      if (ivAddressDef == null) {
        break missingId;
      }

      id = R.id.ll_address_edit;
      LinearLayout llAddressEdit = rootView.findViewById(id);
      if (llAddressEdit == null) {
        break missingId;
      }

      id = R.id.ll_address_info;
      LinearLayout llAddressInfo = rootView.findViewById(id);
      if (llAddressInfo == null) {
        break missingId;
      }

      id = R.id.rl_address_region;
      RelativeLayout rlAddressRegion = rootView.findViewById(id);
      if (rlAddressRegion == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_address_add;
      TextView tvAddressAdd = rootView.findViewById(id);
      if (tvAddressAdd == null) {
        break missingId;
      }

      id = R.id.tv_address_del;
      TextView tvAddressDel = rootView.findViewById(id);
      if (tvAddressDel == null) {
        break missingId;
      }

      id = R.id.tv_address_edit;
      TextView tvAddressEdit = rootView.findViewById(id);
      if (tvAddressEdit == null) {
        break missingId;
      }

      id = R.id.tv_address_info_clear;
      TextView tvAddressInfoClear = rootView.findViewById(id);
      if (tvAddressInfoClear == null) {
        break missingId;
      }

      id = R.id.tv_address_info_discern;
      TextView tvAddressInfoDiscern = rootView.findViewById(id);
      if (tvAddressInfoDiscern == null) {
        break missingId;
      }

      id = R.id.tv_address_region;
      TextView tvAddressRegion = rootView.findViewById(id);
      if (tvAddressRegion == null) {
        break missingId;
      }

      return new ActivityAddressEditBinding((LinearLayout) rootView, etAddressDetail, etAddressInfo,
          etAddressMobile, etAddressName, ivAddressDef, llAddressEdit, llAddressInfo,
          rlAddressRegion, titleView, tvAddressAdd, tvAddressDel, tvAddressEdit,
          tvAddressInfoClear, tvAddressInfoDiscern, tvAddressRegion);
    }
    // getResourceName turns the integer id into its full package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is raised as an exception rather than returned as null, so callers never
    // receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
