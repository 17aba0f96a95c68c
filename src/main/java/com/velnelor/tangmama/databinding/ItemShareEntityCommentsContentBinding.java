/*
 * Binds the item_share_entity_comments_content layout, a FrameLayout root holding an AppTextView
 * found under widget_item_tv. inflate creates the tree and calls bind, and bind either returns a
 * binding or throws naming the missing id. Only one id is looked up.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.share.AppTextView;

public final class ItemShareEntityCommentsContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppTextView widgetItemTv;

  /**
   * bind sets this field to the same AppTextView as widgetItemTv, so text or state set through
   * either field changes one view.
   */
  @NonNull
  public final AppTextView tvContent;

  private ItemShareEntityCommentsContentBinding(@NonNull FrameLayout rootView,
      @NonNull AppTextView widgetItemTv,
      @NonNull AppTextView tvContent) {
    this.rootView = rootView;
    this.widgetItemTv = widgetItemTv;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareEntityCommentsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareEntityCommentsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the FrameLayout root itself because attachToRoot is false, which the cast in bind
    // needs.
    View root = inflater.inflate(R.layout.item_share_entity_comments_content, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareEntityCommentsContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This is the only lookup, so a missing view always produces a message naming
      // widget_item_tv.
      id = R.id.widget_item_tv;
      AppTextView widgetItemTv = rootView.findViewById(id);
      if (widgetItemTv == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws ClassCastException.
      return new ItemShareEntityCommentsContentBinding((FrameLayout) rootView, widgetItemTv,
          widgetItemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
