/*
 * Gives typed access to the four required child views of the activity_share_topic layout, whose
 * root must be a LinearLayout. Inflating always goes through bind. bind finds each id in turn and
 * either builds the binding or throws, naming the first id it could not find.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.velnelor.tangmama.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityShareTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final LinearLayout llTopicSearch;

  @NonNull
  public final TabLayout tlTopic;

  @NonNull
  public final ViewPager2 vpTopic;

  private ActivityShareTopicBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFinish,
      @NonNull LinearLayout llTopicSearch, @NonNull TabLayout tlTopic, @NonNull ViewPager2 vpTopic) {
    this.rootView = rootView;
    this.ivFinish = ivFinish;
    this.llTopicSearch = llTopicSearch;
    this.tlTopic = tlTopic;
    this.vpTopic = vpTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static ActivityShareTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching separately keeps root as the layout's
    // own LinearLayout, which bind casts.
    View root = inflater.inflate(R.layout.activity_share_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The LinearLayout cast at the end throws ClassCastException for any other root, but only after
   * all four lookups succeed.
   */
  @NonNull
  public static ActivityShareTopicBinding bind(@NonNull View rootView) {
    // The id of the first missing view is left in `id` for the error message.
    int id;
    // A failed lookup breaks out with id still naming that view. If tl_topic is missing, for
    // instance, the error names tl_topic and vp_topic is never searched.
    missingId: {
      id = R.id.iv_finish;
      ImageView ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.ll_topic_search;
      LinearLayout llTopicSearch = rootView.findViewById(id);
      if (llTopicSearch == null) {
        break missingId;
      }

      id = R.id.tl_topic;
      TabLayout tlTopic = rootView.findViewById(id);
      if (tlTopic == null) {
        break missingId;
      }

      id = R.id.vp_topic;
      ViewPager2 vpTopic = rootView.findViewById(id);
      if (vpTopic == null) {
        break missingId;
      }

      return new ActivityShareTopicBinding((LinearLayout) rootView, ivFinish, llTopicSearch,
          tlTopic, vpTopic);
    }
    // Turns the numeric id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
