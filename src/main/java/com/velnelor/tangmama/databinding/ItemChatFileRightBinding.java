/*
 * Binds the right-side chat file message layout: the same file icon, container, title, content and
 * time views as the left-side binding plus a send status group with a progress bar and a fail
 * icon. inflate creates the LinearLayout root and bind resolves all eight children by ID in
 * alphabetical resource order, throwing a NullPointerException with the first missing ID.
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
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class ItemChatFileRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView failIcon;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final LinearLayout fileLayout;

  @NonNull
  public final ProgressBar sendingProgress;

  /**
   * Each view in the status group is its own field, looked up from the root rather than from
   * statusLayout, so findViewById searches the whole tree for pb_chat_sending and iv_chat_fail.
   */
  @NonNull
  public final RelativeLayout statusLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView timeText;

  private ItemChatFileRightBinding(@NonNull LinearLayout root, @NonNull ImageView failIcon,
      @NonNull ImageView fileIcon, @NonNull LinearLayout fileLayout,
      @NonNull ProgressBar sendingProgress, @NonNull RelativeLayout statusLayout,
      @NonNull TextView contentText, @NonNull TextView titleText, @NonNull TextView timeText) {
    this.root = root;
    this.failIcon = failIcon;
    this.fileIcon = fileIcon;
    this.fileLayout = fileLayout;
    this.sendingProgress = sendingProgress;
    this.statusLayout = statusLayout;
    this.contentText = contentText;
    this.titleText = titleText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemChatFileRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatFileRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout's LinearLayout root instead of parent, so bind receives the
    // view it casts; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_file_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatFileRightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both iv_chat_fail and pb_chat_sending are missing, the break here leaves id =
      // R.id.iv_chat_fail and only that name appears in the message.
      id = R.id.iv_chat_fail;
      ImageView failIcon = rootView.findViewById(id);
      if (failIcon == null) {
        break missingId;
      }

      id = R.id.iv_chat_file;
      ImageView fileIcon = rootView.findViewById(id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.ll_chat_file;
      LinearLayout fileLayout = rootView.findViewById(id);
      if (fileLayout == null) {
        break missingId;
      }

      id = R.id.pb_chat_sending;
      ProgressBar sendingProgress = rootView.findViewById(id);
      if (sendingProgress == null) {
        break missingId;
      }

      id = R.id.rl_chat_msg_status;
      RelativeLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tv_chat_file_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_chat_file_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_chat_time;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      // Arguments are positional and three are TextViews, so this order must match the
      // constructor's; the root must be a LinearLayout or the cast throws ClassCastException.
      return new ItemChatFileRightBinding((LinearLayout) rootView, failIcon, fileIcon, fileLayout,
          sendingProgress, statusLayout, contentText, titleText, timeText);
    }
    // getResourceName gives the package:type/entry form of the failed ID for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
