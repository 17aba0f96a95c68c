/*
 * Binds item_topic_choose, a RelativeLayout with a single title text view, created either by
 * inflation, optionally attached to a parent, or by bind on an existing root.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemTopicChooseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTopicChooseTitle;

  private ItemTopicChooseBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvTopicChooseTitle) {
    this.rootView = rootView;
    this.tvTopicChooseTitle = tvTopicChooseTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout attributes do not take effect until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_topic_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicChooseBinding bind(@NonNull View rootView) {
    // id is set before the lookup so the throw below can report the missing view by name; here
    // only one view can be missing.
    int id;
    missingId: {
      id = R.id.tv_topic_choose_title;
      TextView tvTopicChooseTitle = (TextView) rootView.findViewById(id);
      if (tvTopicChooseTitle == null) {
        break missingId;
      }

      return new ItemTopicChooseBinding((RelativeLayout) rootView, tvTopicChooseTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
