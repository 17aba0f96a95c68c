/*
 * Binds the item_hardware_wt_chart layout: a LinearLayout root with previous and next date
 * ImageViews, a LineChart from the imported charting library, and four TextViews (base rate total,
 * big value total, date and load). The inflate overloads build the tree and pass it to bind. bind
 * resolves the seven children by id in a fixed order and returns one binding holding them. If one
 * is absent, it throws with that view's resource name.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.github.mikephil.charting.charts.LineChart;

public final class ItemHardwareWtChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHardwareDateLast;

  @NonNull
  public final ImageView ivHardwareDateNext;

  /**
   * The charting library's LineChart. bind casts the view at lc_hardware_chart to this class, so
   * the layout must declare a LineChart or a subclass there.
   */
  @NonNull
  public final LineChart lcHardwareChart;

  @NonNull
  public final TextView tvHardwareBaserateTotal;

  @NonNull
  public final TextView tvHardwareBigvalueTotal;

  @NonNull
  public final TextView tvHardwareDate;

  @NonNull
  public final TextView tvHardwareLoad;

  private ItemHardwareWtChartBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivHardwareDateLast, @NonNull ImageView ivHardwareDateNext,
      @NonNull LineChart lcHardwareChart, @NonNull TextView tvHardwareBaserateTotal,
      @NonNull TextView tvHardwareBigvalueTotal, @NonNull TextView tvHardwareDate,
      @NonNull TextView tvHardwareLoad) {
    this.rootView = rootView;
    this.ivHardwareDateLast = ivHardwareDateLast;
    this.ivHardwareDateNext = ivHardwareDateNext;
    this.lcHardwareChart = lcHardwareChart;
    this.tvHardwareBaserateTotal = tvHardwareBaserateTotal;
    this.tvHardwareBigvalueTotal = tvHardwareBigvalueTotal;
    this.tvHardwareDate = tvHardwareDate;
    this.tvHardwareLoad = tvHardwareLoad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHardwareWtChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach forced to false, so parent only shapes the layout params. The explicit
   * addView runs only when attachToParent is true, and then parent must be non-null.
   */
  @NonNull
  public static ItemHardwareWtChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hardware_wt_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a reused tree. Views are found anywhere under rootView, and a child with the
   * wrong class fails its cast with ClassCastException before any later lookup runs.
   */
  @NonNull
  public static ItemHardwareWtChartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run date-last, date-next, chart, base rate total, big value total, date, then
      // load. If the chart and load views are both missing, for example, the message names
      // lc_hardware_chart.
      id = R.id.iv_hardware_date_last;
      ImageView ivHardwareDateLast = (ImageView) rootView.findViewById(id);
      if (ivHardwareDateLast == null) {
        break missingId;
      }

      id = R.id.iv_hardware_date_next;
      ImageView ivHardwareDateNext = (ImageView) rootView.findViewById(id);
      if (ivHardwareDateNext == null) {
        break missingId;
      }

      id = R.id.lc_hardware_chart;
      LineChart lcHardwareChart = (LineChart) rootView.findViewById(id);
      if (lcHardwareChart == null) {
        break missingId;
      }

      id = R.id.tv_hardware_baserate_total;
      TextView tvHardwareBaserateTotal = (TextView) rootView.findViewById(id);
      if (tvHardwareBaserateTotal == null) {
        break missingId;
      }

      id = R.id.tv_hardware_bigvalue_total;
      TextView tvHardwareBigvalueTotal = (TextView) rootView.findViewById(id);
      if (tvHardwareBigvalueTotal == null) {
        break missingId;
      }

      id = R.id.tv_hardware_date;
      TextView tvHardwareDate = (TextView) rootView.findViewById(id);
      if (tvHardwareDate == null) {
        break missingId;
      }

      id = R.id.tv_hardware_load;
      TextView tvHardwareLoad = (TextView) rootView.findViewById(id);
      if (tvHardwareLoad == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned a view, so no field of the binding is null.
      return new ItemHardwareWtChartBinding((LinearLayout) rootView, ivHardwareDateLast,
          ivHardwareDateNext, lcHardwareChart, tvHardwareBaserateTotal, tvHardwareBigvalueTotal,
          tvHardwareDate, tvHardwareLoad);
    }
    // id still holds the value set right before the failing lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
