/*
 * Gives typed access to the two child views of the item_chat_system_advert layout: a RecyclerView
 * and a TextView. Both inflate overloads pass the inflated root to bind. bind requires both ids
 * and returns an instance only when both are found. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

/**
 * A held instance always has both fields non-null, because only bind calls the private constructor
 * and only after both lookups succeed.
 */
public final class ItemChatSystemAdvertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvChatAdvert;

  @NonNull
  public final TextView tvChatTime;

  private ItemChatSystemAdvertBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvChatAdvert, @NonNull TextView tvChatTime) {
    this.rootView = rootView;
    this.rvChatAdvert = rvChatAdvert;
    this.tvChatTime = tvChatTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatSystemAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout parameters and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatSystemAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflating with false, so the inflated root is what bind
    // receives; attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.item_chat_system_advert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatSystemAdvertBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.rv_chat_advert;
      RecyclerView rvChatAdvert = rootView.findViewById(id);
      if (rvChatAdvert == null) {
        break missingId;
      }

      id = R.id.tv_chat_time;
      TextView tvChatTime = rootView.findViewById(id);
      if (tvChatTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemChatSystemAdvertBinding((LinearLayout) rootView, rvChatAdvert, tvChatTime);
    }
    // Example: if rv_chat_advert is absent, the search stops at once with id set to
    // R.id.rv_chat_advert, and tv_chat_time is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
