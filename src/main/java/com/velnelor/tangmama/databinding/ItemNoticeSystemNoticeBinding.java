/*
 * Gives typed access to the two text views of the item_notice_system_notice layout under a
 * LinearLayout root. inflate creates that layout and passes its root to bind. bind looks both
 * views up by ID and only then builds the binding.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemNoticeSystemNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChatNotice;

  @NonNull
  public final TextView tvChatTime;

  private ItemNoticeSystemNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChatNotice, @NonNull TextView tvChatTime) {
    this.rootView = rootView;
    this.tvChatNotice = tvChatNotice;
    this.tvChatTime = tvChatTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeSystemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and false: the view gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeSystemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the layout root and
    // not the parent.
    View root = inflater.inflate(R.layout.item_notice_system_notice, parent, false);
    if (attachToParent) {
      // Attaching is done by addView rather than by the inflater, so true with a null parent
      // throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeSystemNoticeBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // If tv_chat_notice is absent, the block exits before tv_chat_time is tried, so only the first
    // absent view is ever named.
    missingId: {
      id = R.id.tv_chat_notice;
      TextView tvChatNotice = rootView.findViewById(id);
      if (tvChatNotice == null) {
        break missingId;
      }

      id = R.id.tv_chat_time;
      TextView tvChatTime = rootView.findViewById(id);
      if (tvChatTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemNoticeSystemNoticeBinding((LinearLayout) rootView, tvChatNotice, tvChatTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
