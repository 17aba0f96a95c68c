/*
 * Binds the chat message popup: a RelativeLayout root with a LinearLayout and two TextViews below
 * it. inflate builds from popup_chat_msg and hands the root to bind. bind resolves
 * ll_audio_to_text, tv_audio_to_text and tv_msg in that order. The first id that findViewById
 * cannot find ends the block, and that id is turned into a name for the exception.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class PopupChatMsgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llAudioToText;

  @NonNull
  public final TextView tvAudioToText;

  @NonNull
  public final TextView tvMsg;

  private PopupChatMsgBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llAudioToText, @NonNull TextView tvAudioToText,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.llAudioToText = llAudioToText;
    this.tvAudioToText = tvAudioToText;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupChatMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupChatMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params without attaching, so inflate returns the popup root for
    // bind. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_chat_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupChatMsgBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // id always holds the last id tried. For example, if only tv_msg is absent, the first two
    // lookups pass and id ends as R.id.tv_msg, so the message names
    // com.velnelor.tangmama:id/tv_msg.
    missingId: {
      id = R.id.ll_audio_to_text;
      LinearLayout llAudioToText = rootView.findViewById(id);
      if (llAudioToText == null) {
        break missingId;
      }

      id = R.id.tv_audio_to_text;
      TextView tvAudioToText = rootView.findViewById(id);
      if (tvAudioToText == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      // The RelativeLayout cast is the only check on the root's type and throws ClassCastException
      // on a mismatch.
      return new PopupChatMsgBinding((RelativeLayout) rootView, llAudioToText, tvAudioToText,
          tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
