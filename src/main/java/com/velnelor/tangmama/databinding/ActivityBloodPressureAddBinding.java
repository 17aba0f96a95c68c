/*
 * Builds a ViewBinding over R.layout.activity_blood_pressure_add, giving callers typed, non-null
 * references to its views in place of repeated findViewById calls. Both inflate overloads end in
 * bind, which finds ten views under the root in a fixed order and passes them to the private
 * constructor to store in final fields. The last six fields are not looked up on their own: bind
 * passes already-found objects a second time, so each one aliases one of the first ten. If a
 * required id is missing from the layout, or its root is not a LinearLayout, bind throws and
 * returns no partial binding.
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
import com.velnelor.tangmama.widget.TitleView;
import com.velnelor.tangmama.widget.rule.HorizontalRuleView;

public final class ActivityBloodPressureAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalRuleView hrSsyView;

  @NonNull
  public final HorizontalRuleView hrSzyView;

  @NonNull
  public final HorizontalRuleView hrXlView;

  @NonNull
  public final RelativeLayout rlPressureDate;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvAddPressure;

  @NonNull
  public final TextView tvPressureDate;

  @NonNull
  public final TextView tvPressureSsyValue;

  @NonNull
  public final TextView tvPressureSzyValue;

  @NonNull
  public final TextView tvPressureXlValue;

  /**
   * Same object as hrSzyView, because bind passes that one lookup result for both parameters, so
   * configuring either field changes a single view.
   */
  @NonNull
  public final HorizontalRuleView rulerDiastolic;

  /**
   * Same object as hrSsyView, since bind supplies that lookup twice.
   */
  @NonNull
  public final HorizontalRuleView rulerSystolic;

  /**
   * Same object as hrXlView.
   */
  @NonNull
  public final HorizontalRuleView rulerHeartRate;

  /**
   * Same TextView as tvPressureSzyValue, so text set through one field shows through the other.
   */
  @NonNull
  public final TextView tvDiastolic;

  /**
   * Same TextView as tvPressureSsyValue.
   */
  @NonNull
  public final TextView tvSystolic;

  /**
   * Same TextView as tvPressureXlValue.
   */
  @NonNull
  public final TextView tvHeartRate;

  /**
   * Stores each argument as given; bind is its only caller, so the non-null promises rest on
   * bind's checks.
   */
  private ActivityBloodPressureAddBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalRuleView hrSsyView, @NonNull HorizontalRuleView hrSzyView,
      @NonNull HorizontalRuleView hrXlView, @NonNull RelativeLayout rlPressureDate,
      @NonNull TitleView titleView, @NonNull TextView tvAddPressure,
      @NonNull TextView tvPressureDate, @NonNull TextView tvPressureSsyValue,
      @NonNull TextView tvPressureSzyValue, @NonNull TextView tvPressureXlValue,
      @NonNull HorizontalRuleView rulerDiastolic,
      @NonNull HorizontalRuleView rulerSystolic,
      @NonNull HorizontalRuleView rulerHeartRate,
      @NonNull TextView tvDiastolic,
      @NonNull TextView tvSystolic,
      @NonNull TextView tvHeartRate) {
    this.rootView = rootView;
    this.hrSsyView = hrSsyView;
    this.hrSzyView = hrSzyView;
    this.hrXlView = hrXlView;
    this.rlPressureDate = rlPressureDate;
    this.titleView = titleView;
    this.tvAddPressure = tvAddPressure;
    this.tvPressureDate = tvPressureDate;
    this.tvPressureSsyValue = tvPressureSsyValue;
    this.tvPressureSzyValue = tvPressureSzyValue;
    this.tvPressureXlValue = tvPressureXlValue;
    this.rulerDiastolic = rulerDiastolic;
    this.rulerSystolic = rulerSystolic;
    this.rulerHeartRate = rulerHeartRate;
    this.tvDiastolic = tvDiastolic;
    this.tvSystolic = tvSystolic;
    this.tvHeartRate = tvHeartRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBloodPressureAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBloodPressureAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that fit the
    // parent while still returning the layout's own root, which bind needs rather than the parent.
    View root = inflater.inflate(R.layout.activity_blood_pressure_add, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; parent must then be non-null, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBloodPressureAddBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to that view's id, which
    // skips the return and falls through to the throw.
    missingId: {
      // Lookups run in this order. If both hr_szy_view and title_view are absent, the break
      // happens at hr_szy_view and only that name is reported.
      id = R.id.hr_ssy_view;
      HorizontalRuleView hrSsyView = rootView.findViewById(id);
      if (hrSsyView == null) {
        break missingId;
      }

      id = R.id.hr_szy_view;
      HorizontalRuleView hrSzyView = rootView.findViewById(id);
      if (hrSzyView == null) {
        break missingId;
      }

      id = R.id.hr_xl_view;
      HorizontalRuleView hrXlView = rootView.findViewById(id);
      if (hrXlView == null) {
        break missingId;
      }

      id = R.id.rl_pressure_date;
      RelativeLayout rlPressureDate = rootView.findViewById(id);
      if (rlPressureDate == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_add_pressure;
      TextView tvAddPressure = rootView.findViewById(id);
      if (tvAddPressure == null) {
        break missingId;
      }

      id = R.id.tv_pressure_date;
      TextView tvPressureDate = rootView.findViewById(id);
      if (tvPressureDate == null) {
        break missingId;
      }

      id = R.id.tv_pressure_ssy_value;
      TextView tvPressureSsyValue = rootView.findViewById(id);
      if (tvPressureSsyValue == null) {
        break missingId;
      }

      id = R.id.tv_pressure_szy_value;
      TextView tvPressureSzyValue = rootView.findViewById(id);
      if (tvPressureSzyValue == null) {
        break missingId;
      }

      id = R.id.tv_pressure_xl_value;
      TextView tvPressureXlValue = rootView.findViewById(id);
      if (tvPressureXlValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout. The arguments
      // after tvPressureXlValue reuse earlier locals in a new order, which is how the six alias
      // fields get their objects.
      return new ActivityBloodPressureAddBinding((LinearLayout) rootView, hrSsyView, hrSzyView,
          hrXlView, rlPressureDate, titleView, tvAddPressure, tvPressureDate, tvPressureSsyValue,
          tvPressureSzyValue, tvPressureXlValue,
          hrSzyView,
          hrSsyView,
          hrXlView,
          tvPressureSzyValue,
          tvPressureSsyValue,
          tvPressureXlValue);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
