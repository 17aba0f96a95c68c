/*
 * Binds the item_share_entity layout by inflating it into a caller-supplied parent and then using
 * that parent as the root. The result gathers the views for one shared entry: text, pictures,
 * video, vote, blood, recipe and a topic button. inflate and bind are the only entry points. bind
 * finds each child by id in a fixed order, stores it in a public final field, and throws naming
 * the first id that is missing.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.share.FoodRecipeView;
import com.velnelor.tangmama.widget.share.ShareBloodView;
import com.velnelor.tangmama.widget.share.ShareEntityPicView;
import com.velnelor.tangmama.widget.share.ShareEntityTextLayout;
import com.velnelor.tangmama.widget.share.ShareEntityVideoView;
import com.velnelor.tangmama.widget.share.ShareVoteLayout;

public final class ItemShareEntityBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Found under R.id.widget_bgs; every id here uses a widget_ prefix, and some differ further from
   * their field names.
   */
  @NonNull
  public final ShareBloodView bloodView;

  @NonNull
  public final ShareEntityTextLayout contentLayout;

  /**
   * Found under R.id.widget_pics.
   */
  @NonNull
  public final ShareEntityPicView picsView;

  @NonNull
  public final FoodRecipeView recipeView;

  @NonNull
  public final AppCompatButton topicBtn;

  @NonNull
  public final ShareEntityVideoView videoView;

  @NonNull
  public final ShareVoteLayout voteLayout;

  private ItemShareEntityBinding(@NonNull View rootView, @NonNull ShareBloodView bloodView,
      @NonNull ShareEntityTextLayout contentLayout, @NonNull ShareEntityPicView picsView,
      @NonNull FoodRecipeView recipeView, @NonNull AppCompatButton topicBtn,
      @NonNull ShareEntityVideoView videoView, @NonNull ShareVoteLayout voteLayout) {
    this.rootView = rootView;
    this.bloodView = bloodView;
    this.contentLayout = contentLayout;
    this.picsView = picsView;
    this.recipeView = recipeView;
    this.topicBtn = topicBtn;
    this.videoView = videoView;
    this.voteLayout = voteLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareEntityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because the layout's views are attached to it and it then serves as the
    // binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this overload attaches the inflated views under parent, so the lookups
    // below search parent's hierarchy.
    inflater.inflate(R.layout.item_share_entity, parent);
    // bind receives parent, not an inflated child, so getRoot returns the same container the
    // caller passed in.
    return bind(parent);
  }

  @NonNull
  public static ItemShareEntityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the exception names
      // widget_bgs first.
      id = R.id.widget_bgs;
      ShareBloodView bloodView = rootView.findViewById(id);
      if (bloodView == null) {
        break missingId;
      }

      id = R.id.widget_content_layout;
      ShareEntityTextLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.widget_pics;
      ShareEntityPicView picsView = rootView.findViewById(id);
      if (picsView == null) {
        break missingId;
      }

      id = R.id.widget_recipe_view;
      FoodRecipeView recipeView = rootView.findViewById(id);
      if (recipeView == null) {
        break missingId;
      }

      id = R.id.widget_topic_btn;
      AppCompatButton topicBtn = rootView.findViewById(id);
      if (topicBtn == null) {
        break missingId;
      }

      id = R.id.widget_video;
      ShareEntityVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.widget_vote_layout;
      ShareVoteLayout voteLayout = rootView.findViewById(id);
      if (voteLayout == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, so any parent type is accepted as root.
      return new ItemShareEntityBinding(rootView, bloodView, contentLayout, picsView, recipeView,
          topicBtn, videoView, voteLayout);
    }
    // id is the value set just before the failed lookup, which getResourceName prints as
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
