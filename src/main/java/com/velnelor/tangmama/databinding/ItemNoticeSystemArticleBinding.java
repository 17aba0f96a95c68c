/*
 * Gives typed access to a RecyclerView and two text views inside the item_notice_system_article
 * layout, whose root is a LinearLayout. inflate builds the layout and passes the root to bind.
 * bind resolves the three views by ID before building the binding.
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

public final class ItemNoticeSystemArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only located here: no adapter or layout manager is set in this class, so the caller must
   * configure the list before it shows items.
   */
  @NonNull
  public final RecyclerView rvChatAdvert;

  @NonNull
  public final TextView tvChatAdvert;

  @NonNull
  public final TextView tvChatTime;

  private ItemNoticeSystemArticleBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvChatAdvert, @NonNull TextView tvChatAdvert,
      @NonNull TextView tvChatTime) {
    this.rootView = rootView;
    this.rvChatAdvert = rvChatAdvert;
    this.tvChatAdvert = tvChatAdvert;
    this.tvChatTime = tvChatTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeSystemArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeSystemArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root itself is returned; a given parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_notice_system_article, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeSystemArticleBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // id tracks the lookup in progress. For example, if rv_chat_advert is absent, the block exits
    // on the first lookup and that ID is the one named.
    missingId: {
      id = R.id.rv_chat_advert;
      RecyclerView rvChatAdvert = rootView.findViewById(id);
      if (rvChatAdvert == null) {
        break missingId;
      }

      id = R.id.tv_chat_advert;
      TextView tvChatAdvert = rootView.findViewById(id);
      if (tvChatAdvert == null) {
        break missingId;
      }

      id = R.id.tv_chat_time;
      TextView tvChatTime = rootView.findViewById(id);
      if (tvChatTime == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
      return new ItemNoticeSystemArticleBinding((LinearLayout) rootView, rvChatAdvert, tvChatAdvert,
          tvChatTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
