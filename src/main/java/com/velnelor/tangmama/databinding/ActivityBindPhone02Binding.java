/*
 * Binds the second phone-binding layout, which includes a VerificationCodeEditText from an
 * external library, to typed references for its four child views and its LinearLayout root.
 * inflate builds the detached tree, attaches it on request, and passes it to bind. bind looks each
 * id up in order and throws on the first absent one, so a returned object always has every field
 * set.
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
import com.jkb.vcedittext.VerificationCodeEditText;

public final class ActivityBindPhone02Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRecapture;

  @NonNull
  public final VerificationCodeEditText vcCode;

  /**
   * Reachable only from bind, after every lookup has returned a view.
   */
  private ActivityBindPhone02Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvPhone, @NonNull TextView tvRecapture,
      @NonNull VerificationCodeEditText vcCode) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvPhone = tvPhone;
    this.tvRecapture = tvRecapture;
    this.vcCode = vcCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhone02Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhone02Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the layout root reaches bind. parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bind_phone_02, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. The iv_back id constant is app-wide and shared with other
   * layouts, but findViewById resolves it only within this rootView.
   */
  @NonNull
  public static ActivityBindPhone02Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A null lookup jumps past the return with id naming that view. For example, if only vc_code
    // is absent, the first three checks pass and vc_code is reported.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_recapture;
      TextView tvRecapture = rootView.findViewById(id);
      if (tvRecapture == null) {
        break missingId;
      }

      id = R.id.vc_code;
      // If vc_code belongs to a view that is not a VerificationCodeEditText, the assignment throws
      // ClassCastException rather than reaching the missing-view path.
      VerificationCodeEditText vcCode = rootView.findViewById(id);
      if (vcCode == null) {
        break missingId;
      }

      return new ActivityBindPhone02Binding((LinearLayout) rootView, ivBack, tvPhone, tvRecapture,
          vcCode);
    }
    // Produces the package:type/entry name of the id that failed, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
