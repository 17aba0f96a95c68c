/*
 * Maps an inflated R.layout.fragment_blood_sugar_curve tree onto thirteen typed fields: a
 * RecyclerView, a SugarManageLineView, a LinearLayout, a plain View and nine TextViews. Both
 * inflate overloads create the root and delegate to bind. bind looks up each id in a fixed order
 * inside one labeled block. The first id that findViewById cannot resolve ends the block and is
 * named in the thrown exception. The private constructor is called only when all thirteen resolve,
 * so every field of a returned binding is non-null.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

import com.velnelor.tangmama.widget.SugarManageLineView;

/**
 * Holds the views of R.layout.fragment_blood_sugar_curve, looked up once in bind so callers read fields
 * instead of searching again. The constructor is private, so instances come only from bind.
 */
public final class FragmentBloodSugarCurveBinding implements ViewBinding {
  /**
   * Private and returned through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDays;

  @NonNull
  public final SugarManageLineView sugarCurveView;

  @NonNull
  public final LinearLayout tipsLayout;

  /**
   * Typed as plain View, so the binding guarantees only that a view with this id exists, of
   * whatever class; a caller needing a subclass must cast it.
   */
  @NonNull
  public final View touchLayer;

  @NonNull
  public final TextView tvAssDevice;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvGuijiDevice;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvSugarValue;

  @NonNull
  public final TextView tvTimeType;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvWeiceDevice;

  /**
   * Argument order matches the lookup order in bind. A change to the field list has to be made in
   * both places, since swapped arguments of the same type, such as two TextViews, still compile.
   */
  private FragmentBloodSugarCurveBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDays, @NonNull SugarManageLineView sugarCurveView,
      @NonNull LinearLayout tipsLayout, @NonNull View touchLayer, @NonNull TextView tvAssDevice,
      @NonNull TextView tvDate, @NonNull TextView tvGuijiDevice, @NonNull TextView tvNoData,
      @NonNull TextView tvSugarValue, @NonNull TextView tvTimeType, @NonNull TextView tvTips,
      @NonNull TextView tvUnit, @NonNull TextView tvWeiceDevice) {
    this.rootView = rootView;
    this.rvDays = rvDays;
    this.sugarCurveView = sugarCurveView;
    this.tipsLayout = tipsLayout;
    this.touchLayer = touchLayer;
    this.tvAssDevice = tvAssDevice;
    this.tvDate = tvDate;
    this.tvGuijiDevice = tvGuijiDevice;
    this.tvNoData = tvNoData;
    this.tvSugarValue = tvSugarValue;
    this.tvTimeType = tvTimeType;
    this.tvTips = tvTips;
    this.tvUnit = tvUnit;
    this.tvWeiceDevice = tvWeiceDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBloodSugarCurveBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no container layout params; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBloodSugarCurveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; false keeps the returned view the layout's root, which
    // bind casts, and attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_blood_sugar_curve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBloodSugarCurveBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Thirteen lookups share one id variable. For example, if rv_days, sugar_curve_view and
    // tips_layout are found but touch_layer is not, the break leaves id = R.id.touch_layer and the
    // nine TextView lookups never run.
    missingId: {
      id = R.id.rv_days;
      RecyclerView rvDays = rootView.findViewById(id);
      if (rvDays == null) {
        break missingId;
      }

      id = R.id.sugar_curve_view;
      SugarManageLineView sugarCurveView = rootView.findViewById(id);
      if (sugarCurveView == null) {
        break missingId;
      }

      id = R.id.tips_layout;
      LinearLayout tipsLayout = rootView.findViewById(id);
      if (tipsLayout == null) {
        break missingId;
      }

      // Assigning to a plain View accepts any widget class, so this step can fail only when the id
      // is absent from the tree.
      id = R.id.touch_layer;
      View touchLayer = rootView.findViewById(id);
      if (touchLayer == null) {
        break missingId;
      }

      id = R.id.tv_ass_device;
      TextView tvAssDevice = rootView.findViewById(id);
      if (tvAssDevice == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_guiji_device;
      TextView tvGuijiDevice = rootView.findViewById(id);
      if (tvGuijiDevice == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_sugar_value;
      TextView tvSugarValue = rootView.findViewById(id);
      if (tvSugarValue == null) {
        break missingId;
      }

      id = R.id.tv_time_type;
      TextView tvTimeType = rootView.findViewById(id);
      if (tvTimeType == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_weice_device;
      TextView tvWeiceDevice = rootView.findViewById(id);
      if (tvWeiceDevice == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups succeed; the cast still needs a LinearLayout root
      // element, or ClassCastException is thrown.
      return new FragmentBloodSugarCurveBinding((LinearLayout) rootView, rvDays, sugarCurveView,
          tipsLayout, touchLayer, tvAssDevice, tvDate, tvGuijiDevice, tvNoData, tvSugarValue,
          tvTimeType, tvTips, tvUnit, tvWeiceDevice);
    }
    // Only the first missing id in lookup order is reported, by its full resource name such as
    // package:id/touch_layer, even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
