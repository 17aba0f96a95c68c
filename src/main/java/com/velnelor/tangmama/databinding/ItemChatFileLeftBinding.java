/*
 * Binds the left-side chat file message layout, holding a file icon, a file container, title and
 * content texts, and a time label under a LinearLayout root. inflate creates the root and bind
 * resolves the five children by ID in field order, so a binding exists only when all are found;
 * otherwise a NullPointerException names the first absent ID.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemChatFileLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final LinearLayout fileLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView timeText;

  private ItemChatFileLeftBinding(@NonNull LinearLayout root, @NonNull ImageView fileIcon,
      @NonNull LinearLayout fileLayout, @NonNull TextView contentText, @NonNull TextView titleText,
      @NonNull TextView timeText) {
    this.root = root;
    this.fileIcon = fileIcon;
    this.fileLayout = fileLayout;
    this.contentText = contentText;
    this.titleText = titleText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemChatFileLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatFileLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the LinearLayout root instead of parent, which bind casts; parent is
    // added to afterwards only when attachToParent is true and must then be non-null.
    View root = inflater.inflate(R.layout.item_chat_file_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatFileLeftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These five IDs also appear in ItemChatFileRightBinding's bind, which looks them up the
      // same way and adds status views on top.
      id = R.id.iv_chat_file;
      ImageView fileIcon = rootView.findViewById(id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.ll_chat_file;
      LinearLayout fileLayout = rootView.findViewById(id);
      if (fileLayout == null) {
        break missingId;
      }

      id = R.id.tv_chat_file_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_chat_file_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_chat_time;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemChatFileLeftBinding((LinearLayout) rootView, fileIcon, fileLayout, contentText,
          titleText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
