/*
 * Wraps the item_share_topic_detail_header layout, exposing its topic image and four text views as
 * fields after finding each one by id. Callers either inflate the layout, optionally attaching it
 * to a parent, or pass an inflated root to bind. bind checks every required view in a fixed order
 * and fails on the first absent one. Four extra fields point at views that were found once, so
 * each of those views can be reached under two names.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemShareTopicDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTopicHead;

  @NonNull
  public final TextView tvTopicDesc;

  @NonNull
  public final TextView tvTopicMore;

  @NonNull
  public final TextView tvTopicName;

  @NonNull
  public final TextView tvTopicRead;

  /**
   * This field and the three below hold the same objects as tvTopicDesc, ivTopicHead, tvTopicName
   * and tvTopicRead, so a change made through either name affects one view; tvTopicMore has no
   * second name.
   */
  @NonNull
  public final TextView topicDesc;

  @NonNull
  public final ImageView topicHead;

  @NonNull
  public final TextView topicName;

  @NonNull
  public final TextView topicRead;

  private ItemShareTopicDetailHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTopicHead, @NonNull TextView tvTopicDesc, @NonNull TextView tvTopicMore,
      @NonNull TextView tvTopicName, @NonNull TextView tvTopicRead,
      @NonNull TextView topicDesc,
      @NonNull ImageView topicHead,
      @NonNull TextView topicName,
      @NonNull TextView topicRead) {
    this.rootView = rootView;
    this.ivTopicHead = ivTopicHead;
    this.tvTopicDesc = tvTopicDesc;
    this.tvTopicMore = tvTopicMore;
    this.tvTopicName = tvTopicName;
    this.tvTopicRead = tvTopicRead;
    this.topicDesc = topicDesc;
    this.topicHead = topicHead;
    this.topicName = topicName;
    this.topicRead = topicRead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareTopicDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareTopicDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Adding happens in the next step, so the returned root is always the
    // inflated view, never parent.
    View root = inflater.inflate(R.layout.item_share_topic_detail_header, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException; the one-argument inflate avoids this by passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareTopicDetailHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A lookup that returns null breaks out of this block with id still holding that view's id, so
    // control reaches the exception below; the method returns only when all five views are found.
    missingId: {
      id = R.id.iv_topic_head;
      ImageView ivTopicHead = (ImageView) rootView.findViewById(id);
      if (ivTopicHead == null) {
        break missingId;
      }

      id = R.id.tv_topic_desc;
      TextView tvTopicDesc = (TextView) rootView.findViewById(id);
      if (tvTopicDesc == null) {
        break missingId;
      }

      id = R.id.tv_topic_more;
      TextView tvTopicMore = (TextView) rootView.findViewById(id);
      if (tvTopicMore == null) {
        break missingId;
      }

      id = R.id.tv_topic_name;
      TextView tvTopicName = (TextView) rootView.findViewById(id);
      if (tvTopicName == null) {
        break missingId;
      }

      id = R.id.tv_topic_read;
      TextView tvTopicRead = (TextView) rootView.findViewById(id);
      if (tvTopicRead == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast with
      // ClassCastException.
      return new ItemShareTopicDetailHeaderBinding((RelativeLayout) rootView, ivTopicHead,
          tvTopicDesc, tvTopicMore, tvTopicName, tvTopicRead,
          tvTopicDesc,
          ivTopicHead,
          tvTopicName,
          tvTopicRead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
