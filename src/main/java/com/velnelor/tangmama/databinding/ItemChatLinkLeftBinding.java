/*
 * Binds the item_chat_link_left layout, a chat item showing a link card with image, title and
 * content text, plus a mask layer with a progress label and a time. inflate builds the tree with
 * the parent used only for layout params, attaches it if asked, then calls bind. bind resolves the
 * seven children in a fixed order and stops at the first missing one. It then throws a
 * NullPointerException with that ID's resource name instead of returning a partial binding.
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

public final class ItemChatLinkLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llChatLink;

  /**
   * Paired with tvProgress; both are required IDs even though only one of them is a TextView.
   */
  @NonNull
  public final LinearLayout llMask;

  @NonNull
  public final TextView tvChatTime;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView v3ItemChatingContentItlContent;

  @NonNull
  public final ImageView v3ItemChatingContentItlImage;

  @NonNull
  public final TextView v3ItemChatingContentItlTitle;

  /**
   * Private; bind supplies every argument after its null check, so no field of a built instance is
   * null.
   */
  private ItemChatLinkLeftBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llChatLink, @NonNull LinearLayout llMask, @NonNull TextView tvChatTime,
      @NonNull TextView tvProgress, @NonNull TextView v3ItemChatingContentItlContent,
      @NonNull ImageView v3ItemChatingContentItlImage,
      @NonNull TextView v3ItemChatingContentItlTitle) {
    this.rootView = rootView;
    this.llChatLink = llChatLink;
    this.llMask = llMask;
    this.tvChatTime = tvChatTime;
    this.tvProgress = tvProgress;
    this.v3ItemChatingContentItlContent = v3ItemChatingContentItlContent;
    this.v3ItemChatingContentItlImage = v3ItemChatingContentItlImage;
    this.v3ItemChatingContentItlTitle = v3ItemChatingContentItlTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatLinkLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent and no attach, so the root is returned without being placed in
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatLinkLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the inflated root rather than the parent,
    // which bind expects.
    View root = inflater.inflate(R.layout.item_chat_link_left, parent, false);
    // Only valid with a non-null parent; a null one throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatLinkLeftBinding bind(@NonNull View rootView) {
    // Holds whichever ID was looked up last, so the exception below names exactly the view that
    // ended the search.
    int id;
    // Lookups go ll_chat_link, ll_mask, tv_chat_time, tv_progress, then the three content views.
    // If ll_mask and the title are both absent, ll_mask is reported and the title is never
    // checked.
    missingId: {
      id = R.id.ll_chat_link;
      LinearLayout llChatLink = rootView.findViewById(id);
      if (llChatLink == null) {
        break missingId;
      }

      id = R.id.ll_mask;
      LinearLayout llMask = rootView.findViewById(id);
      if (llMask == null) {
        break missingId;
      }

      id = R.id.tv_chat_time;
      TextView tvChatTime = rootView.findViewById(id);
      if (tvChatTime == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.v3_item_chating_content_itl_content;
      TextView v3ItemChatingContentItlContent = rootView.findViewById(id);
      if (v3ItemChatingContentItlContent == null) {
        break missingId;
      }

      id = R.id.v3_item_chating_content_itl_image;
      ImageView v3ItemChatingContentItlImage = rootView.findViewById(id);
      if (v3ItemChatingContentItlImage == null) {
        break missingId;
      }

      id = R.id.v3_item_chating_content_itl_title;
      TextView v3ItemChatingContentItlTitle = rootView.findViewById(id);
      if (v3ItemChatingContentItlTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so another root type throws ClassCastException at this
      // point.
      return new ItemChatLinkLeftBinding((LinearLayout) rootView, llChatLink, llMask, tvChatTime,
          tvProgress, v3ItemChatingContentItlContent, v3ItemChatingContentItlImage,
          v3ItemChatingContentItlTitle);
    }
    // Only a break reaches here. getResourceName turns the integer into a package:id/entry string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
