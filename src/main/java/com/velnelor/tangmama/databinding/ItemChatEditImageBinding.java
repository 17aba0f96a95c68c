/*
 * Binds a chat image editing item: a CardView root with an image view and a delete icon. inflate
 * creates the root and bind finds both ImageViews by ID, throwing a NullPointerException with the
 * missing ID's name if either is absent.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemChatEditImageBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView imageView;

  private ItemChatEditImageBinding(@NonNull CardView root, @NonNull ImageView deleteIcon,
      @NonNull ImageView imageView) {
    this.root = root;
    this.deleteIcon = deleteIcon;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ItemChatEditImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatEditImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the CardView root rather than parent, so bind gets the view it casts;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_edit_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatEditImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The delete icon is looked up before the image, so when both are missing the error names
      // deleteIv.
      id = R.id.deleteIv;
      ImageView deleteIcon = rootView.findViewById(id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.imageIv;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The root must be a CardView or this cast throws ClassCastException.
      return new ItemChatEditImageBinding((CardView) rootView, deleteIcon, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
