/*
 * Builds a ViewBinding over R.layout.activity_blood_pressure, exposing its views as typed final
 * fields. Either inflate overload creates the root view and hands it to bind, which finds thirteen
 * views in a fixed order and passes them to the private constructor. The seven fields from
 * emptyView onward get no lookup of their own; bind reuses already-found objects, so each aliases
 * an earlier field and both names point at one view. If a required id is absent from the layout,
 * or its root is not a LinearLayout, bind throws before any binding is created.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.ChartBloodLineView;
import com.velnelor.tangmama.widget.TitleView;

public final class ActivityBloodPressureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChartBloodLineView cblView;

  @NonNull
  public final LinearLayout llPressureValue;

  @NonNull
  public final RelativeLayout rl01;

  @NonNull
  public final RelativeLayout rlPressureBind;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvAddRecord;

  @NonNull
  public final TextView tvPressureBind;

  @NonNull
  public final TextView tvPressureDate;

  @NonNull
  public final TextView tvPressureDevice;

  @NonNull
  public final TextView tvPressureHeart;

  @NonNull
  public final TextView tvPressureTips;

  @NonNull
  public final TextView tvPressureValue;

  @NonNull
  public final TextView tvPressureValueDef;

  /**
   * Same TextView as tvPressureValueDef, since bind passes that one lookup for both parameters.
   */
  @NonNull
  public final TextView emptyView;

  /**
   * Same TextView as tvPressureDate; text set through either field changes one view.
   */
  @NonNull
  public final TextView latestLabel;

  /**
   * Same RelativeLayout as rlPressureBind.
   */
  @NonNull
  public final RelativeLayout layoutBind;

  /**
   * Same RelativeLayout as rl01, even though the names differ.
   */
  @NonNull
  public final RelativeLayout layoutChart;

  /**
   * Same ChartBloodLineView as cblView, so data given to one is drawn by the other.
   */
  @NonNull
  public final ChartBloodLineView pressureChart;

  /**
   * Same TitleView as titleView.
   */
  @NonNull
  public final TitleView titleBar;

  /**
   * Same TextView as tvPressureHeart.
   */
  @NonNull
  public final TextView tvHeartRate;

  /**
   * Only bind calls this private constructor, so every argument here has already passed bind's
   * null checks.
   */
  private ActivityBloodPressureBinding(@NonNull LinearLayout rootView,
      @NonNull ChartBloodLineView cblView, @NonNull LinearLayout llPressureValue,
      @NonNull RelativeLayout rl01, @NonNull RelativeLayout rlPressureBind,
      @NonNull TitleView titleView, @NonNull TextView tvAddRecord,
      @NonNull TextView tvPressureBind, @NonNull TextView tvPressureDate,
      @NonNull TextView tvPressureDevice, @NonNull TextView tvPressureHeart,
      @NonNull TextView tvPressureTips, @NonNull TextView tvPressureValue,
      @NonNull TextView tvPressureValueDef,
      @NonNull TextView emptyView,
      @NonNull TextView latestLabel,
      @NonNull RelativeLayout layoutBind,
      @NonNull RelativeLayout layoutChart,
      @NonNull ChartBloodLineView pressureChart,
      @NonNull TitleView titleBar,
      @NonNull TextView tvHeartRate) {
    this.rootView = rootView;
    this.cblView = cblView;
    this.llPressureValue = llPressureValue;
    this.rl01 = rl01;
    this.rlPressureBind = rlPressureBind;
    this.titleView = titleView;
    this.tvAddRecord = tvAddRecord;
    this.tvPressureBind = tvPressureBind;
    this.tvPressureDate = tvPressureDate;
    this.tvPressureDevice = tvPressureDevice;
    this.tvPressureHeart = tvPressureHeart;
    this.tvPressureTips = tvPressureTips;
    this.tvPressureValue = tvPressureValue;
    this.tvPressureValueDef = tvPressureValueDef;
    this.emptyView = emptyView;
    this.latestLabel = latestLabel;
    this.layoutBind = layoutBind;
    this.layoutChart = layoutChart;
    this.pressureChart = pressureChart;
    this.titleBar = titleBar;
    this.tvHeartRate = tvHeartRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout_ attributes get no
   * container params and the view stays detached.
   */
  @NonNull
  public static ActivityBloodPressureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBloodPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the inflater returns the layout's
    // own root for bind while still using parent to form layout params.
    View root = inflater.inflate(R.layout.activity_blood_pressure, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException,
      // so callers must pair true with a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBloodPressureBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id holding the missing view's id,
    // which skips the return below.
    missingId: {
      // Lookups follow field order. If cbl_view and tv_pressure_tips are both missing, id is
      // R.id.cbl_view at the break, so only cbl_view is named.
      id = R.id.cbl_view;
      ChartBloodLineView cblView = rootView.findViewById(id);
      if (cblView == null) {
        break missingId;
      }

      id = R.id.ll_pressure_value;
      LinearLayout llPressureValue = rootView.findViewById(id);
      if (llPressureValue == null) {
        break missingId;
      }

      id = R.id.rl_01;
      RelativeLayout rl01 = rootView.findViewById(id);
      if (rl01 == null) {
        break missingId;
      }

      id = R.id.rl_pressure_bind;
      RelativeLayout rlPressureBind = rootView.findViewById(id);
      if (rlPressureBind == null) {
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

      id = R.id.tv_pressure_bind;
      TextView tvPressureBind = rootView.findViewById(id);
      if (tvPressureBind == null) {
        break missingId;
      }

      id = R.id.tv_pressure_date;
      TextView tvPressureDate = rootView.findViewById(id);
      if (tvPressureDate == null) {
        break missingId;
      }

      id = R.id.tv_pressure_device;
      TextView tvPressureDevice = rootView.findViewById(id);
      if (tvPressureDevice == null) {
        break missingId;
      }

      id = R.id.tv_pressure_heart;
      TextView tvPressureHeart = rootView.findViewById(id);
      if (tvPressureHeart == null) {
        break missingId;
      }

      id = R.id.tv_pressure_tips;
      TextView tvPressureTips = rootView.findViewById(id);
      if (tvPressureTips == null) {
        break missingId;
      }

      id = R.id.tv_pressure_value;
      TextView tvPressureValue = rootView.findViewById(id);
      if (tvPressureValue == null) {
        break missingId;
      }

      id = R.id.tv_pressure_value_def;
      TextView tvPressureValueDef = rootView.findViewById(id);
      if (tvPressureValueDef == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout. The last seven
      // arguments repeat earlier locals; for example, rl01 fills layoutChart and cblView fills
      // pressureChart.
      return new ActivityBloodPressureBinding((LinearLayout) rootView, cblView, llPressureValue,
          rl01, rlPressureBind, titleView, tvAddRecord, tvPressureBind, tvPressureDate,
          tvPressureDevice, tvPressureHeart, tvPressureTips, tvPressureValue, tvPressureValueDef,
          tvPressureValueDef,
          tvPressureDate,
          rlPressureBind,
          rl01,
          cblView,
          titleView,
          tvPressureHeart);
    }
    // Only reached by a break; getResourceName gives the id's package:type/entry name so the error
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
