/*
 * Binds the video tile of the media picker: a RelativeLayout root with delete, picture and edit
 * image views plus a preview of plain View type. It shares the iv_delete, iv_pic and tv_edit ids
 * with the picture tile and adds view_preview. inflate builds the root and optionally attaches it.
 * bind then resolves all four children and casts the root, throwing a NullPointerException named
 * after the first missing id.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemShareSendMediaVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView picImage;

  @NonNull
  public final ImageView editIcon;

  /**
   * Typed as plain View, so any view class under view_preview is accepted.
   */
  @NonNull
  public final View previewView;

  private ItemShareSendMediaVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteIcon, @NonNull ImageView picImage, @NonNull ImageView editIcon,
      @NonNull View previewView) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.picImage = picImage;
    this.editIcon = editIcon;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareSendMediaVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent and no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareSendMediaVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the result is the tile itself; attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_share_send_media_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareSendMediaVideoBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Lookups run delete, picture, edit, preview; the first null exits this block with id on that
    // view, and a complete set returns from inside it.
    missingId: {
      id = R.id.iv_delete;
      ImageView deleteIcon = rootView.findViewById(id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView picImage = rootView.findViewById(id);
      if (picImage == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      ImageView editIcon = rootView.findViewById(id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.view_preview;
      View previewView = rootView.findViewById(id);
      if (previewView == null) {
        break missingId;
      }

      // The cast happens after the children are found, so a wrongly typed root surfaces as
      // ClassCastException rather than as a missing id.
      return new ItemShareSendMediaVideoBinding((RelativeLayout) rootView, deleteIcon, picImage,
          editIcon, previewView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
