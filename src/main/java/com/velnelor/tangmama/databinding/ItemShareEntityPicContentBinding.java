/*
 * Binds the item_share_entity_pic_content layout, whose root must be a RectVariableFrameLayout
 * holding an image view. inflate creates a standalone root and attaches it only on request, and
 * bind casts that root to its concrete type.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.share.RectVariableFrameLayout;

public final class ItemShareEntityPicContentBinding implements ViewBinding {
  @NonNull
  private final RectVariableFrameLayout rootView;

  @NonNull
  public final AppCompatImageView widgetsImv;

  private ItemShareEntityPicContentBinding(@NonNull RectVariableFrameLayout rootView,
      @NonNull AppCompatImageView widgetsImv) {
    this.rootView = rootView;
    this.widgetsImv = widgetsImv;
  }

  @Override
  @NonNull
  public RectVariableFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareEntityPicContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareEntityPicContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_share_entity_pic_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareEntityPicContentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.widgets_imv;
      AppCompatImageView widgetsImv = rootView.findViewById(id);
      if (widgetsImv == null) {
        break missingId;
      }

      // A root of any other type fails this cast with ClassCastException, after the id lookup has
      // already succeeded.
      return new ItemShareEntityPicContentBinding((RectVariableFrameLayout) rootView, widgetsImv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
