/*
 * Binds the article banner row layout: inflate creates the RelativeLayout root and passes it to
 * bind, which looks up the icon, title and background views by ID and stores them as final fields.
 * A lookup that finds nothing stops bind with a NullPointerException naming that ID, so a binding
 * exists only with all three views present.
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

public final class ItemArticleBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View backgroundView;

  private ItemArticleBannerBinding(@NonNull RelativeLayout root, @NonNull ImageView iconView,
      @NonNull TextView titleView, @NonNull View backgroundView) {
    this.root = root;
    this.iconView = iconView;
    this.titleView = titleView;
    this.backgroundView = backgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemArticleBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's root instead of parent, while parent still
    // supplies layout params; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_article_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleBannerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just
    // searched, e.g. a missing tv_title leaves id = R.id.tv_title for the message below.
    missingId: {
      id = R.id.iv_icon;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View backgroundView = rootView.findViewById(id);
      if (backgroundView == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemArticleBannerBinding((RelativeLayout) rootView, iconView, titleView,
          backgroundView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
