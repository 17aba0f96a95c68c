/*
 * Binds the share operation popup, a RelativeLayout root with three text actions. inflate builds
 * the tree from popup_share_operation and hands the root to bind. bind resolves each action by id
 * and throws for the first one missing. Every binding comes from bind, so all three action fields
 * are set on any binding a caller receives.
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

public final class PopupShareOperationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvOperationCopy;

  @NonNull
  public final TextView tvOperationDelete;

  @NonNull
  public final TextView tvOperationReport;

  private PopupShareOperationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvOperationCopy, @NonNull TextView tvOperationDelete,
      @NonNull TextView tvOperationReport) {
    this.rootView = rootView;
    this.tvOperationCopy = tvOperationCopy;
    this.tvOperationDelete = tvOperationDelete;
    this.tvOperationReport = tvOperationReport;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupShareOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left detached with no parent-derived layout params, and the caller adds
    // getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupShareOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the popup root rather than the parent, while the
    // parent still sets layout params. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.popup_share_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are checked copy, delete, then report. The first missing one is reported, e.g.
   * "com.velnelor.tangmama:id/tv_operation_copy". A view of the wrong type throws
   * ClassCastException.
   */
  @NonNull
  public static PopupShareOperationBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tv_operation_copy;
      TextView tvOperationCopy = rootView.findViewById(id);
      if (tvOperationCopy == null) {
        break missingId;
      }

      id = R.id.tv_operation_delete;
      TextView tvOperationDelete = rootView.findViewById(id);
      if (tvOperationDelete == null) {
        break missingId;
      }

      id = R.id.tv_operation_report;
      TextView tvOperationReport = rootView.findViewById(id);
      if (tvOperationReport == null) {
        break missingId;
      }

      // The root itself is only type-checked by this cast. A root that is not a RelativeLayout
      // throws ClassCastException after all three lookups have passed.
      return new PopupShareOperationBinding((RelativeLayout) rootView, tvOperationCopy,
          tvOperationDelete, tvOperationReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
