/*
 * Binds the share categories popup: a RelativeLayout root with a close icon and a RecyclerView.
 * inflate builds the tree from popup_share_categories and passes its root to bind. bind looks up
 * iv_share_close, then rv_view, and returns a binding only when both are found.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class PopupShareCategoriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivShareClose;

  @NonNull
  public final RecyclerView rvView;

  private PopupShareCategoriesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivShareClose, @NonNull RecyclerView rvView) {
    this.rootView = rootView;
    this.ivShareClose = ivShareClose;
    this.rvView = rvView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupShareCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupShareCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root fitting layout params and keeps it
    // as the return value. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.popup_share_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupShareCategoriesBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // The close icon is checked before the list, so when both are absent the error names
      // com.velnelor.tangmama:id/iv_share_close.
      id = R.id.iv_share_close;
      ImageView ivShareClose = rootView.findViewById(id);
      if (ivShareClose == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = rootView.findViewById(id);
      if (rvView == null) {
        break missingId;
      }

      // This cast is the only check on the root's type and throws ClassCastException if the root
      // is not a RelativeLayout.
      return new PopupShareCategoriesBinding((RelativeLayout) rootView, ivShareClose, rvView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
