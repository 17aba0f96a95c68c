package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

/**
 * Holds the views of R.layout.fragment_home_birth, looked up once in bind so callers read fields
 * instead of searching again. The constructor is private, so instances come only from bind.
 */
public final class FragmentHomeBirthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBirthMonths;

  @NonNull
  public final TextView tvBirthDays;

  private FragmentHomeBirthBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBirthMonths,
      @NonNull TextView tvBirthDays) {
    this.rootView = rootView;
    this.tvBirthMonths = tvBirthMonths;
    this.tvBirthDays = tvBirthDays;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBirthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBirthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_birth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBirthBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_birth_months;
      TextView tvBirthMonths = rootView.findViewById(id);
      if (tvBirthMonths == null) {
        break missingId;
      }

      id = R.id.tv_birth_days;
      TextView tvBirthDays = rootView.findViewById(id);
      if (tvBirthDays == null) {
        break missingId;
      }

      return new FragmentHomeBirthBinding((LinearLayout) rootView, tvBirthMonths, tvBirthDays);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
