/*
 * Binds item_topic_preview, a RelativeLayout with a preview image and three text views. The root
 * is inflated and optionally attached to a parent. bind then finds each view by id in a fixed
 * order and builds the binding, throwing with the name of the first missing id.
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

public final class ItemTopicPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTopicPreview;

  @NonNull
  public final TextView tvTopicPreviewDesc;

  @NonNull
  public final TextView tvTopicPreviewRead;

  @NonNull
  public final TextView tvTopicPreviewTitle;

  private ItemTopicPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTopicPreview, @NonNull TextView tvTopicPreviewDesc,
      @NonNull TextView tvTopicPreviewRead, @NonNull TextView tvTopicPreviewTitle) {
    this.rootView = rootView;
    this.ivTopicPreview = ivTopicPreview;
    this.tvTopicPreviewDesc = tvTopicPreviewDesc;
    this.tvTopicPreviewRead = tvTopicPreviewRead;
    this.tvTopicPreviewTitle = tvTopicPreviewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root; the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_topic_preview, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The order image, description, read, title decides which id is reported when several views
    // are missing: only the first is named.
    missingId: {
      id = R.id.iv_topic_preview;
      ImageView ivTopicPreview = (ImageView) rootView.findViewById(id);
      if (ivTopicPreview == null) {
        break missingId;
      }

      id = R.id.tv_topic_preview_desc;
      TextView tvTopicPreviewDesc = (TextView) rootView.findViewById(id);
      if (tvTopicPreviewDesc == null) {
        break missingId;
      }

      id = R.id.tv_topic_preview_read;
      TextView tvTopicPreviewRead = (TextView) rootView.findViewById(id);
      if (tvTopicPreviewRead == null) {
        break missingId;
      }

      id = R.id.tv_topic_preview_title;
      TextView tvTopicPreviewTitle = (TextView) rootView.findViewById(id);
      if (tvTopicPreviewTitle == null) {
        break missingId;
      }

      // The constructor takes the views, after the root, in the same order they were found.
      return new ItemTopicPreviewBinding((RelativeLayout) rootView, ivTopicPreview,
          tvTopicPreviewDesc, tvTopicPreviewRead, tvTopicPreviewTitle);
    }
    // getResourceName gives the full package:type/entry name of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
