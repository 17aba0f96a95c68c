/*
 * Binds the item_flow layout, a RelativeLayout root with one tv_channel TextView. inflate builds
 * the tree and bind finds that child or throws with its resource name.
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

public final class ItemFlowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvChannel;

  /**
   * bind sets this to the same view object as tvChannel, so both fields refer to one TextView.
   */
  @NonNull
  public final TextView channelText;

  private ItemFlowBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvChannel,
      @NonNull TextView channelText) {
    this.rootView = rootView;
    this.tvChannel = tvChannel;
    this.channelText = channelText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only provides layout params during inflation. The view is added to it only when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ItemFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_channel;
      TextView tvChannel = (TextView) rootView.findViewById(id);
      if (tvChannel == null) {
        break missingId;
      }

      // The single lookup result is passed as both the tvChannel and the channelText argument.
      return new ItemFlowBinding((RelativeLayout) rootView, tvChannel,
          tvChannel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
