/*
 * Binds the "mine" page layout. bind finds twenty-three child views (text, image, linear and
 * relative layouts) by id under the root and, only if every one exists, builds an instance holding
 * them with the root in final fields. Lookups run in the same order as the constructor's
 * parameters, and the first absent id aborts binding with a NullPointerException that names it.
 * Both inflate overloads inflate R.layout.fragment_mine and end in bind, so callers get either a
 * complete binding or an exception.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

/**
 * Holds the views of R.layout.fragment_mine, looked up once in bind so callers read fields
 * instead of searching again. The constructor is private, so instances come only from bind.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the layout may declare a TextView or any subclass such as Button under
   * this id. Any other widget type makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView btnLogOut;

  @NonNull
  public final ImageView ivMineHead;

  @NonNull
  public final ImageView ivMineInfo;

  /**
   * Declared as LinearLayout, the same class as the root. Changing this element's type in the
   * layout breaks bind with a ClassCastException.
   */
  @NonNull
  public final LinearLayout llMineExtra;

  @NonNull
  public final LinearLayout llMineFzd;

  @NonNull
  public final RelativeLayout rlMineAbout;

  @NonNull
  public final RelativeLayout rlMineCache;

  @NonNull
  public final RelativeLayout rlMineClear;

  @NonNull
  public final RelativeLayout rlMineDevices;

  @NonNull
  public final RelativeLayout rlMineDzbl;

  @NonNull
  public final RelativeLayout rlMineKtfa;

  @NonNull
  public final RelativeLayout rlMineKtmb;

  @NonNull
  public final RelativeLayout rlMinePermission;

  @NonNull
  public final RelativeLayout rlMineStatus;

  @NonNull
  public final RelativeLayout rlMineXtbg;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvDocumentProgress;

  @NonNull
  public final TextView tvGrowDays;

  @NonNull
  public final TextView tvInsulinPlan;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPregnantRateTime;

  @NonNull
  public final TextView tvPregnantState;

  @NonNull
  public final TextView tvPregnantStatus;

  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLogOut,
      @NonNull ImageView ivMineHead, @NonNull ImageView ivMineInfo,
      @NonNull LinearLayout llMineExtra, @NonNull LinearLayout llMineFzd,
      @NonNull RelativeLayout rlMineAbout, @NonNull RelativeLayout rlMineCache,
      @NonNull RelativeLayout rlMineClear, @NonNull RelativeLayout rlMineDevices,
      @NonNull RelativeLayout rlMineDzbl, @NonNull RelativeLayout rlMineKtfa,
      @NonNull RelativeLayout rlMineKtmb, @NonNull RelativeLayout rlMinePermission,
      @NonNull RelativeLayout rlMineStatus, @NonNull RelativeLayout rlMineXtbg,
      @NonNull TextView tvCacheSize, @NonNull TextView tvDocumentProgress,
      @NonNull TextView tvGrowDays, @NonNull TextView tvInsulinPlan, @NonNull TextView tvNickname,
      @NonNull TextView tvPregnantRateTime, @NonNull TextView tvPregnantState,
      @NonNull TextView tvPregnantStatus) {
    this.rootView = rootView;
    this.btnLogOut = btnLogOut;
    this.ivMineHead = ivMineHead;
    this.ivMineInfo = ivMineInfo;
    this.llMineExtra = llMineExtra;
    this.llMineFzd = llMineFzd;
    this.rlMineAbout = rlMineAbout;
    this.rlMineCache = rlMineCache;
    this.rlMineClear = rlMineClear;
    this.rlMineDevices = rlMineDevices;
    this.rlMineDzbl = rlMineDzbl;
    this.rlMineKtfa = rlMineKtfa;
    this.rlMineKtmb = rlMineKtmb;
    this.rlMinePermission = rlMinePermission;
    this.rlMineStatus = rlMineStatus;
    this.rlMineXtbg = rlMineXtbg;
    this.tvCacheSize = tvCacheSize;
    this.tvDocumentProgress = tvDocumentProgress;
    this.tvGrowDays = tvGrowDays;
    this.tvInsulinPlan = tvInsulinPlan;
    this.tvNickname = tvNickname;
    this.tvPregnantRateTime = tvPregnantRateTime;
    this.tvPregnantState = tvPregnantState;
    this.tvPregnantStatus = tvPregnantStatus;
  }

  /**
   * Returns the view bind was given, narrowed to LinearLayout by the cast in bind. For callers of
   * inflate this is the freshly inflated layout root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent. The root stays detached and its layout
   * params are not derived from any container.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater create layout params suited to the
    // parent for the root. The root is still only added when attachToParent asks for it.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Labelled block: a break jumps past the return to the error code, with id left at the view
    // that failed. For example, if tv_nickname is absent, the nineteen earlier lookups succeeded
    // and the message names tv_nickname.
    missingId: {
      id = R.id.btn_log_out;
      TextView btnLogOut = rootView.findViewById(id);
      if (btnLogOut == null) {
        break missingId;
      }

      id = R.id.iv_mine_head;
      ImageView ivMineHead = rootView.findViewById(id);
      if (ivMineHead == null) {
        break missingId;
      }

      id = R.id.iv_mine_info;
      ImageView ivMineInfo = rootView.findViewById(id);
      if (ivMineInfo == null) {
        break missingId;
      }

      id = R.id.ll_mine_extra;
      LinearLayout llMineExtra = rootView.findViewById(id);
      if (llMineExtra == null) {
        break missingId;
      }

      id = R.id.ll_mine_fzd;
      LinearLayout llMineFzd = rootView.findViewById(id);
      if (llMineFzd == null) {
        break missingId;
      }

      id = R.id.rl_mine_about;
      RelativeLayout rlMineAbout = rootView.findViewById(id);
      if (rlMineAbout == null) {
        break missingId;
      }

      id = R.id.rl_mine_cache;
      RelativeLayout rlMineCache = rootView.findViewById(id);
      if (rlMineCache == null) {
        break missingId;
      }

      id = R.id.rl_mine_clear;
      RelativeLayout rlMineClear = rootView.findViewById(id);
      if (rlMineClear == null) {
        break missingId;
      }

      id = R.id.rl_mine_devices;
      RelativeLayout rlMineDevices = rootView.findViewById(id);
      if (rlMineDevices == null) {
        break missingId;
      }

      id = R.id.rl_mine_dzbl;
      RelativeLayout rlMineDzbl = rootView.findViewById(id);
      if (rlMineDzbl == null) {
        break missingId;
      }

      id = R.id.rl_mine_ktfa;
      RelativeLayout rlMineKtfa = rootView.findViewById(id);
      if (rlMineKtfa == null) {
        break missingId;
      }

      id = R.id.rl_mine_ktmb;
      RelativeLayout rlMineKtmb = rootView.findViewById(id);
      if (rlMineKtmb == null) {
        break missingId;
      }

      id = R.id.rl_mine_permission;
      RelativeLayout rlMinePermission = rootView.findViewById(id);
      if (rlMinePermission == null) {
        break missingId;
      }

      id = R.id.rl_mine_status;
      RelativeLayout rlMineStatus = rootView.findViewById(id);
      if (rlMineStatus == null) {
        break missingId;
      }

      id = R.id.rl_mine_xtbg;
      RelativeLayout rlMineXtbg = rootView.findViewById(id);
      if (rlMineXtbg == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = rootView.findViewById(id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_document_progress;
      TextView tvDocumentProgress = rootView.findViewById(id);
      if (tvDocumentProgress == null) {
        break missingId;
      }

      id = R.id.tv_grow_days;
      TextView tvGrowDays = rootView.findViewById(id);
      if (tvGrowDays == null) {
        break missingId;
      }

      id = R.id.tv_insulin_plan;
      TextView tvInsulinPlan = rootView.findViewById(id);
      if (tvInsulinPlan == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_pregnant_rate_time;
      TextView tvPregnantRateTime = rootView.findViewById(id);
      if (tvPregnantRateTime == null) {
        break missingId;
      }

      id = R.id.tv_pregnant_state;
      TextView tvPregnantState = rootView.findViewById(id);
      if (tvPregnantState == null) {
        break missingId;
      }

      id = R.id.tv_pregnant_status;
      TextView tvPregnantStatus = rootView.findViewById(id);
      if (tvPregnantStatus == null) {
        break missingId;
      }

      // All twenty-three lookups passed. The root cast throws ClassCastException if the layout's
      // top element is of another type.
      return new FragmentMineBinding((LinearLayout) rootView, btnLogOut, ivMineHead, ivMineInfo,
          llMineExtra, llMineFzd, rlMineAbout, rlMineCache, rlMineClear, rlMineDevices, rlMineDzbl,
          rlMineKtfa, rlMineKtmb, rlMinePermission, rlMineStatus, rlMineXtbg, tvCacheSize,
          tvDocumentProgress, tvGrowDays, tvInsulinPlan, tvNickname, tvPregnantRateTime,
          tvPregnantState, tvPregnantStatus);
    }
    // Reached only via break, so id is always the first missing view's id. getResourceName gives
    // its package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
