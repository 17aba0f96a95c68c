/*
 * Binds the item_home_pregnant_banner layout, whose root is a RelativeLayout holding five text
 * views. bind looks each one up once and stores it in a final field, so callers set text without
 * searching again. Any absent view stops binding with a NullPointerException that names it.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemHomePregnantBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tv01;

  @NonNull
  public final TextView tv02;

  @NonNull
  public final TextView tvBabyChange;

  @NonNull
  public final TextView tvMomChange;

  @NonNull
  public final TextView tvPregnantTitle;

  private ItemHomePregnantBannerBinding(@NonNull RelativeLayout rootView, @NonNull TextView tv01,
      @NonNull TextView tv02, @NonNull TextView tvBabyChange, @NonNull TextView tvMomChange,
      @NonNull TextView tvPregnantTitle) {
    this.rootView = rootView;
    this.tv01 = tv01;
    this.tv02 = tv02;
    this.tvBabyChange = tvBabyChange;
    this.tvMomChange = tvMomChange;
    this.tvPregnantTitle = tvPregnantTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomePregnantBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomePregnantBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached. If attachToParent is true it is then added to parent, which
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.item_home_pregnant_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomePregnantBannerBinding bind(@NonNull View rootView) {
    int id;
    // Example: if tv_01 and tv_02 are found but tv_baby_change is not, the third check breaks out
    // with id still set to tv_baby_change. The message below therefore names that view and not a
    // later one.
    missingId: {
      id = R.id.tv_01;
      TextView tv01 = rootView.findViewById(id);
      if (tv01 == null) {
        break missingId;
      }

      id = R.id.tv_02;
      TextView tv02 = rootView.findViewById(id);
      if (tv02 == null) {
        break missingId;
      }

      id = R.id.tv_baby_change;
      TextView tvBabyChange = rootView.findViewById(id);
      if (tvBabyChange == null) {
        break missingId;
      }

      id = R.id.tv_mom_change;
      TextView tvMomChange = rootView.findViewById(id);
      if (tvMomChange == null) {
        break missingId;
      }

      id = R.id.tv_pregnant_title;
      TextView tvPregnantTitle = rootView.findViewById(id);
      if (tvPregnantTitle == null) {
        break missingId;
      }

      // Casting to RelativeLayout ties this binding to a layout whose top element is that type;
      // any other root throws ClassCastException.
      return new ItemHomePregnantBannerBinding((RelativeLayout) rootView, tv01, tv02, tvBabyChange,
          tvMomChange, tvPregnantTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
