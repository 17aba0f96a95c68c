/*
 * Binds the item_share_entity_comments layout, a LinearLayout root holding a RecyclerView of
 * comments and a "more" TextView. inflate builds the tree, optionally adds it to a parent, and
 * passes the root to bind. bind resolves both children by id and returns a binding only when both
 * are present.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemShareEntityCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.rv_view; the field name differs from the id.
   */
  @NonNull
  public final RecyclerView commentsView;

  @NonNull
  public final TextView tvMore;

  private ItemShareEntityCommentsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView commentsView, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.commentsView = commentsView;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareEntityCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareEntityCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the LinearLayout root itself, which the cast in bind expects;
    // with attachToRoot true it would return parent instead.
    View root = inflater.inflate(R.layout.item_share_entity_comments, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareEntityCommentsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The RecyclerView is checked before tv_more, so if both are missing the message names
      // rv_view.
      id = R.id.rv_view;
      RecyclerView commentsView = rootView.findViewById(id);
      if (commentsView == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemShareEntityCommentsBinding((LinearLayout) rootView, commentsView, tvMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
