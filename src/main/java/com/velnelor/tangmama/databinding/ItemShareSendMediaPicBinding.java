/*
 * Binds the picture tile used while composing a post: a SquareFrameLayout root with a delete icon,
 * the picture and an edit icon. inflate creates the tile, optionally adds it to a parent, and
 * passes the new root to bind. bind finds the three image views by id and then casts the root. The
 * video tile binding looks up the same three ids as ImageViews, so any layout bound by either
 * class must keep them as that type.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.ttq.weiget.SquareFrameLayout;

public final class ItemShareSendMediaPicBinding implements ViewBinding {
  @NonNull
  private final SquareFrameLayout rootView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView picImage;

  @NonNull
  public final ImageView editIcon;

  private ItemShareSendMediaPicBinding(@NonNull SquareFrameLayout rootView,
      @NonNull ImageView deleteIcon, @NonNull ImageView picImage, @NonNull ImageView editIcon) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.picImage = picImage;
    this.editIcon = editIcon;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareSendMediaPicBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the tile is neither attached nor sized from a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareSendMediaPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the tile rather than the parent; it is then added by hand
    // only when asked, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_share_send_media_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareSendMediaPicBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // A null result at any step breaks out with id on that view, so the exception names the first
    // absent id in the order delete, picture, edit.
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
      // tv_edit is read as an ImageView; a view of another class under that id throws
      // ClassCastException at this assignment.
      ImageView editIcon = rootView.findViewById(id);
      if (editIcon == null) {
        break missingId;
      }

      return new ItemShareSendMediaPicBinding((SquareFrameLayout) rootView, deleteIcon, picImage,
          editIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
