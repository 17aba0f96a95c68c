/*
 * Binds the dialog_heart_complete layout, whose RelativeLayout root holds three TextViews exposed
 * as final fields. The inflate overloads inflate the layout and hand its root to bind. bind finds
 * tv_dialog_confirm, tv_dialog_content and tv_dialog_status in that order and builds the instance
 * only when all three exist; otherwise it throws a NullPointerException naming the first absent
 * ID.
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

public final class DialogHeartCompleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView statusText;

  private DialogHeartCompleteBinding(@NonNull RelativeLayout root, @NonNull TextView confirmText,
      @NonNull TextView contentText, @NonNull TextView statusText) {
    this.root = root;
    this.confirmText = confirmText;
    this.contentText = contentText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogHeartCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeartCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches afterwards, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_heart_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeartCompleteBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the ID that was being checked.
    missingId: {
      id = R.id.tv_dialog_confirm;
      TextView confirmText = rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_status;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new DialogHeartCompleteBinding((RelativeLayout) rootView, confirmText, contentText,
          statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
