/*
 * Binds the first phone-binding layout to typed references for its four child views and its
 * LinearLayout root. inflate creates a detached tree, attaches it only on request, and delegates
 * to bind. bind resolves the ids in order and throws on the first one that is missing.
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

public final class ActivityBindPhone01Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final EditText etNumber;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvAreaCode;

  /**
   * Private, and called only once bind has found every view, so no field can be null.
   */
  private ActivityBindPhone01Binding(@NonNull LinearLayout rootView, @NonNull TextView btnNext,
      @NonNull EditText etNumber, @NonNull ImageView ivBack, @NonNull TextView tvAreaCode) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etNumber = etNumber;
    this.ivBack = ivBack;
    this.tvAreaCode = tvAreaCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhone01Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root is not attached, and its layout_ attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhone01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below, so the inflater returns the layout root and not the
    // parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bind_phone_01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout that contains btn_next, et_number, iv_back and tv_area_code.
   */
  @NonNull
  public static ActivityBindPhone01Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Checks run in the order btn_next, et_number, iv_back, tv_area_code. With btn_next present
    // but et_number absent, the block exits at the second check and et_number is reported.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_number;
      EditText etNumber = rootView.findViewById(id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_area_code;
      TextView tvAreaCode = rootView.findViewById(id);
      if (tvAreaCode == null) {
        break missingId;
      }

      return new ActivityBindPhone01Binding((LinearLayout) rootView, btnNext, etNumber, ivBack,
          tvAreaCode);
    }
    // The numeric id is turned into its full resource name so the exception text identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
