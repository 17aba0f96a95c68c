/*
 * Holds typed references to the 29 views of the weight management layout under a LinearLayout
 * root. These include text labels, plain divider views and the SemicircleProgressView and
 * WeightManageLineView custom widgets. Both inflate overloads inflate the layout detached,
 * optionally add it to a parent, and hand the root to bind. bind looks up each id in a fixed
 * order, stops at the first null and throws naming that id, so a binding exists only when every
 * view is present. The private constructor only stores what bind found, and all fields are final.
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
import com.velnelor.tangmama.widget.SemicircleProgressView;
import com.velnelor.tangmama.widget.TitleView;
import com.velnelor.tangmama.widget.WeightManageLineView;

public final class ActivityWeightManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWeightExplain;

  /**
   * Bound as RelativeLayout. The layout must declare these two ids on RelativeLayout elements or
   * subclasses, or the casts in bind throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout rlWeightBind;

  @NonNull
  public final RelativeLayout rlWeightInfo;

  /**
   * Custom view from the app's widget package. The element with id sp_view must be this class for
   * the cast in bind to hold.
   */
  @NonNull
  public final SemicircleProgressView spView;

  /**
   * This is TitleView, not the TitleViewAll used by the waiting-bag binding. The cast is by class,
   * so the layout element type has to match.
   */
  @NonNull
  public final TitleView titleView;

  /**
   * Twenty TextView fields start here, each filled from its own id in bind. None is optional, so
   * removing any of these ids from the layout makes bind throw.
   */
  @NonNull
  public final TextView tvAddRecord;

  @NonNull
  public final TextView tvWeightBind;

  @NonNull
  public final TextView tvWeightBmi;

  @NonNull
  public final TextView tvWeightConnect;

  /**
   * The five tvWeightDate fields are separate views with separate ids. They are looked up in the
   * order plain, all, month, quarter, week.
   */
  @NonNull
  public final TextView tvWeightDate;

  @NonNull
  public final TextView tvWeightDateAll;

  @NonNull
  public final TextView tvWeightDateMonth;

  @NonNull
  public final TextView tvWeightDateQuarter;

  @NonNull
  public final TextView tvWeightDateWeek;

  @NonNull
  public final TextView tvWeightExplain;

  @NonNull
  public final TextView tvWeightLineTitle;

  @NonNull
  public final TextView tvWeightNow;

  @NonNull
  public final TextView tvWeightProposal;

  @NonNull
  public final TextView tvWeightState;

  @NonNull
  public final TextView tvWeightTips;

  @NonNull
  public final TextView tvWeightTitle1;

  @NonNull
  public final TextView tvWeightTitle2;

  @NonNull
  public final TextView tvWeightTjtz;

  @NonNull
  public final TextView tvWeightTjzz;

  @NonNull
  public final TextView tvWeightYzz;

  /**
   * Typed as plain View because bind casts none of these three lookups, so any view class carrying
   * these ids is accepted.
   */
  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  /**
   * Last id checked in bind, so it is reported only when every earlier view was found.
   */
  @NonNull
  public final WeightManageLineView wmlView;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. The argument order must match the call in bind exactly: twenty parameters share the
   * TextView type, so a swapped pair would still compile and bind the wrong label.
   */
  private ActivityWeightManageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivWeightExplain, @NonNull RelativeLayout rlWeightBind,
      @NonNull RelativeLayout rlWeightInfo, @NonNull SemicircleProgressView spView,
      @NonNull TitleView titleView, @NonNull TextView tvAddRecord, @NonNull TextView tvWeightBind,
      @NonNull TextView tvWeightBmi, @NonNull TextView tvWeightConnect,
      @NonNull TextView tvWeightDate, @NonNull TextView tvWeightDateAll,
      @NonNull TextView tvWeightDateMonth, @NonNull TextView tvWeightDateQuarter,
      @NonNull TextView tvWeightDateWeek, @NonNull TextView tvWeightExplain,
      @NonNull TextView tvWeightLineTitle, @NonNull TextView tvWeightNow,
      @NonNull TextView tvWeightProposal, @NonNull TextView tvWeightState,
      @NonNull TextView tvWeightTips, @NonNull TextView tvWeightTitle1,
      @NonNull TextView tvWeightTitle2, @NonNull TextView tvWeightTjtz,
      @NonNull TextView tvWeightTjzz, @NonNull TextView tvWeightYzz, @NonNull View viewLine1,
      @NonNull View viewLine2, @NonNull View viewLine3, @NonNull WeightManageLineView wmlView) {
    this.rootView = rootView;
    this.ivWeightExplain = ivWeightExplain;
    this.rlWeightBind = rlWeightBind;
    this.rlWeightInfo = rlWeightInfo;
    this.spView = spView;
    this.titleView = titleView;
    this.tvAddRecord = tvAddRecord;
    this.tvWeightBind = tvWeightBind;
    this.tvWeightBmi = tvWeightBmi;
    this.tvWeightConnect = tvWeightConnect;
    this.tvWeightDate = tvWeightDate;
    this.tvWeightDateAll = tvWeightDateAll;
    this.tvWeightDateMonth = tvWeightDateMonth;
    this.tvWeightDateQuarter = tvWeightDateQuarter;
    this.tvWeightDateWeek = tvWeightDateWeek;
    this.tvWeightExplain = tvWeightExplain;
    this.tvWeightLineTitle = tvWeightLineTitle;
    this.tvWeightNow = tvWeightNow;
    this.tvWeightProposal = tvWeightProposal;
    this.tvWeightState = tvWeightState;
    this.tvWeightTips = tvWeightTips;
    this.tvWeightTitle1 = tvWeightTitle1;
    this.tvWeightTitle2 = tvWeightTitle2;
    this.tvWeightTjtz = tvWeightTjtz;
    this.tvWeightTjzz = tvWeightTjzz;
    this.tvWeightYzz = tvWeightYzz;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
    this.wmlView = wmlView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, which is the top view of the inflated
    // layout.
    return rootView;
  }

  @NonNull
  public static ActivityWeightManageBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means no parent layout params are applied and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeightManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns the layout root, which bind and getRoot
    // need. With attachToParent true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_weight_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeightManageBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks here with id still set to the view it was looking
    // for. The code after the block turns that id into the exception.
    missingId: {
      // The lookup order decides which id is reported when several are missing. For example, if
      // both iv_weight_explain and wml_view are absent, only iv_weight_explain appears in the
      // message.
      id = R.id.iv_weight_explain;
      ImageView ivWeightExplain = (ImageView) rootView.findViewById(id);
      if (ivWeightExplain == null) {
        break missingId;
      }

      id = R.id.rl_weight_bind;
      RelativeLayout rlWeightBind = (RelativeLayout) rootView.findViewById(id);
      if (rlWeightBind == null) {
        break missingId;
      }

      id = R.id.rl_weight_info;
      RelativeLayout rlWeightInfo = (RelativeLayout) rootView.findViewById(id);
      if (rlWeightInfo == null) {
        break missingId;
      }

      id = R.id.sp_view;
      SemicircleProgressView spView = (SemicircleProgressView) rootView.findViewById(id);
      if (spView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = (TitleView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_add_record;
      TextView tvAddRecord = (TextView) rootView.findViewById(id);
      if (tvAddRecord == null) {
        break missingId;
      }

      id = R.id.tv_weight_bind;
      TextView tvWeightBind = (TextView) rootView.findViewById(id);
      if (tvWeightBind == null) {
        break missingId;
      }

      id = R.id.tv_weight_bmi;
      TextView tvWeightBmi = (TextView) rootView.findViewById(id);
      if (tvWeightBmi == null) {
        break missingId;
      }

      id = R.id.tv_weight_connect;
      TextView tvWeightConnect = (TextView) rootView.findViewById(id);
      if (tvWeightConnect == null) {
        break missingId;
      }

      id = R.id.tv_weight_date;
      TextView tvWeightDate = (TextView) rootView.findViewById(id);
      if (tvWeightDate == null) {
        break missingId;
      }

      id = R.id.tv_weight_date_all;
      TextView tvWeightDateAll = (TextView) rootView.findViewById(id);
      if (tvWeightDateAll == null) {
        break missingId;
      }

      id = R.id.tv_weight_date_month;
      TextView tvWeightDateMonth = (TextView) rootView.findViewById(id);
      if (tvWeightDateMonth == null) {
        break missingId;
      }

      id = R.id.tv_weight_date_quarter;
      TextView tvWeightDateQuarter = (TextView) rootView.findViewById(id);
      if (tvWeightDateQuarter == null) {
        break missingId;
      }

      id = R.id.tv_weight_date_week;
      TextView tvWeightDateWeek = (TextView) rootView.findViewById(id);
      if (tvWeightDateWeek == null) {
        break missingId;
      }

      id = R.id.tv_weight_explain;
      TextView tvWeightExplain = (TextView) rootView.findViewById(id);
      if (tvWeightExplain == null) {
        break missingId;
      }

      id = R.id.tv_weight_line_title;
      TextView tvWeightLineTitle = (TextView) rootView.findViewById(id);
      if (tvWeightLineTitle == null) {
        break missingId;
      }

      id = R.id.tv_weight_now;
      TextView tvWeightNow = (TextView) rootView.findViewById(id);
      if (tvWeightNow == null) {
        break missingId;
      }

      id = R.id.tv_weight_proposal;
      TextView tvWeightProposal = (TextView) rootView.findViewById(id);
      if (tvWeightProposal == null) {
        break missingId;
      }

      id = R.id.tv_weight_state;
      TextView tvWeightState = (TextView) rootView.findViewById(id);
      if (tvWeightState == null) {
        break missingId;
      }

      id = R.id.tv_weight_tips;
      TextView tvWeightTips = (TextView) rootView.findViewById(id);
      if (tvWeightTips == null) {
        break missingId;
      }

      id = R.id.tv_weight_title1;
      TextView tvWeightTitle1 = (TextView) rootView.findViewById(id);
      if (tvWeightTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_weight_title2;
      TextView tvWeightTitle2 = (TextView) rootView.findViewById(id);
      if (tvWeightTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_weight_tjtz;
      TextView tvWeightTjtz = (TextView) rootView.findViewById(id);
      if (tvWeightTjtz == null) {
        break missingId;
      }

      id = R.id.tv_weight_tjzz;
      TextView tvWeightTjzz = (TextView) rootView.findViewById(id);
      if (tvWeightTjzz == null) {
        break missingId;
      }

      id = R.id.tv_weight_yzz;
      TextView tvWeightYzz = (TextView) rootView.findViewById(id);
      if (tvWeightYzz == null) {
        break missingId;
      }

      id = R.id.view_line_1;
      // No cast here, matching the plain View field types.
      View viewLine1 = rootView.findViewById(id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line_2;
      View viewLine2 = rootView.findViewById(id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.view_line_3;
      View viewLine3 = rootView.findViewById(id);
      if (viewLine3 == null) {
        break missingId;
      }

      id = R.id.wml_view;
      WeightManageLineView wmlView = (WeightManageLineView) rootView.findViewById(id);
      if (wmlView == null) {
        break missingId;
      }

      // Reached only after all 29 lookups succeed. The root itself must be a LinearLayout, or this
      // cast throws ClassCastException instead of the missing-id error.
      return new ActivityWeightManageBinding((LinearLayout) rootView, ivWeightExplain, rlWeightBind,
          rlWeightInfo, spView, titleView, tvAddRecord, tvWeightBind, tvWeightBmi, tvWeightConnect,
          tvWeightDate, tvWeightDateAll, tvWeightDateMonth, tvWeightDateQuarter, tvWeightDateWeek,
          tvWeightExplain, tvWeightLineTitle, tvWeightNow, tvWeightProposal, tvWeightState,
          tvWeightTips, tvWeightTitle1, tvWeightTitle2, tvWeightTjtz, tvWeightTjzz, tvWeightYzz,
          viewLine1, viewLine2, viewLine3, wmlView);
    }
    // getResourceName gives the package:type/name form of the failing id for the message. bind
    // never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
