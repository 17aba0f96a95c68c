/*
 * Gives typed access to the five child views of the item_chat_system_article layout, including a
 * plain View field besides the image, layout and text views. Both inflate overloads deliver the
 * inflated root to bind. bind looks up every required id in a fixed order and builds the instance
 * only when all are present. Otherwise it throws a NullPointerException naming the first missing
 * id. The object holds final references that stay valid while the root view is in use.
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

/**
 * All fields are set once by the private constructor, which bind reaches only after every lookup
 * returned a view.
 */
public final class ItemChatSystemArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChatArticleImg;

  @NonNull
  public final LinearLayout llChatArticle;

  @NonNull
  public final TextView tvChatArticleTitle;

  @NonNull
  public final TextView tvChatTime;

  /**
   * Typed as View, so the lookup for view_line accepts any widget type under that id.
   */
  @NonNull
  public final View viewLine;

  private ItemChatSystemArticleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChatArticleImg, @NonNull LinearLayout llChatArticle,
      @NonNull TextView tvChatArticleTitle, @NonNull TextView tvChatTime, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivChatArticleImg = ivChatArticleImg;
    this.llChatArticle = llChatArticle;
    this.tvChatArticleTitle = tvChatArticleTitle;
    this.tvChatTime = tvChatTime;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root given to bind, unchanged.
    return rootView;
  }

  @NonNull
  public static ItemChatSystemArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatSystemArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by addView only on request, so bind always gets
    // the inflated root; a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.item_chat_system_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatSystemArticleBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_chat_article_img;
      ImageView ivChatArticleImg = rootView.findViewById(id);
      if (ivChatArticleImg == null) {
        break missingId;
      }

      id = R.id.ll_chat_article;
      LinearLayout llChatArticle = rootView.findViewById(id);
      if (llChatArticle == null) {
        break missingId;
      }

      id = R.id.tv_chat_article_title;
      TextView tvChatArticleTitle = rootView.findViewById(id);
      if (tvChatArticleTitle == null) {
        break missingId;
      }

      id = R.id.tv_chat_time;
      TextView tvChatTime = rootView.findViewById(id);
      if (tvChatTime == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; otherwise ClassCastException follows the successful
      // child lookups.
      return new ItemChatSystemArticleBinding((LinearLayout) rootView, ivChatArticleImg,
          llChatArticle, tvChatArticleTitle, tvChatTime, viewLine);
    }
    // Example: if iv_chat_article_img and ll_chat_article are present but tv_chat_article_title is
    // missing, id holds R.id.tv_chat_article_title. The last two ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
