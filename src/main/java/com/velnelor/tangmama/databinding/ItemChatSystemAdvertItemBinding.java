/*
 * Gives typed access to the item_chat_system_advert_item layout, a ConstraintLayout root holding
 * one text view and one image view. The inflate overloads create the root and pass it to bind.
 * bind looks both children up by id and fails with a NullPointerException naming the first one
 * absent. The resulting instance keeps final references, so it can be stored with its row view and
 * reused.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

/**
 * Unlike the sibling chat item bindings, this one expects a ConstraintLayout root, so getRoot and
 * the cast in bind use that type.
 */
public final class ItemChatSystemAdvertItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemContent;

  @NonNull
  public final ImageView itemImage;

  private ItemChatSystemAdvertItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemContent, @NonNull ImageView itemImage) {
    this.rootView = rootView;
    this.itemContent = itemContent;
    this.itemImage = itemImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ItemChatSystemAdvertItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root carries no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatSystemAdvertItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; addView does so when asked, and this requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_chat_system_advert_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatSystemAdvertItemBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.item_content;
      TextView itemContent = rootView.findViewById(id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      // A layout whose root is not a ConstraintLayout throws ClassCastException here, after both
      // child lookups succeed.
      return new ItemChatSystemAdvertItemBinding((ConstraintLayout) rootView, itemContent,
          itemImage);
    }
    // Example: if item_content exists but item_image does not, id holds R.id.item_image, and its
    // package:type/entry name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
