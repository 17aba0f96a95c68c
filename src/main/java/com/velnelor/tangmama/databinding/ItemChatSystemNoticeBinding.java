/*
 * Gives typed access to the three text views of the item_chat_system_notice layout. The inflate
 * overloads produce the root and hand it to bind. bind checks each required id in a fixed order
 * and returns an instance only when all three are found. Otherwise it throws a
 * NullPointerException naming the first absent id.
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

/**
 * Only bind constructs instances, after all three lookups succeed, so a held binding never has a
 * null field.
 */
public final class ItemChatSystemNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChatNotice;

  @NonNull
  public final TextView tvChatReEdit;

  @NonNull
  public final TextView tvChatTime;

  private ItemChatSystemNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChatNotice, @NonNull TextView tvChatReEdit,
      @NonNull TextView tvChatTime) {
    this.rootView = rootView;
    this.tvChatNotice = tvChatNotice;
    this.tvChatReEdit = tvChatReEdit;
    this.tvChatTime = tvChatTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view passed to bind, not a child found by id.
    return rootView;
  }

  @NonNull
  public static ItemChatSystemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attaching, so the root gets no container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatSystemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching through addView keeps the inflated root as the result;
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_chat_system_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatSystemNoticeBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tv_chat_notice;
      TextView tvChatNotice = rootView.findViewById(id);
      if (tvChatNotice == null) {
        break missingId;
      }

      id = R.id.tv_chat_re_edit;
      TextView tvChatReEdit = rootView.findViewById(id);
      if (tvChatReEdit == null) {
        break missingId;
      }

      id = R.id.tv_chat_time;
      TextView tvChatTime = rootView.findViewById(id);
      if (tvChatTime == null) {
        break missingId;
      }

      // A root other than LinearLayout makes this cast throw ClassCastException.
      return new ItemChatSystemNoticeBinding((LinearLayout) rootView, tvChatNotice, tvChatReEdit,
          tvChatTime);
    }
    // Example: if tv_chat_notice is found but tv_chat_re_edit is not, id holds
    // R.id.tv_chat_re_edit, and tv_chat_time is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
