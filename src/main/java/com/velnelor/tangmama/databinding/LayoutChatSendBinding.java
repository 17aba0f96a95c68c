/*
 * Binds the layout_chat_send layout, a LinearLayout row holding six child views of several types,
 * among them the app's TouchButton, each kept in a final field. Both inflate overloads hand the
 * new root to bind, which resolves the children by ID in declaration order and constructs the
 * binding only if all are found; the first missing one aborts with an exception naming it.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TouchButton;

public final class LayoutChatSendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etChatMsg;

  @NonNull
  public final ImageView ivChatEmoji;

  @NonNull
  public final ImageView ivChatFunc;

  @NonNull
  public final ImageView ivChatVoice;

  /**
   * bind assigns the tb_chat_voice lookup to this type, so a view of another class under that ID
   * throws ClassCastException there.
   */
  @NonNull
  public final TouchButton tbChatVoice;

  @NonNull
  public final TextView tvChatSend;

  @NonNull
  public final EditText etInput;

  private LayoutChatSendBinding(@NonNull LinearLayout rootView, @NonNull EditText etChatMsg,
      @NonNull ImageView ivChatEmoji, @NonNull ImageView ivChatFunc,
      @NonNull ImageView ivChatVoice, @NonNull TouchButton tbChatVoice,
      @NonNull TextView tvChatSend,
      @NonNull EditText etInput) {
    this.rootView = rootView;
    this.etChatMsg = etChatMsg;
    this.ivChatEmoji = ivChatEmoji;
    this.ivChatFunc = ivChatFunc;
    this.ivChatVoice = ivChatVoice;
    this.tbChatVoice = tbChatVoice;
    this.tvChatSend = tvChatSend;
    this.etInput = etInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only; addView below attaches the root when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_chat_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatSendBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in this order; a null at any of them breaks out with id still naming that
    // view, and later lookups are skipped.
    missingId: {
      id = R.id.et_chat_msg;
      EditText etChatMsg = rootView.findViewById(id);
      if (etChatMsg == null) {
        break missingId;
      }

      id = R.id.iv_chat_emoji;
      ImageView ivChatEmoji = rootView.findViewById(id);
      if (ivChatEmoji == null) {
        break missingId;
      }

      id = R.id.iv_chat_func;
      ImageView ivChatFunc = rootView.findViewById(id);
      if (ivChatFunc == null) {
        break missingId;
      }

      id = R.id.iv_chat_voice;
      ImageView ivChatVoice = rootView.findViewById(id);
      if (ivChatVoice == null) {
        break missingId;
      }

      id = R.id.tb_chat_voice;
      TouchButton tbChatVoice = rootView.findViewById(id);
      if (tbChatVoice == null) {
        break missingId;
      }

      id = R.id.tv_chat_send;
      TextView tvChatSend = rootView.findViewById(id);
      if (tvChatSend == null) {
        break missingId;
      }

      return new LayoutChatSendBinding((LinearLayout) rootView, etChatMsg, ivChatEmoji, ivChatFunc,
          ivChatVoice, tbChatVoice, tvChatSend,
          etChatMsg);
    }
    // getResourceName gives the package:type/name form of the failing ID; for example, a missing
    // tv_chat_send is reported by its tv_chat_send entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
