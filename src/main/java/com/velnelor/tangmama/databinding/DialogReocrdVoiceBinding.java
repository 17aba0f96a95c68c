/*
 * Binds the dialog_reocrd_voice layout: a RelativeLayout root holding two ImageViews, two
 * LinearLayouts and a TextView, each exposed as a final, non-null field. The inflate overloads
 * inflate the layout and pass the root to bind. bind looks up the five child IDs in a fixed order
 * and constructs the instance only when every lookup succeeds. The first missing ID aborts binding
 * with a NullPointerException carrying its resource name.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class DialogReocrdVoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView cancelIcon;

  @NonNull
  public final ImageView volumeIcon;

  @NonNull
  public final LinearLayout recordLayout;

  @NonNull
  public final LinearLayout recordAddLayout;

  @NonNull
  public final TextView recordTipsText;

  private DialogReocrdVoiceBinding(@NonNull RelativeLayout root, @NonNull ImageView cancelIcon,
      @NonNull ImageView volumeIcon, @NonNull LinearLayout recordLayout,
      @NonNull LinearLayout recordAddLayout, @NonNull TextView recordTipsText) {
    this.root = root;
    this.cancelIcon = cancelIcon;
    this.volumeIcon = volumeIcon;
    this.recordLayout = recordLayout;
    this.recordAddLayout = recordAddLayout;
    this.recordTipsText = recordTipsText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogReocrdVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReocrdVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false; attaching, if requested, is
    // done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_reocrd_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReocrdVoiceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID for the error message.
    int id;
    // The order of the checks decides the error: with ll_record and tv_record_tips both absent,
    // the chain breaks at ll_record because it is tested earlier.
    missingId: {
      id = R.id.iv_record_cancel;
      ImageView cancelIcon = rootView.findViewById(id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.iv_record_volume;
      ImageView volumeIcon = rootView.findViewById(id);
      if (volumeIcon == null) {
        break missingId;
      }

      id = R.id.ll_record;
      LinearLayout recordLayout = rootView.findViewById(id);
      if (recordLayout == null) {
        break missingId;
      }

      id = R.id.ll_record_add;
      LinearLayout recordAddLayout = rootView.findViewById(id);
      if (recordAddLayout == null) {
        break missingId;
      }

      id = R.id.tv_record_tips;
      TextView recordTipsText = rootView.findViewById(id);
      if (recordTipsText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast assumes the root element is a
      // RelativeLayout.
      return new DialogReocrdVoiceBinding((RelativeLayout) rootView, cancelIcon, volumeIcon,
          recordLayout, recordAddLayout, recordTipsText);
    }
    // id still holds the value assigned just before the failed lookup, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
