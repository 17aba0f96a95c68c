package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import com.velnelor.tangmama.widget.scaleview.HorizontalScaleScrollView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Holds the views of R.layout.fragment_add_record02, looked up once in bind so callers read fields
 * instead of searching again. The constructor is private, so instances come only from bind.
 */
public final class FragmentAddRecord02Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddYs;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etFoodDetail;

  @NonNull
  public final EditText etProtein;

  @NonNull
  public final EditText etCalories;

  @NonNull
  public final EditText etCarbohydrate;

  @NonNull
  public final EditText etFat;

  @NonNull
  public final HorizontalScaleScrollView hsvFoodWeight;

  @NonNull
  public final ImageView ivRecordAiMode;

  @NonNull
  public final ImageView ivRecordFastMode;

  @NonNull
  public final ImageView ivRecordSearchMode;

  @NonNull
  public final LinearLayout llRecordAiMode;

  @NonNull
  public final LinearLayout llRecordFastMode;

  @NonNull
  public final LinearLayout llRecordSearchMode;

  @NonNull
  public final RelativeLayout rlAddRecordYsPic;

  @NonNull
  public final RecyclerView rvFoodPic;

  @NonNull
  public final TagFlowLayout tflRecordYs;

  @NonNull
  public final TextView tvProtein;

  @NonNull
  public final TextView tvCalories;

  @NonNull
  public final TextView tvCarbohydrate;

  @NonNull
  public final TextView tvFat;

  @NonNull
  public final TextView tvRecordAiMode;

  @NonNull
  public final TextView tvRecordFastMode;

  @NonNull
  public final TextView tvRecordSearchMode;

  @NonNull
  public final TextView tvScaleConnected;

  @NonNull
  public final TextView tvFoodWeight;

  private FragmentAddRecord02Binding(@NonNull LinearLayout rootView, @NonNull Button btnAddYs,
      @NonNull Button btnNext, @NonNull EditText etFoodDetail, @NonNull EditText etProtein,
      @NonNull EditText etCalories, @NonNull EditText etCarbohydrate, @NonNull EditText etFat,
      @NonNull HorizontalScaleScrollView hsvFoodWeight, @NonNull ImageView ivRecordAiMode,
      @NonNull ImageView ivRecordFastMode, @NonNull ImageView ivRecordSearchMode,
      @NonNull LinearLayout llRecordAiMode, @NonNull LinearLayout llRecordFastMode,
      @NonNull LinearLayout llRecordSearchMode, @NonNull RelativeLayout rlAddRecordYsPic,
      @NonNull RecyclerView rvFoodPic, @NonNull TagFlowLayout tflRecordYs,
      @NonNull TextView tvProtein, @NonNull TextView tvCalories, @NonNull TextView tvCarbohydrate,
      @NonNull TextView tvFat, @NonNull TextView tvRecordAiMode, @NonNull TextView tvRecordFastMode,
      @NonNull TextView tvRecordSearchMode, @NonNull TextView tvScaleConnected,
      @NonNull TextView tvFoodWeight) {
    this.rootView = rootView;
    this.btnAddYs = btnAddYs;
    this.btnNext = btnNext;
    this.etFoodDetail = etFoodDetail;
    this.etProtein = etProtein;
    this.etCalories = etCalories;
    this.etCarbohydrate = etCarbohydrate;
    this.etFat = etFat;
    this.hsvFoodWeight = hsvFoodWeight;
    this.ivRecordAiMode = ivRecordAiMode;
    this.ivRecordFastMode = ivRecordFastMode;
    this.ivRecordSearchMode = ivRecordSearchMode;
    this.llRecordAiMode = llRecordAiMode;
    this.llRecordFastMode = llRecordFastMode;
    this.llRecordSearchMode = llRecordSearchMode;
    this.rlAddRecordYsPic = rlAddRecordYsPic;
    this.rvFoodPic = rvFoodPic;
    this.tflRecordYs = tflRecordYs;
    this.tvProtein = tvProtein;
    this.tvCalories = tvCalories;
    this.tvCarbohydrate = tvCarbohydrate;
    this.tvFat = tvFat;
    this.tvRecordAiMode = tvRecordAiMode;
    this.tvRecordFastMode = tvRecordFastMode;
    this.tvRecordSearchMode = tvRecordSearchMode;
    this.tvScaleConnected = tvScaleConnected;
    this.tvFoodWeight = tvFoodWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddRecord02Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddRecord02Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_record02, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddRecord02Binding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_add_ys;
      Button btnAddYs = rootView.findViewById(id);
      if (btnAddYs == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_food_detail;
      EditText etFoodDetail = rootView.findViewById(id);
      if (etFoodDetail == null) {
        break missingId;
      }

      id = R.id.et_protein;
      EditText etProtein = rootView.findViewById(id);
      if (etProtein == null) {
        break missingId;
      }

      id = R.id.et_calories;
      EditText etCalories = rootView.findViewById(id);
      if (etCalories == null) {
        break missingId;
      }

      id = R.id.et_carbohydrate;
      EditText etCarbohydrate = rootView.findViewById(id);
      if (etCarbohydrate == null) {
        break missingId;
      }

      id = R.id.et_fat;
      EditText etFat = rootView.findViewById(id);
      if (etFat == null) {
        break missingId;
      }

      id = R.id.hsv_food_weight;
      HorizontalScaleScrollView hsvFoodWeight = rootView.findViewById(id);
      if (hsvFoodWeight == null) {
        break missingId;
      }

      id = R.id.iv_record_ai_mode;
      ImageView ivRecordAiMode = rootView.findViewById(id);
      if (ivRecordAiMode == null) {
        break missingId;
      }

      id = R.id.iv_record_fast_mode;
      ImageView ivRecordFastMode = rootView.findViewById(id);
      if (ivRecordFastMode == null) {
        break missingId;
      }

      id = R.id.iv_record_search_mode;
      ImageView ivRecordSearchMode = rootView.findViewById(id);
      if (ivRecordSearchMode == null) {
        break missingId;
      }

      id = R.id.ll_record_ai_mode;
      LinearLayout llRecordAiMode = rootView.findViewById(id);
      if (llRecordAiMode == null) {
        break missingId;
      }

      id = R.id.ll_record_fast_mode;
      LinearLayout llRecordFastMode = rootView.findViewById(id);
      if (llRecordFastMode == null) {
        break missingId;
      }

      id = R.id.ll_record_search_mode;
      LinearLayout llRecordSearchMode = rootView.findViewById(id);
      if (llRecordSearchMode == null) {
        break missingId;
      }

      id = R.id.rl_add_record_ys_pic;
      RelativeLayout rlAddRecordYsPic = rootView.findViewById(id);
      if (rlAddRecordYsPic == null) {
        break missingId;
      }

      id = R.id.rv_food_pic;
      RecyclerView rvFoodPic = rootView.findViewById(id);
      if (rvFoodPic == null) {
        break missingId;
      }

      id = R.id.tfl_record_ys;
      TagFlowLayout tflRecordYs = rootView.findViewById(id);
      if (tflRecordYs == null) {
        break missingId;
      }

      id = R.id.tv_protein;
      TextView tvProtein = rootView.findViewById(id);
      if (tvProtein == null) {
        break missingId;
      }

      id = R.id.tv_calories;
      TextView tvCalories = rootView.findViewById(id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.tv_carbohydrate;
      TextView tvCarbohydrate = rootView.findViewById(id);
      if (tvCarbohydrate == null) {
        break missingId;
      }

      id = R.id.tv_fat;
      TextView tvFat = rootView.findViewById(id);
      if (tvFat == null) {
        break missingId;
      }

      id = R.id.tv_record_ai_mode;
      TextView tvRecordAiMode = rootView.findViewById(id);
      if (tvRecordAiMode == null) {
        break missingId;
      }

      id = R.id.tv_record_fast_mode;
      TextView tvRecordFastMode = rootView.findViewById(id);
      if (tvRecordFastMode == null) {
        break missingId;
      }

      id = R.id.tv_record_search_mode;
      TextView tvRecordSearchMode = rootView.findViewById(id);
      if (tvRecordSearchMode == null) {
        break missingId;
      }

      id = R.id.tv_scale_connected;
      TextView tvScaleConnected = rootView.findViewById(id);
      if (tvScaleConnected == null) {
        break missingId;
      }

      id = R.id.tv_food_weight;
      TextView tvFoodWeight = rootView.findViewById(id);
      if (tvFoodWeight == null) {
        break missingId;
      }

      return new FragmentAddRecord02Binding((LinearLayout) rootView, btnAddYs, btnNext,
          etFoodDetail, etProtein, etCalories, etCarbohydrate, etFat, hsvFoodWeight, ivRecordAiMode,
          ivRecordFastMode, ivRecordSearchMode, llRecordAiMode, llRecordFastMode,
          llRecordSearchMode, rlAddRecordYsPic, rvFoodPic, tflRecordYs, tvProtein, tvCalories,
          tvCarbohydrate, tvFat, tvRecordAiMode, tvRecordFastMode, tvRecordSearchMode,
          tvScaleConnected, tvFoodWeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
