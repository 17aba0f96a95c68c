/*
 * Holds typed references to the views of the activity_custom_camera layout: a camera preview, an
 * image view, a progress bar and several image buttons under a RelativeLayout root. The inflate
 * overloads build the tree and call bind. bind looks up all ten required children in a fixed
 * order, casts each one and passes them to the private constructor. A missing child stops bind
 * with a NullPointerException naming its id.
 */
package com.velnelor.tangmama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.velnelor.tangmama.R;
import com.luck.picture.lib.photoview.PhotoView;

public final class ActivityCustomCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final ImageView ivTake;

  @NonNull
  public final ProgressBar pbLoad;

  /**
   * PreviewView from the CameraX view library; the binding only holds it and binds no camera to
   * it.
   */
  @NonNull
  public final PreviewView pvCamera;

  /**
   * PhotoView from the imported picture library; pv_camera and pv_image share a prefix but are
   * cast to different types, so swapping their ids in the layout would fail with
   * ClassCastException.
   */
  @NonNull
  public final PhotoView pvImage;

  /**
   * Private, so a binding exists only once every view is found; each field is final and non-null.
   */
  private ActivityCustomCameraBinding(@NonNull RelativeLayout root, @NonNull ImageView ivFinish,
      @NonNull ImageView ivFlash, @NonNull ImageView ivGallery, @NonNull ImageView ivReset,
      @NonNull ImageView ivSuccess, @NonNull ImageView ivSwitch, @NonNull ImageView ivTake,
      @NonNull ProgressBar pbLoad, @NonNull PreviewView pvCamera, @NonNull PhotoView pvImage) {
    this.root = root;
    this.ivFinish = ivFinish;
    this.ivFlash = ivFlash;
    this.ivGallery = ivGallery;
    this.ivReset = ivReset;
    this.ivSuccess = ivSuccess;
    this.ivSwitch = ivSwitch;
    this.ivTake = ivTake;
    this.pbLoad = pbLoad;
    this.pvCamera = pvCamera;
    this.pvImage = pvImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCustomCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back, and the parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.activity_custom_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomCameraBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The seven image views are checked before the progress bar and the two view types from
    // libraries; for example, with iv_take and pv_image both missing, the error names iv_take
    // because it is checked first.
    missingId: {
      id = R.id.iv_finish;
      ImageView ivFinish = (ImageView) rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.iv_flash;
      ImageView ivFlash = (ImageView) rootView.findViewById(id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.iv_gallery;
      ImageView ivGallery = (ImageView) rootView.findViewById(id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.iv_reset;
      ImageView ivReset = (ImageView) rootView.findViewById(id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.iv_success;
      ImageView ivSuccess = (ImageView) rootView.findViewById(id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = (ImageView) rootView.findViewById(id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.iv_take;
      ImageView ivTake = (ImageView) rootView.findViewById(id);
      if (ivTake == null) {
        break missingId;
      }

      id = R.id.pb_load;
      ProgressBar pbLoad = (ProgressBar) rootView.findViewById(id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.pv_camera;
      PreviewView pvCamera = (PreviewView) rootView.findViewById(id);
      if (pvCamera == null) {
        break missingId;
      }

      id = R.id.pv_image;
      PhotoView pvImage = (PhotoView) rootView.findViewById(id);
      if (pvImage == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null; rootView must be a RelativeLayout or
      // the cast throws.
      return new ActivityCustomCameraBinding((RelativeLayout) rootView, ivFinish, ivFlash,
          ivGallery, ivReset, ivSuccess, ivSwitch, ivTake, pbLoad, pvCamera, pvImage);
    }
    // id still holds the failing step's value; getResourceName gives the readable resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
