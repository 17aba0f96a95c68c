/*
 * Binds the eight views of the app update dialog layout, rooted in a RelativeLayout, to typed
 * fields: an ImageView, a LinearLayout, a ProgressBar and five TextViews. inflate creates the view
 * tree and passes its root to bind. bind resolves the ids one after another and either returns a
 * binding with all eight fields set or throws a NullPointerException naming the first id that is
 * absent. Instances only hold references and do not change the views they hold.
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

public final class DialogFragmentApkUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivApkClose;

  @NonNull
  public final LinearLayout llApkUpdateProgress;

  @NonNull
  public final ProgressBar pbApkUpdateProgress;

  @NonNull
  public final TextView tvApkContent;

  @NonNull
  public final TextView tvApkInstall;

  @NonNull
  public final TextView tvApkUpdate;

  @NonNull
  public final TextView tvApkUpdateProgress;

  @NonNull
  public final TextView tvApkVersion;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private DialogFragmentApkUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivApkClose, @NonNull LinearLayout llApkUpdateProgress,
      @NonNull ProgressBar pbApkUpdateProgress, @NonNull TextView tvApkContent,
      @NonNull TextView tvApkInstall, @NonNull TextView tvApkUpdate,
      @NonNull TextView tvApkUpdateProgress, @NonNull TextView tvApkVersion) {
    this.rootView = rootView;
    this.ivApkClose = ivApkClose;
    this.llApkUpdateProgress = llApkUpdateProgress;
    this.pbApkUpdateProgress = pbApkUpdateProgress;
    this.tvApkContent = tvApkContent;
    this.tvApkInstall = tvApkInstall;
    this.tvApkUpdate = tvApkUpdate;
    this.tvApkUpdateProgress = tvApkUpdateProgress;
    this.tvApkVersion = tvApkVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentApkUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentApkUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the inflater returns the layout root
    // for bind instead of returning parent.
    View root = inflater.inflate(R.layout.dialog_fragment_apk_update, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; the single-argument overload
      // always passes null with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentApkUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id always holds the id currently being searched, so breaking out of this block leaves the
    // first missing id behind; a layout lacking both tv_apk_install and tv_apk_version reports
    // only tv_apk_install.
    missingId: {
      id = R.id.iv_apk_close;
      ImageView ivApkClose = rootView.findViewById(id);
      if (ivApkClose == null) {
        break missingId;
      }

      id = R.id.ll_apk_update_progress;
      LinearLayout llApkUpdateProgress = rootView.findViewById(id);
      if (llApkUpdateProgress == null) {
        break missingId;
      }

      id = R.id.pb_apk_update_progress;
      ProgressBar pbApkUpdateProgress = rootView.findViewById(id);
      if (pbApkUpdateProgress == null) {
        break missingId;
      }

      id = R.id.tv_apk_content;
      TextView tvApkContent = rootView.findViewById(id);
      if (tvApkContent == null) {
        break missingId;
      }

      id = R.id.tv_apk_install;
      TextView tvApkInstall = rootView.findViewById(id);
      if (tvApkInstall == null) {
        break missingId;
      }

      id = R.id.tv_apk_update;
      TextView tvApkUpdate = rootView.findViewById(id);
      if (tvApkUpdate == null) {
        break missingId;
      }

      id = R.id.tv_apk_update_progress;
      TextView tvApkUpdateProgress = rootView.findViewById(id);
      if (tvApkUpdateProgress == null) {
        break missingId;
      }

      id = R.id.tv_apk_version;
      TextView tvApkVersion = rootView.findViewById(id);
      if (tvApkVersion == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; otherwise a ClassCastException
      // is thrown, not the NullPointerException below.
      return new DialogFragmentApkUpdateBinding((RelativeLayout) rootView, ivApkClose,
          llApkUpdateProgress, pbApkUpdateProgress, tvApkContent, tvApkInstall, tvApkUpdate,
          tvApkUpdateProgress, tvApkVersion);
    }
    // Runs only after a break and reports the resource name of the id that was not found, not its
    // numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
