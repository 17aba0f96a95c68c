/*
 * Gives typed access to the views of the change-mobile layout. inflate creates the tree from
 * R.layout.activity_change_mobile and passes it to bind. bind finds the seven children in a fixed
 * order and builds the binding through the private constructor, throwing instead of ever returning
 * a binding with a null field.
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

public final class ActivityChangeMobileBinding implements ViewBinding {
  /**
   * Backs getRoot, which hands the LinearLayout root to setContentView or to a parent container.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etYzm;

  @NonNull
  public final ImageView ivMobileClear;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSendYzm;

  private ActivityChangeMobileBinding(@NonNull LinearLayout root, @NonNull EditText etMobile,
      @NonNull EditText etYzm, @NonNull ImageView ivMobileClear, @NonNull TitleView titleView,
      @NonNull TextView tvAreaCode, @NonNull TextView tvSave, @NonNull TextView tvSendYzm) {
    this.root = root;
    this.etMobile = etMobile;
    this.etYzm = etYzm;
    this.ivMobileClear = ivMobileClear;
    this.titleView = titleView;
    this.tvAreaCode = tvAreaCode;
    this.tvSave = tvSave;
    this.tvSendYzm = tvSendYzm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityChangeMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, which leaves the root detached for the caller to
    // install.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the inflater only uses parent for layout params, and
    // attaching is left to the addView below. Passing true for attachToParent without a parent
    // fails there with NullPointerException.
    View root = inflater.inflate(R.layout.activity_change_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeMobileBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and its resource name is reported.
    int id;
    // Each lookup first stores its ID in id and breaks out on null, so only the first missing view
    // is reported. For example, with et_mobile present and et_yzm absent, the message names
    // et_yzm, and iv_mobile_clear is never looked up.
    missingId: {
      id = R.id.et_mobile;
      EditText etMobile = rootView.findViewById(id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.et_yzm;
      EditText etYzm = rootView.findViewById(id);
      if (etYzm == null) {
        break missingId;
      }

      id = R.id.iv_mobile_clear;
      ImageView ivMobileClear = rootView.findViewById(id);
      if (ivMobileClear == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_area_code;
      TextView tvAreaCode = rootView.findViewById(id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_send_yzm;
      TextView tvSendYzm = rootView.findViewById(id);
      if (tvSendYzm == null) {
        break missingId;
      }

      // Casting requires the bound root to be a LinearLayout, and anything else throws
      // ClassCastException.
      return new ActivityChangeMobileBinding((LinearLayout) rootView, etMobile, etYzm,
          ivMobileClear, titleView, tvAreaCode, tvSave, tvSendYzm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
