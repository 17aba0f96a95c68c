/*
 * Holds typed references to the five views of the personal-share item, whose root is a
 * RelativeLayout: a head image, name, description and follow labels, and a sex icon. Callers
 * either inflate the layout, optionally attaching it to a parent, or bind an already inflated
 * view. Both routes end in bind, which finds each view by id and builds the binding only when all
 * five exist. A missing view makes bind throw a NullPointerException carrying that id's resource
 * name.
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

public final class ItemSharePersonalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView sexIcon;

  private ItemSharePersonalBinding(@NonNull RelativeLayout rootView, @NonNull ImageView headImage,
      @NonNull TextView descText, @NonNull TextView followText, @NonNull TextView nameText,
      @NonNull ImageView sexIcon) {
    this.rootView = rootView;
    this.headImage = headImage;
    this.descText = descText;
    this.followText = followText;
    this.nameText = nameText;
    this.sexIcon = sexIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharePersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharePersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent while
    // leaving the adding to the next step; when attachToParent is true parent must be non-null,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.item_share_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharePersonalBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // The first lookup that returns null breaks out with id naming that view; if all five are
    // found the method returns inside the block, so the lines after it run only on a miss.
    missingId: {
      id = R.id.iv_share_personal_head;
      ImageView headImage = rootView.findViewById(id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.tv_share_personal_desc;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_share_personal_follow;
      TextView followText = rootView.findViewById(id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.tv_share_personal_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_share_personal_sex;
      ImageView sexIcon = rootView.findViewById(id);
      if (sexIcon == null) {
        break missingId;
      }

      // The root passed in must be a RelativeLayout; any other type throws ClassCastException
      // here, after all child lookups have passed.
      return new ItemSharePersonalBinding((RelativeLayout) rootView, headImage, descText,
          followText, nameText, sexIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
