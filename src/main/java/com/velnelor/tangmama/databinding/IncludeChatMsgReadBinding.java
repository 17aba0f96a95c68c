/*
 * Binds a small layout with a FrameLayout root and one required text view, tv_chat_msg_read.
 * inflate creates the view and calls bind, which returns a binding holding both or throws a
 * NullPointerException naming the missing id.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class IncludeChatMsgReadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView chatMsgReadText;

  private IncludeChatMsgReadBinding(@NonNull FrameLayout rootView,
      @NonNull TextView chatMsgReadText) {
    this.rootView = rootView;
    this.chatMsgReadText = chatMsgReadText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeChatMsgReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeChatMsgReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, addView adds the frame as the last child of parent, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.include_chat_msg_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeChatMsgReadBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.tv_chat_msg_read;
      TextView chatMsgReadText = rootView.findViewById(id);
      if (chatMsgReadText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout after the text view is found; a different root type throws
      // ClassCastException.
      return new IncludeChatMsgReadBinding((FrameLayout) rootView, chatMsgReadText);
    }
    // Only tv_chat_msg_read can be missing here, so its resource name is what the exception
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
