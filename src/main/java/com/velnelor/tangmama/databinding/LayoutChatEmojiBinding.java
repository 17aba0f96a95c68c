/*
 * Binds an inflated layout_chat_emoji layout, whose LinearLayout root holds a single RecyclerView
 * exposed as rvEmoji. bind resolves that child by ID and throws with its resource name if it
 * cannot be found.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class LayoutChatEmojiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvEmoji;

  private LayoutChatEmojiBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvEmoji) {
    this.rootView = rootView;
    this.rvEmoji = rvEmoji;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only consulted for layout params here; the root joins it solely through the
    // addView that follows when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_chat_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatEmojiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_emoji;
      RecyclerView rvEmoji = rootView.findViewById(id);
      if (rvEmoji == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; inflating or binding a view of another type fails here
      // with ClassCastException.
      return new LayoutChatEmojiBinding((LinearLayout) rootView, rvEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
