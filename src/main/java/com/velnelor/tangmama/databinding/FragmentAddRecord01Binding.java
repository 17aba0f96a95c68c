package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

/**
 * Holds the views of R.layout.fragment_add_record01, looked up once in bind so callers read fields
 * instead of searching again. The constructor is private, so instances come only from bind.
 */
public final class FragmentAddRecord01Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etA1c;

  @NonNull
  public final EditText etBaseInsulin;

  @NonNull
  public final EditText etBloodGlucose;

  @NonNull
  public final EditText etDiastolicBloodPressure;

  @NonNull
  public final EditText etEatingInsulin;

  @NonNull
  public final EditText etHeartRate;

  @NonNull
  public final EditText etInsulinSensitizerNumber;

  @NonNull
  public final EditText etSportDesc;

  @NonNull
  public final EditText etSportTime;

  @NonNull
  public final EditText etSystolicBloodPressure;

  @NonNull
  public final EditText etWeight;

  @NonNull
  public final LinearLayout llA1c;

  @NonNull
  public final LinearLayout llBloodGlucose;

  @NonNull
  public final LinearLayout llBloodPressure;

  @NonNull
  public final LinearLayout llInsulin;

  @NonNull
  public final LinearLayout llInsulinSensitizer;

  @NonNull
  public final LinearLayout llSport;

  @NonNull
  public final LinearLayout llWeight;

  @NonNull
  public final RelativeLayout rlAddRecordA1c;

  @NonNull
  public final RelativeLayout rlAddRecordJtyType;

  @NonNull
  public final RelativeLayout rlAddRecordYdType;

  @NonNull
  public final RecyclerView rvSugarTime;

  @NonNull
  public final TextView tvA1cSource;

  @NonNull
  public final TextView tvInsulinSensitizer;

  @NonNull
  public final TextView tvSportType;

  private FragmentAddRecord01Binding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull EditText etA1c, @NonNull EditText etBaseInsulin, @NonNull EditText etBloodGlucose,
      @NonNull EditText etDiastolicBloodPressure, @NonNull EditText etEatingInsulin,
      @NonNull EditText etHeartRate, @NonNull EditText etInsulinSensitizerNumber,
      @NonNull EditText etSportDesc, @NonNull EditText etSportTime,
      @NonNull EditText etSystolicBloodPressure, @NonNull EditText etWeight,
      @NonNull LinearLayout llA1c, @NonNull LinearLayout llBloodGlucose,
      @NonNull LinearLayout llBloodPressure, @NonNull LinearLayout llInsulin,
      @NonNull LinearLayout llInsulinSensitizer, @NonNull LinearLayout llSport,
      @NonNull LinearLayout llWeight, @NonNull RelativeLayout rlAddRecordA1c,
      @NonNull RelativeLayout rlAddRecordJtyType, @NonNull RelativeLayout rlAddRecordYdType,
      @NonNull RecyclerView rvSugarTime, @NonNull TextView tvA1cSource,
      @NonNull TextView tvInsulinSensitizer, @NonNull TextView tvSportType) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etA1c = etA1c;
    this.etBaseInsulin = etBaseInsulin;
    this.etBloodGlucose = etBloodGlucose;
    this.etDiastolicBloodPressure = etDiastolicBloodPressure;
    this.etEatingInsulin = etEatingInsulin;
    this.etHeartRate = etHeartRate;
    this.etInsulinSensitizerNumber = etInsulinSensitizerNumber;
    this.etSportDesc = etSportDesc;
    this.etSportTime = etSportTime;
    this.etSystolicBloodPressure = etSystolicBloodPressure;
    this.etWeight = etWeight;
    this.llA1c = llA1c;
    this.llBloodGlucose = llBloodGlucose;
    this.llBloodPressure = llBloodPressure;
    this.llInsulin = llInsulin;
    this.llInsulinSensitizer = llInsulinSensitizer;
    this.llSport = llSport;
    this.llWeight = llWeight;
    this.rlAddRecordA1c = rlAddRecordA1c;
    this.rlAddRecordJtyType = rlAddRecordJtyType;
    this.rlAddRecordYdType = rlAddRecordYdType;
    this.rvSugarTime = rvSugarTime;
    this.tvA1cSource = tvA1cSource;
    this.tvInsulinSensitizer = tvInsulinSensitizer;
    this.tvSportType = tvSportType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddRecord01Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddRecord01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_record01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddRecord01Binding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_a_1c;
      EditText etA1c = rootView.findViewById(id);
      if (etA1c == null) {
        break missingId;
      }

      id = R.id.et_base_insulin;
      EditText etBaseInsulin = rootView.findViewById(id);
      if (etBaseInsulin == null) {
        break missingId;
      }

      id = R.id.et_blood_glucose;
      EditText etBloodGlucose = rootView.findViewById(id);
      if (etBloodGlucose == null) {
        break missingId;
      }

      id = R.id.et_diastolic_blood_pressure;
      EditText etDiastolicBloodPressure = rootView.findViewById(id);
      if (etDiastolicBloodPressure == null) {
        break missingId;
      }

      id = R.id.et_eating_insulin;
      EditText etEatingInsulin = rootView.findViewById(id);
      if (etEatingInsulin == null) {
        break missingId;
      }

      id = R.id.et_heart_rate;
      EditText etHeartRate = rootView.findViewById(id);
      if (etHeartRate == null) {
        break missingId;
      }

      id = R.id.et_insulin_sensitizer_number;
      EditText etInsulinSensitizerNumber = rootView.findViewById(id);
      if (etInsulinSensitizerNumber == null) {
        break missingId;
      }

      id = R.id.et_sport_desc;
      EditText etSportDesc = rootView.findViewById(id);
      if (etSportDesc == null) {
        break missingId;
      }

      id = R.id.et_sport_time;
      EditText etSportTime = rootView.findViewById(id);
      if (etSportTime == null) {
        break missingId;
      }

      id = R.id.et_systolic_blood_pressure;
      EditText etSystolicBloodPressure = rootView.findViewById(id);
      if (etSystolicBloodPressure == null) {
        break missingId;
      }

      id = R.id.et_weight;
      EditText etWeight = rootView.findViewById(id);
      if (etWeight == null) {
        break missingId;
      }

      id = R.id.ll_a_1c;
      LinearLayout llA1c = rootView.findViewById(id);
      if (llA1c == null) {
        break missingId;
      }

      id = R.id.ll_blood_glucose;
      LinearLayout llBloodGlucose = rootView.findViewById(id);
      if (llBloodGlucose == null) {
        break missingId;
      }

      id = R.id.ll_blood_pressure;
      LinearLayout llBloodPressure = rootView.findViewById(id);
      if (llBloodPressure == null) {
        break missingId;
      }

      id = R.id.ll_insulin;
      LinearLayout llInsulin = rootView.findViewById(id);
      if (llInsulin == null) {
        break missingId;
      }

      id = R.id.ll_insulin_sensitizer;
      LinearLayout llInsulinSensitizer = rootView.findViewById(id);
      if (llInsulinSensitizer == null) {
        break missingId;
      }

      id = R.id.ll_sport;
      LinearLayout llSport = rootView.findViewById(id);
      if (llSport == null) {
        break missingId;
      }

      id = R.id.ll_weight;
      LinearLayout llWeight = rootView.findViewById(id);
      if (llWeight == null) {
        break missingId;
      }

      id = R.id.rl_add_record_a_1c;
      RelativeLayout rlAddRecordA1c = rootView.findViewById(id);
      if (rlAddRecordA1c == null) {
        break missingId;
      }

      id = R.id.rl_add_record_jty_type;
      RelativeLayout rlAddRecordJtyType = rootView.findViewById(id);
      if (rlAddRecordJtyType == null) {
        break missingId;
      }

      id = R.id.rl_add_record_yd_type;
      RelativeLayout rlAddRecordYdType = rootView.findViewById(id);
      if (rlAddRecordYdType == null) {
        break missingId;
      }

      id = R.id.rv_sugar_time;
      RecyclerView rvSugarTime = rootView.findViewById(id);
      if (rvSugarTime == null) {
        break missingId;
      }

      id = R.id.tv_a_1c_source;
      TextView tvA1cSource = rootView.findViewById(id);
      if (tvA1cSource == null) {
        break missingId;
      }

      id = R.id.tv_insulin_sensitizer;
      TextView tvInsulinSensitizer = rootView.findViewById(id);
      if (tvInsulinSensitizer == null) {
        break missingId;
      }

      id = R.id.tv_sport_type;
      TextView tvSportType = rootView.findViewById(id);
      if (tvSportType == null) {
        break missingId;
      }

      return new FragmentAddRecord01Binding((LinearLayout) rootView, btnNext, etA1c, etBaseInsulin,
          etBloodGlucose, etDiastolicBloodPressure, etEatingInsulin, etHeartRate,
          etInsulinSensitizerNumber, etSportDesc, etSportTime, etSystolicBloodPressure, etWeight,
          llA1c, llBloodGlucose, llBloodPressure, llInsulin, llInsulinSensitizer, llSport, llWeight,
          rlAddRecordA1c, rlAddRecordJtyType, rlAddRecordYdType, rvSugarTime, tvA1cSource,
          tvInsulinSensitizer, tvSportType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
