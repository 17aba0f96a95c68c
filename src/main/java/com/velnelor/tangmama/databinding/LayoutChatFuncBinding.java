/*
 * Binds the layout_chat_func layout, a LinearLayout root holding five LinearLayout panels that
 * callers reach through final fields. Every route to an instance goes through bind, which fetches
 * the panels by ID in the order collect, file, photo, picture, video and stops at the first one
 * missing. Because the constructor is private and only reached after all five lookups succeed, no
 * field is ever null.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;

public final class LayoutChatFuncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout panelFuncCollect;

  @NonNull
  public final LinearLayout panelFuncFile;

  @NonNull
  public final LinearLayout panelFuncPhoto;

  @NonNull
  public final LinearLayout panelFuncPicture;

  @NonNull
  public final LinearLayout panelFuncVideo;

  private LayoutChatFuncBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout panelFuncCollect, @NonNull LinearLayout panelFuncFile,
      @NonNull LinearLayout panelFuncPhoto, @NonNull LinearLayout panelFuncPicture,
      @NonNull LinearLayout panelFuncVideo) {
    this.rootView = rootView;
    this.panelFuncCollect = panelFuncCollect;
    this.panelFuncFile = panelFuncFile;
    this.panelFuncPhoto = panelFuncPhoto;
    this.panelFuncPicture = panelFuncPicture;
    this.panelFuncVideo = panelFuncVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent even when the view is not attached; attaching happens
    // only in the branch below.
    View root = inflater.inflate(R.layout.layout_chat_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatFuncBinding bind(@NonNull View rootView) {
    int id;
    // Each findViewById searches rootView and all its descendants, so a panel nested at any depth
    // still matches; the first null jumps to the throw with id naming that panel.
    missingId: {
      id = R.id.panel_func_collect;
      LinearLayout panelFuncCollect = rootView.findViewById(id);
      if (panelFuncCollect == null) {
        break missingId;
      }

      id = R.id.panel_func_file;
      LinearLayout panelFuncFile = rootView.findViewById(id);
      if (panelFuncFile == null) {
        break missingId;
      }

      id = R.id.panel_func_photo;
      LinearLayout panelFuncPhoto = rootView.findViewById(id);
      if (panelFuncPhoto == null) {
        break missingId;
      }

      id = R.id.panel_func_picture;
      LinearLayout panelFuncPicture = rootView.findViewById(id);
      if (panelFuncPicture == null) {
        break missingId;
      }

      id = R.id.panel_func_video;
      LinearLayout panelFuncVideo = rootView.findViewById(id);
      if (panelFuncVideo == null) {
        break missingId;
      }

      return new LayoutChatFuncBinding((LinearLayout) rootView, panelFuncCollect, panelFuncFile,
          panelFuncPhoto, panelFuncPicture, panelFuncVideo);
    }
    // For example, a layout lacking panel_func_photo leaves id at R.id.panel_func_photo, so the
    // message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
