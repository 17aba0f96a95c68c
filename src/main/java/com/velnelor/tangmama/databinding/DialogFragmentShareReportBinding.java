/*
 * Binds the share report dialog layout to typed fields: two AppCompatButtons, an AppCompatEditText
 * and a RecyclerView under a RelativeLayout root. inflate creates the layout and passes its root
 * to bind, which resolves four ids in order and throws a NullPointerException naming the first one
 * absent. The four fields after rvView receive the same view objects as the first four, in a
 * different order, so each widget has two names.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class DialogFragmentShareReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final RecyclerView rvView;

  /**
   * Same AppCompatButton as btnCancel, because bind passes that button to both parameters.
   */
  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatEditText contentEdit;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same button as btnSubmit; it is passed last in bind, after rvView's second use.
   */
  @NonNull
  public final AppCompatButton submitButton;

  private DialogFragmentShareReportBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnSubmit,
      @NonNull AppCompatEditText etContent, @NonNull RecyclerView rvView,
      @NonNull AppCompatButton cancelButton,
      @NonNull AppCompatEditText contentEdit,
      @NonNull RecyclerView recyclerView,
      @NonNull AppCompatButton submitButton) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.etContent = etContent;
    this.rvView = rvView;
    this.cancelButton = cancelButton;
    this.contentEdit = contentEdit;
    this.recyclerView = recyclerView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentShareReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentShareReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the layout root; parent only provides layout params.
    View root = inflater.inflate(R.layout.dialog_fragment_share_report, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentShareReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id holds the id being searched at each step, so a break leaves it naming the first missing
    // view; with et_content missing, rv_view is never looked up.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      AppCompatButton btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_content;
      AppCompatEditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = rootView.findViewById(id);
      if (rvView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for the cast; the second group pairs btnCancel,
      // etContent, rvView and btnSubmit with cancelButton, contentEdit, recyclerView and
      // submitButton.
      return new DialogFragmentShareReportBinding((RelativeLayout) rootView, btnCancel, btnSubmit,
          etContent, rvView,
          btnCancel,
          etContent,
          rvView,
          btnSubmit);
    }
    // Only reached after a break; getResourceName turns the id into the name shown in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
