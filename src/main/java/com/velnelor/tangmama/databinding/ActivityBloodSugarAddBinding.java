/*
 * Builds a ViewBinding over R.layout.activity_blood_sugar_add, exposing its inputs, lists, icons
 * and labels as typed final fields. Both inflate overloads pass the inflated root to bind, which
 * finds twenty-two views in a fixed order and hands them to the private constructor. The twenty
 * fields from addRecordText onward are filled again from those same lookups, so each one aliases
 * an earlier field; rlSugarPic and titleView have no alias. Any missing required id, or a root
 * that is not a LinearLayout, makes bind throw instead of returning a binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;
import com.velnelor.tangmama.widget.rule.SugarRuleView;

public final class ActivityBloodSugarAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSugarFoodCal;

  @NonNull
  public final EditText etSugarFoodCarbon;

  @NonNull
  public final EditText etSugarFoodDesc;

  @NonNull
  public final EditText etSugarRemarks;

  @NonNull
  public final EditText etSugarValue;

  @NonNull
  public final EditText etSugarYdsBase;

  @NonNull
  public final EditText etSugarYdsCq;

  @NonNull
  public final SugarRuleView hrView;

  @NonNull
  public final ImageView ivSugarInput;

  @NonNull
  public final ImageView ivSugarPic;

  @NonNull
  public final LinearLayout ll01;

  /**
   * Typed as LinearLayout, so the view with id rl_sugar_add_date must be a LinearLayout, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlSugarAddDate;

  @NonNull
  public final RelativeLayout rlSugarPic;

  @NonNull
  public final RecyclerView rvSugarAddTime;

  @NonNull
  public final RecyclerView rvSugarPic;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvAddRecord;

  @NonNull
  public final TextView tvSugarAddDate;

  @NonNull
  public final TextView tvSugarJty;

  @NonNull
  public final TextView tvSugarStatus;

  @NonNull
  public final TextView tvSugarUnit;

  @NonNull
  public final TextView tvSugarYd;

  /**
   * Same TextView as tvAddRecord, because bind passes one lookup result for both parameters.
   */
  @NonNull
  public final TextView addRecordText;

  /**
   * Same RecyclerView as rvSugarAddTime; an adapter set through either field drives one list.
   */
  @NonNull
  public final RecyclerView addTimeList;

  /**
   * Same LinearLayout as rlSugarAddDate.
   */
  @NonNull
  public final LinearLayout dateLayout;

  /**
   * Same TextView as tvSugarAddDate.
   */
  @NonNull
  public final TextView dateText;

  /**
   * Same LinearLayout as ll01.
   */
  @NonNull
  public final LinearLayout firstLayout;

  /**
   * Same EditText as etSugarFoodCal, so text read from either field is identical.
   */
  @NonNull
  public final EditText foodCalInput;

  /**
   * Same EditText as etSugarFoodCarbon.
   */
  @NonNull
  public final EditText foodCarbonInput;

  /**
   * Same EditText as etSugarFoodDesc.
   */
  @NonNull
  public final EditText foodDescInput;

  /**
   * Same ImageView as ivSugarInput.
   */
  @NonNull
  public final ImageView inputIcon;

  /**
   * Same TextView as tvSugarJty.
   */
  @NonNull
  public final TextView jtyText;

  /**
   * Same ImageView as ivSugarPic.
   */
  @NonNull
  public final ImageView picIcon;

  /**
   * Same RecyclerView as rvSugarPic.
   */
  @NonNull
  public final RecyclerView picList;

  /**
   * Same EditText as etSugarRemarks.
   */
  @NonNull
  public final EditText remarksInput;

  /**
   * Same SugarRuleView as hrView; configuring one configures the other.
   */
  @NonNull
  public final SugarRuleView ruleView;

  /**
   * Same TextView as tvSugarStatus.
   */
  @NonNull
  public final TextView statusText;

  /**
   * Same TextView as tvSugarUnit.
   */
  @NonNull
  public final TextView unitText;

  /**
   * Same EditText as etSugarValue; a listener added through either field is added to one widget.
   */
  @NonNull
  public final EditText valueInput;

  /**
   * Same TextView as tvSugarYd.
   */
  @NonNull
  public final TextView ydText;

  /**
   * Same EditText as etSugarYdsBase.
   */
  @NonNull
  public final EditText ydsBaseInput;

  /**
   * Same EditText as etSugarYdsCq.
   */
  @NonNull
  public final EditText ydsCqInput;

  /**
   * bind is the only caller, so every argument has been null-checked. The last twenty parameters
   * receive objects already passed earlier in the list.
   */
  private ActivityBloodSugarAddBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSugarFoodCal, @NonNull EditText etSugarFoodCarbon,
      @NonNull EditText etSugarFoodDesc, @NonNull EditText etSugarRemarks,
      @NonNull EditText etSugarValue, @NonNull EditText etSugarYdsBase,
      @NonNull EditText etSugarYdsCq, @NonNull SugarRuleView hrView,
      @NonNull ImageView ivSugarInput, @NonNull ImageView ivSugarPic, @NonNull LinearLayout ll01,
      @NonNull LinearLayout rlSugarAddDate, @NonNull RelativeLayout rlSugarPic,
      @NonNull RecyclerView rvSugarAddTime, @NonNull RecyclerView rvSugarPic,
      @NonNull TitleView titleView, @NonNull TextView tvAddRecord,
      @NonNull TextView tvSugarAddDate, @NonNull TextView tvSugarJty,
      @NonNull TextView tvSugarStatus, @NonNull TextView tvSugarUnit,
      @NonNull TextView tvSugarYd,
      @NonNull TextView addRecordText,
      @NonNull RecyclerView addTimeList,
      @NonNull LinearLayout dateLayout,
      @NonNull TextView dateText,
      @NonNull LinearLayout firstLayout,
      @NonNull EditText foodCalInput,
      @NonNull EditText foodCarbonInput,
      @NonNull EditText foodDescInput,
      @NonNull ImageView inputIcon,
      @NonNull TextView jtyText,
      @NonNull ImageView picIcon,
      @NonNull RecyclerView picList,
      @NonNull EditText remarksInput,
      @NonNull SugarRuleView ruleView,
      @NonNull TextView statusText,
      @NonNull TextView unitText,
      @NonNull EditText valueInput,
      @NonNull TextView ydText,
      @NonNull EditText ydsBaseInput,
      @NonNull EditText ydsCqInput) {
    this.rootView = rootView;
    this.etSugarFoodCal = etSugarFoodCal;
    this.etSugarFoodCarbon = etSugarFoodCarbon;
    this.etSugarFoodDesc = etSugarFoodDesc;
    this.etSugarRemarks = etSugarRemarks;
    this.etSugarValue = etSugarValue;
    this.etSugarYdsBase = etSugarYdsBase;
    this.etSugarYdsCq = etSugarYdsCq;
    this.hrView = hrView;
    this.ivSugarInput = ivSugarInput;
    this.ivSugarPic = ivSugarPic;
    this.ll01 = ll01;
    this.rlSugarAddDate = rlSugarAddDate;
    this.rlSugarPic = rlSugarPic;
    this.rvSugarAddTime = rvSugarAddTime;
    this.rvSugarPic = rvSugarPic;
    this.titleView = titleView;
    this.tvAddRecord = tvAddRecord;
    this.tvSugarAddDate = tvSugarAddDate;
    this.tvSugarJty = tvSugarJty;
    this.tvSugarStatus = tvSugarStatus;
    this.tvSugarUnit = tvSugarUnit;
    this.tvSugarYd = tvSugarYd;
    this.addRecordText = addRecordText;
    this.addTimeList = addTimeList;
    this.dateLayout = dateLayout;
    this.dateText = dateText;
    this.firstLayout = firstLayout;
    this.foodCalInput = foodCalInput;
    this.foodCarbonInput = foodCarbonInput;
    this.foodDescInput = foodDescInput;
    this.inputIcon = inputIcon;
    this.jtyText = jtyText;
    this.picIcon = picIcon;
    this.picList = picList;
    this.remarksInput = remarksInput;
    this.ruleView = ruleView;
    this.statusText = statusText;
    this.unitText = unitText;
    this.valueInput = valueInput;
    this.ydText = ydText;
    this.ydsBaseInput = ydsBaseInput;
    this.ydsCqInput = ydsCqInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBloodSugarAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBloodSugarAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root for bind while still
    // using parent, if any, to form its layout params.
    View root = inflater.inflate(R.layout.activity_blood_sugar_add, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBloodSugarAddBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // Each null lookup breaks out of this labeled block with id still holding that view's id,
    // skipping the constructor call and reaching the throw.
    missingId: {
      id = R.id.et_sugar_food_cal;
      EditText etSugarFoodCal = rootView.findViewById(id);
      if (etSugarFoodCal == null) {
        break missingId;
      }

      id = R.id.et_sugar_food_carbon;
      EditText etSugarFoodCarbon = rootView.findViewById(id);
      if (etSugarFoodCarbon == null) {
        break missingId;
      }

      id = R.id.et_sugar_food_desc;
      EditText etSugarFoodDesc = rootView.findViewById(id);
      if (etSugarFoodDesc == null) {
        break missingId;
      }

      id = R.id.et_sugar_remarks;
      EditText etSugarRemarks = rootView.findViewById(id);
      if (etSugarRemarks == null) {
        break missingId;
      }

      id = R.id.et_sugar_value;
      EditText etSugarValue = rootView.findViewById(id);
      if (etSugarValue == null) {
        break missingId;
      }

      id = R.id.et_sugar_yds_base;
      EditText etSugarYdsBase = rootView.findViewById(id);
      if (etSugarYdsBase == null) {
        break missingId;
      }

      id = R.id.et_sugar_yds_cq;
      EditText etSugarYdsCq = rootView.findViewById(id);
      if (etSugarYdsCq == null) {
        break missingId;
      }

      id = R.id.hr_view;
      SugarRuleView hrView = rootView.findViewById(id);
      if (hrView == null) {
        break missingId;
      }

      id = R.id.iv_sugar_input;
      ImageView ivSugarInput = rootView.findViewById(id);
      if (ivSugarInput == null) {
        break missingId;
      }

      id = R.id.iv_sugar_pic;
      ImageView ivSugarPic = rootView.findViewById(id);
      if (ivSugarPic == null) {
        break missingId;
      }

      id = R.id.ll_01;
      LinearLayout ll01 = rootView.findViewById(id);
      if (ll01 == null) {
        break missingId;
      }

      // Lookups run in this order. If rl_sugar_add_date and title_view are both absent, the break
      // happens here and only rl_sugar_add_date is named in the error.
      id = R.id.rl_sugar_add_date;
      LinearLayout rlSugarAddDate = rootView.findViewById(id);
      if (rlSugarAddDate == null) {
        break missingId;
      }

      id = R.id.rl_sugar_pic;
      RelativeLayout rlSugarPic = rootView.findViewById(id);
      if (rlSugarPic == null) {
        break missingId;
      }

      id = R.id.rv_sugar_add_time;
      RecyclerView rvSugarAddTime = rootView.findViewById(id);
      if (rvSugarAddTime == null) {
        break missingId;
      }

      id = R.id.rv_sugar_pic;
      RecyclerView rvSugarPic = rootView.findViewById(id);
      if (rvSugarPic == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_add_record;
      TextView tvAddRecord = rootView.findViewById(id);
      if (tvAddRecord == null) {
        break missingId;
      }

      id = R.id.tv_sugar_add_date;
      TextView tvSugarAddDate = rootView.findViewById(id);
      if (tvSugarAddDate == null) {
        break missingId;
      }

      id = R.id.tv_sugar_jty;
      TextView tvSugarJty = rootView.findViewById(id);
      if (tvSugarJty == null) {
        break missingId;
      }

      id = R.id.tv_sugar_status;
      TextView tvSugarStatus = rootView.findViewById(id);
      if (tvSugarStatus == null) {
        break missingId;
      }

      id = R.id.tv_sugar_unit;
      TextView tvSugarUnit = rootView.findViewById(id);
      if (tvSugarUnit == null) {
        break missingId;
      }

      id = R.id.tv_sugar_yd;
      TextView tvSugarYd = rootView.findViewById(id);
      if (tvSugarYd == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout. Arguments
      // after tvSugarYd reuse earlier locals in a new order; for example, hrView fills ruleView
      // and ll01 fills firstLayout.
      return new ActivityBloodSugarAddBinding((LinearLayout) rootView, etSugarFoodCal,
          etSugarFoodCarbon, etSugarFoodDesc, etSugarRemarks, etSugarValue, etSugarYdsBase,
          etSugarYdsCq, hrView, ivSugarInput, ivSugarPic, ll01, rlSugarAddDate, rlSugarPic,
          rvSugarAddTime, rvSugarPic, titleView, tvAddRecord, tvSugarAddDate, tvSugarJty,
          tvSugarStatus, tvSugarUnit, tvSugarYd,
          tvAddRecord,
          rvSugarAddTime,
          rlSugarAddDate,
          tvSugarAddDate,
          ll01,
          etSugarFoodCal,
          etSugarFoodCarbon,
          etSugarFoodDesc,
          ivSugarInput,
          tvSugarJty,
          ivSugarPic,
          rvSugarPic,
          etSugarRemarks,
          hrView,
          tvSugarStatus,
          tvSugarUnit,
          etSugarValue,
          tvSugarYd,
          etSugarYdsBase,
          etSugarYdsCq);
    }
    // Reached only through a break; getResourceName turns the failing id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
