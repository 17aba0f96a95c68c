/*
 * Exposes the change-password layout's views as typed fields. The inflate overloads create the
 * tree from R.layout.activity_change_password and pass it to bind. bind resolves six children by
 * ID and builds the instance, or throws naming the first ID it cannot find. Callers keep the
 * binding for as long as the view tree lives.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;

public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot so the caller can install the LinearLayout tree as content or add it to a
   * container.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordConfirm;

  @NonNull
  public final ImageView ivPasswordClear;

  @NonNull
  public final ImageView ivPasswordConfirmClear;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvConfirm;

  private ActivityChangePasswordBinding(@NonNull LinearLayout root, @NonNull EditText etPassword,
      @NonNull EditText etPasswordConfirm, @NonNull ImageView ivPasswordClear,
      @NonNull ImageView ivPasswordConfirmClear, @NonNull TitleView titleView,
      @NonNull TextView tvConfirm) {
    this.root = root;
    this.etPassword = etPassword;
    this.etPasswordConfirm = etPasswordConfirm;
    this.ivPasswordClear = ivPasswordClear;
    this.ivPasswordConfirmClear = ivPasswordConfirmClear;
    this.titleView = titleView;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without container layout params, for callers that set it as
    // content themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is told not to attach, and parent only supplies layout params. The addView that
    // follows attaches when asked, so attachToParent set to true demands a non-null parent, or a
    // NullPointerException is thrown.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and its resource name is reported.
    int id;
    // The lookups stop at the first null, with id left at that view's ID. For example, if
    // et_password and et_password_confirm resolve but iv_password_clear does not, the thrown
    // message names iv_password_clear and the remaining three are never searched.
    missingId: {
      id = R.id.et_password;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password_confirm;
      EditText etPasswordConfirm = rootView.findViewById(id);
      if (etPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.iv_password_clear;
      ImageView ivPasswordClear = rootView.findViewById(id);
      if (ivPasswordClear == null) {
        break missingId;
      }

      id = R.id.iv_password_confirm_clear;
      ImageView ivPasswordConfirmClear = rootView.findViewById(id);
      if (ivPasswordConfirmClear == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The given view must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, etPassword,
          etPasswordConfirm, ivPasswordClear, ivPasswordConfirmClear, titleView, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
