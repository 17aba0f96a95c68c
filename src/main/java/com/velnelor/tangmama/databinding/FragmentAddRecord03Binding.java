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
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

/**
 * Holds the views of R.layout.fragment_add_record03, looked up once in bind so callers read fields
 * instead of searching again. The constructor is private, so instances come only from bind.
 */
public final class FragmentAddRecord03Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etAddRecordWeight;

  @NonNull
  public final ImageView ivAddRecordTz;

  @NonNull
  public final LinearLayout llAddRecordBound;

  @NonNull
  public final LinearLayout llAddRecordConnecting;

  @NonNull
  public final LinearLayout llAddRecordWeight;

  @NonNull
  public final RelativeLayout rlAddRecordScale;

  @NonNull
  public final RelativeLayout rlAddRecordTips;

  @NonNull
  public final TextView tvAddRecordBindName;

  @NonNull
  public final TextView tvAddRecordScaleWeight;

  @NonNull
  public final TextView tvAddRecordTzTips;

  @NonNull
  public final TextView tvAddRecordTzTips1;

  @NonNull
  public final TextView tvAddRecordTzTips2;

  @NonNull
  public final TextView tvAddRecordUnbind;

  private FragmentAddRecord03Binding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull EditText etAddRecordWeight, @NonNull ImageView ivAddRecordTz,
      @NonNull LinearLayout llAddRecordBound, @NonNull LinearLayout llAddRecordConnecting,
      @NonNull LinearLayout llAddRecordWeight, @NonNull RelativeLayout rlAddRecordScale,
      @NonNull RelativeLayout rlAddRecordTips, @NonNull TextView tvAddRecordBindName,
      @NonNull TextView tvAddRecordScaleWeight, @NonNull TextView tvAddRecordTzTips,
      @NonNull TextView tvAddRecordTzTips1, @NonNull TextView tvAddRecordTzTips2,
      @NonNull TextView tvAddRecordUnbind) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etAddRecordWeight = etAddRecordWeight;
    this.ivAddRecordTz = ivAddRecordTz;
    this.llAddRecordBound = llAddRecordBound;
    this.llAddRecordConnecting = llAddRecordConnecting;
    this.llAddRecordWeight = llAddRecordWeight;
    this.rlAddRecordScale = rlAddRecordScale;
    this.rlAddRecordTips = rlAddRecordTips;
    this.tvAddRecordBindName = tvAddRecordBindName;
    this.tvAddRecordScaleWeight = tvAddRecordScaleWeight;
    this.tvAddRecordTzTips = tvAddRecordTzTips;
    this.tvAddRecordTzTips1 = tvAddRecordTzTips1;
    this.tvAddRecordTzTips2 = tvAddRecordTzTips2;
    this.tvAddRecordUnbind = tvAddRecordUnbind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddRecord03Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddRecord03Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_record03, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddRecord03Binding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_add_record_weight;
      EditText etAddRecordWeight = rootView.findViewById(id);
      if (etAddRecordWeight == null) {
        break missingId;
      }

      id = R.id.iv_add_record_tz;
      ImageView ivAddRecordTz = rootView.findViewById(id);
      if (ivAddRecordTz == null) {
        break missingId;
      }

      id = R.id.ll_add_record_bound;
      LinearLayout llAddRecordBound = rootView.findViewById(id);
      if (llAddRecordBound == null) {
        break missingId;
      }

      id = R.id.ll_add_record_connecting;
      LinearLayout llAddRecordConnecting = rootView.findViewById(id);
      if (llAddRecordConnecting == null) {
        break missingId;
      }

      id = R.id.ll_add_record_weight;
      LinearLayout llAddRecordWeight = rootView.findViewById(id);
      if (llAddRecordWeight == null) {
        break missingId;
      }

      id = R.id.rl_add_record_scale;
      RelativeLayout rlAddRecordScale = rootView.findViewById(id);
      if (rlAddRecordScale == null) {
        break missingId;
      }

      id = R.id.rl_add_record_tips;
      RelativeLayout rlAddRecordTips = rootView.findViewById(id);
      if (rlAddRecordTips == null) {
        break missingId;
      }

      id = R.id.tv_add_record_bind_name;
      TextView tvAddRecordBindName = rootView.findViewById(id);
      if (tvAddRecordBindName == null) {
        break missingId;
      }

      id = R.id.tv_add_record_scale_weight;
      TextView tvAddRecordScaleWeight = rootView.findViewById(id);
      if (tvAddRecordScaleWeight == null) {
        break missingId;
      }

      id = R.id.tv_add_record_tz_tips;
      TextView tvAddRecordTzTips = rootView.findViewById(id);
      if (tvAddRecordTzTips == null) {
        break missingId;
      }

      id = R.id.tv_add_record_tz_tips_1;
      TextView tvAddRecordTzTips1 = rootView.findViewById(id);
      if (tvAddRecordTzTips1 == null) {
        break missingId;
      }

      id = R.id.tv_add_record_tz_tips_2;
      TextView tvAddRecordTzTips2 = rootView.findViewById(id);
      if (tvAddRecordTzTips2 == null) {
        break missingId;
      }

      id = R.id.tv_add_record_unbind;
      TextView tvAddRecordUnbind = rootView.findViewById(id);
      if (tvAddRecordUnbind == null) {
        break missingId;
      }

      return new FragmentAddRecord03Binding((LinearLayout) rootView, btnNext, etAddRecordWeight,
          ivAddRecordTz, llAddRecordBound, llAddRecordConnecting, llAddRecordWeight,
          rlAddRecordScale, rlAddRecordTips, tvAddRecordBindName, tvAddRecordScaleWeight,
          tvAddRecordTzTips, tvAddRecordTzTips1, tvAddRecordTzTips2, tvAddRecordUnbind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
