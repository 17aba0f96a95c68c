/*
 * Wraps the add-media tile, whose root is a SquareFrameLayout and which has no child views to
 * bind. Both inflate overloads end in bind, which only checks the view for null and casts it.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.ttq.weiget.SquareFrameLayout;

public final class ItemShareSendMediaAddBinding implements ViewBinding {
  @NonNull
  private final SquareFrameLayout rootView;

  private ItemShareSendMediaAddBinding(@NonNull SquareFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareSendMediaAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareSendMediaAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_share_send_media_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareSendMediaAddBinding bind(@NonNull View rootView) {
    // With no children to look up there is no missing-id path; a null root is reported by the
    // parameter's name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a SquareFrameLayout fails here with ClassCastException.
    return new ItemShareSendMediaAddBinding((SquareFrameLayout) rootView);
  }
}
