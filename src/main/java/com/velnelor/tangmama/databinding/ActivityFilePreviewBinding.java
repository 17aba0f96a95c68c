/*
 * Gives typed access to R.layout.activity_file_preview: an ImageView, a TitleView, two TextViews
 * and a ViewAnimator under a LinearLayout root. The inflate overloads build the tree unattached,
 * add it to the parent only on request, and pass it to bind. bind resolves the five children in
 * the order the fields are declared and throws on the first one missing. Otherwise it stores them
 * with the root in final fields.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.widget.TitleView;

public final class ActivityFilePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFileLogo;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvFileOpen;

  @NonNull
  public final TextView tvFilePlug;

  @NonNull
  public final ViewAnimator vaView;

  private ActivityFilePreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFileLogo,
      @NonNull TitleView titleView, @NonNull TextView tvFileOpen, @NonNull TextView tvFilePlug,
      @NonNull ViewAnimator vaView) {
    this.rootView = rootView;
    this.ivFileLogo = ivFileLogo;
    this.titleView = titleView;
    this.tvFileOpen = tvFileOpen;
    this.tvFilePlug = tvFilePlug;
    this.vaView = vaView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller places getRoot() into a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root, and so that bind
    // searches from it and not from the parent.
    View root = inflater.inflate(R.layout.activity_file_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilePreviewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. A null result breaks out of the block with id still naming
    // the view that was not found.
    missingId: {
      id = R.id.iv_file_logo;
      ImageView ivFileLogo = rootView.findViewById(id);
      if (ivFileLogo == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_file_open;
      TextView tvFileOpen = rootView.findViewById(id);
      if (tvFileOpen == null) {
        break missingId;
      }

      id = R.id.tv_file_plug;
      TextView tvFilePlug = rootView.findViewById(id);
      if (tvFilePlug == null) {
        break missingId;
      }

      id = R.id.va_view;
      // Checked last, so its absence is reported only when the four earlier views were all found.
      ViewAnimator vaView = rootView.findViewById(id);
      if (vaView == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException at this cast.
      return new ActivityFilePreviewBinding((LinearLayout) rootView, ivFileLogo, titleView,
          tvFileOpen, tvFilePlug, vaView);
    }
    // For example, a missing tv_file_plug leaves id at R.id.tv_file_plug, and the message ends
    // with a name of the form package:id/tv_file_plug.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
