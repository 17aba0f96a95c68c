/*
 * Second stage of the image-and-voice upload: turns the comma-separated image keys into full URLs
 * on the shared message, then reports result 2 so ChatViewModel sends it, or -1 on an empty result
 * so it marks the message failed.
 */
package com.velnelor.tangmama.ui.chat;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageUploader;
import unnamed.OssUploader;

public class ImageListUploadCallback extends ImageUploader.SuccessListener {
  public final MediaUploadCallback mediaCallback;

  public ImageListUploadCallback(MediaUploadCallback callback) {
    this.mediaCallback = callback;
  }

  @Override
  public void onSuccess(String result) {
    if (!TextUtils.isEmpty(result)) {
      String[] strImages = result.split(",");
      List<String> images = new ArrayList<>();
      for (String image : strImages) {
        image = OssUploader.fileUrl(image);
        images.add(image);
      }
      mediaCallback.data.setImageList(images);
      ChatViewModel.notifyUploadResult(mediaCallback.model, 2, mediaCallback.data);
    } else {
      ChatViewModel.notifyUploadResult(mediaCallback.model, -1, mediaCallback.data);
    }
  }
}
