/*
 * Holds direct references to ten child views of the dialog_app_update layout under its
 * ConstraintLayout root. inflate builds that tree and passes the root to bind. bind checks each id
 * in alphabetical order and throws a NullPointerException naming the first one that is absent.
 * Otherwise it builds the binding through the private constructor with every field set.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class DialogAppUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView downloadTipsText;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final LinearLayout progressLayout;

  /**
   * Found at pb_apk_update_progress, separately from progressLayout at ll_progress and
   * progressText at tv_progress. bind checks each of the three on its own, and all must be
   * present.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView versionText;

  /**
   * Private, so the only way in is bind, after every reference has passed its null check.
   */
  private DialogAppUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelText,
      @NonNull TextView confirmText, @NonNull TextView contentText,
      @NonNull TextView downloadTipsText, @NonNull ImageView headImage,
      @NonNull LinearLayout progressLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView progressText, @NonNull TextView titleText, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.contentText = contentText;
    this.downloadTipsText = downloadTipsText;
    this.headImage = headImage;
    this.progressLayout = progressLayout;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.titleText = titleText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which bind then casts to
    // ConstraintLayout. parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    // A null parent together with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Search order is iv_head, ll_progress, pb_apk_update_progress, then the seven tv_ ids. If
    // both tv_cancel and tv_version are absent, the exception names tv_cancel.
    missingId: {
      id = R.id.iv_head;
      ImageView headImage = rootView.findViewById(id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.pb_apk_update_progress;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmText = rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_download_tips;
      TextView downloadTipsText = rootView.findViewById(id);
      if (downloadTipsText == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      // Arguments are rearranged into constructor order. The cast requires rootView to be a
      // ConstraintLayout, or it throws ClassCastException after every lookup has passed.
      return new DialogAppUpdateBinding((ConstraintLayout) rootView, cancelText, confirmText,
          contentText, downloadTipsText, headImage, progressLayout, progressBar, progressText,
          titleText, versionText);
    }
    // getResourceName turns the id into its package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
