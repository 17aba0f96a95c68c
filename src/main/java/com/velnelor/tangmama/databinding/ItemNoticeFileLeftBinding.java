/*
 * Binds the item_notice_file_left layout, a LinearLayout root holding an image, a nested
 * LinearLayout and three text views. inflate builds the view tree, and bind resolves the five
 * children in a fixed order. A holder is returned only when every child is present. Fields are
 * final and set once, so the holder always refers to the tree it was bound to.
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

public final class ItemNoticeFileLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChatFile;

  /**
   * A nested container rather than a leaf view; bind looks it up by id like the other children.
   */
  @NonNull
  public final LinearLayout llChatFile;

  @NonNull
  public final TextView tvChatFileContent;

  @NonNull
  public final TextView tvChatFileTitle;

  @NonNull
  public final TextView tvChatTime;

  private ItemNoticeFileLeftBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChatFile,
      @NonNull LinearLayout llChatFile, @NonNull TextView tvChatFileContent,
      @NonNull TextView tvChatFileTitle, @NonNull TextView tvChatTime) {
    this.rootView = rootView;
    this.ivChatFile = ivChatFile;
    this.llChatFile = llChatFile;
    this.tvChatFileContent = tvChatFileContent;
    this.tvChatFileTitle = tvChatFileTitle;
    this.tvChatTime = tvChatTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeFileLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeFileLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it is used at this point only for layout parameters; adding the root
    // to it happens separately below.
    View root = inflater.inflate(R.layout.item_notice_file_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeFileLeftBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in this order: iv_chat_file, ll_chat_file, tv_chat_file_content,
    // tv_chat_file_title, tv_chat_time. If the last two are both absent, only tv_chat_file_title
    // is reported, because the block exits at the first failure.
    missingId: {
      id = R.id.iv_chat_file;
      ImageView ivChatFile = rootView.findViewById(id);
      if (ivChatFile == null) {
        break missingId;
      }

      id = R.id.ll_chat_file;
      LinearLayout llChatFile = rootView.findViewById(id);
      if (llChatFile == null) {
        break missingId;
      }

      id = R.id.tv_chat_file_content;
      TextView tvChatFileContent = rootView.findViewById(id);
      if (tvChatFileContent == null) {
        break missingId;
      }

      id = R.id.tv_chat_file_title;
      TextView tvChatFileTitle = rootView.findViewById(id);
      if (tvChatFileTitle == null) {
        break missingId;
      }

      id = R.id.tv_chat_time;
      TextView tvChatTime = rootView.findViewById(id);
      if (tvChatTime == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, separate from the nested llChatFile found above.
      return new ItemNoticeFileLeftBinding((LinearLayout) rootView, ivChatFile, llChatFile,
          tvChatFileContent, tvChatFileTitle, tvChatTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
