/*
 * Gives typed access to the avatar image and three text views of the item_notice_text_left layout
 * under a LinearLayout root. inflate creates the layout and passes its root to bind. bind finds
 * all four views by ID before the private constructor stores them, so every field of a returned
 * binding is non-null.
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

public final class ItemNoticeTextLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChatHead;

  @NonNull
  public final TextView tvChatContent;

  @NonNull
  public final TextView tvChatName;

  @NonNull
  public final TextView tvChatTime;

  private ItemNoticeTextLeftBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChatHead,
      @NonNull TextView tvChatContent, @NonNull TextView tvChatName, @NonNull TextView tvChatTime) {
    this.rootView = rootView;
    this.ivChatHead = ivChatHead;
    this.tvChatContent = tvChatContent;
    this.tvChatName = tvChatName;
    this.tvChatTime = tvChatTime;
  }

  /**
   * Returns the LinearLayout root stored by the constructor, unchanged since bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeTextLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, giving a detached view with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeTextLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the layout root; the parent, if any, only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.item_notice_text_left, parent, false);
    if (attachToParent) {
      // Manual attach step; a null parent with attachToParent true throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeTextLeftBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // A null lookup breaks out with id holding that lookup's ID. For example, with tv_chat_content
    // and tv_chat_name both absent, tv_chat_content, the second lookup, is named.
    missingId: {
      id = R.id.iv_chat_head;
      ImageView ivChatHead = rootView.findViewById(id);
      if (ivChatHead == null) {
        break missingId;
      }

      id = R.id.tv_chat_content;
      TextView tvChatContent = rootView.findViewById(id);
      if (tvChatContent == null) {
        break missingId;
      }

      id = R.id.tv_chat_name;
      TextView tvChatName = rootView.findViewById(id);
      if (tvChatName == null) {
        break missingId;
      }

      id = R.id.tv_chat_time;
      TextView tvChatTime = rootView.findViewById(id);
      if (tvChatTime == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ItemNoticeTextLeftBinding((LinearLayout) rootView, ivChatHead, tvChatContent,
          tvChatName, tvChatTime);
    }
    // getResourceName turns the integer ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
