/*
 * Wraps the reply-header layout, a ConstraintLayout holding the user info view, date text, picture
 * view, content text and a like area made of a layout, an icon and a count text. The inflate
 * overloads create the root and pass it to bind, which resolves the seven children by id, casts
 * the root and returns the binding. Lookups run in alphabetical order of the id names rather than
 * in field order. So when several views are missing, the exception names the first one in that
 * sequence, which begins with the like icon.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.share.AppTextView;
import com.velnelor.tangmama.widget.share.ShareDateTextView;
import com.velnelor.tangmama.widget.share.ShareEntityPicView;
import com.velnelor.tangmama.widget.share.UserInfoItemView;

public final class ItemShareReplyHeaderBinding implements ViewBinding {
  /**
   * Root of the inflated item; getRoot hands it back typed as ConstraintLayout so callers need no
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShareDateTextView dateText;

  @NonNull
  public final ShareEntityPicView picView;

  @NonNull
  public final AppTextView contentText;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final UserInfoItemView userInfoView;

  private ItemShareReplyHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShareDateTextView dateText, @NonNull ShareEntityPicView picView,
      @NonNull AppTextView contentText, @NonNull ImageView likeIcon,
      @NonNull LinearLayout likeLayout, @NonNull TextView likeText,
      @NonNull UserInfoItemView userInfoView) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.picView = picView;
    this.contentText = contentText;
    this.likeIcon = likeIcon;
    this.likeLayout = likeLayout;
    this.likeText = likeText;
    this.userInfoView = userInfoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareReplyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root: no parent, not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareReplyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so inflate returns the item rather than the parent; attachToParent true
    // with a null parent fails at addView, so callers that attach must supply the container.
    View root = inflater.inflate(R.layout.item_share_reply_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareReplyHeaderBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Labelled block: every null check breaks out with id left on the missing view, and only a
    // full set of seven found views reaches the return inside it.
    missingId: {
      id = R.id.iv_share_comment_like;
      ImageView likeIcon = rootView.findViewById(id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.ll_likeit;
      LinearLayout likeLayout = rootView.findViewById(id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.sdt_view;
      // findViewById's result is assigned to the custom view type, so a view with this id but a
      // different class throws ClassCastException instead of reaching the null check.
      ShareDateTextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.se_share_comment_pic;
      ShareEntityPicView picView = rootView.findViewById(id);
      if (picView == null) {
        break missingId;
      }

      id = R.id.tv_share_comment_content;
      AppTextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_share_comment_like;
      TextView likeText = rootView.findViewById(id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.uii_view;
      UserInfoItemView userInfoView = rootView.findViewById(id);
      if (userInfoView == null) {
        break missingId;
      }

      return new ItemShareReplyHeaderBinding((ConstraintLayout) rootView, dateText, picView,
          contentText, likeIcon, likeLayout, likeText, userInfoView);
    }
    // For example, if the layout lacks the content text but has the four views looked up before
    // it, id still holds R.id.tv_share_comment_content and the message ends with that entry's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
