/*
 * Binds the item_chat_image_and_text_right layout to typed view fields for a chat item that shows
 * an image list, text, a time and send-status views. The inflate methods build the view tree and
 * pass it to bind, which finds each required child by ID once and keeps it in a final field. A
 * binding is only built when every lookup succeeds, so all fields are non-null and never change
 * afterwards.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemChatImageAndTextRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final ImageView ivChatFail;

  @NonNull
  public final ProgressBar pbChatSending;

  @NonNull
  public final RelativeLayout rlChatMsgStatus;

  @NonNull
  public final TextView tvChatContent;

  @NonNull
  public final TextView tvChatTime;

  /**
   * Private, so bind is the only way to build an instance, and bind has already checked every
   * argument for null.
   */
  private ItemChatImageAndTextRightBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView imageList, @NonNull ImageView ivChatFail,
      @NonNull ProgressBar pbChatSending, @NonNull RelativeLayout rlChatMsgStatus,
      @NonNull TextView tvChatContent, @NonNull TextView tvChatTime) {
    this.rootView = rootView;
    this.imageList = imageList;
    this.ivChatFail = ivChatFail;
    this.pbChatSending = pbChatSending;
    this.rlChatMsgStatus = rlChatMsgStatus;
    this.tvChatContent = tvChatContent;
    this.tvChatTime = tvChatTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatImageAndTextRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatImageAndTextRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params and inflate returns
    // the item root itself. Attaching happens separately below, and a null parent with
    // attachToParent true fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.item_chat_image_and_text_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatImageAndTextRightBinding bind(@NonNull View rootView) {
    // id always holds the ID of the latest lookup, so a break leaves it naming the first view that
    // is absent, and no later lookups run.
    int id;
    missingId: {
      id = R.id.imageList;
      RecyclerView imageList = rootView.findViewById(id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.iv_chat_fail;
      ImageView ivChatFail = rootView.findViewById(id);
      if (ivChatFail == null) {
        break missingId;
      }

      id = R.id.pb_chat_sending;
      ProgressBar pbChatSending = rootView.findViewById(id);
      if (pbChatSending == null) {
        break missingId;
      }

      id = R.id.rl_chat_msg_status;
      RelativeLayout rlChatMsgStatus = rootView.findViewById(id);
      if (rlChatMsgStatus == null) {
        break missingId;
      }

      id = R.id.tv_chat_content;
      TextView tvChatContent = rootView.findViewById(id);
      if (tvChatContent == null) {
        break missingId;
      }

      id = R.id.tv_chat_time;
      TextView tvChatTime = rootView.findViewById(id);
      if (tvChatTime == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemChatImageAndTextRightBinding((LinearLayout) rootView, imageList, ivChatFail,
          pbChatSending, rlChatMsgStatus, tvChatContent, tvChatTime);
    }
    // Only reached through a break; getResourceName turns the integer ID into its package:id/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
