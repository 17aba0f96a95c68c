/*
 * First stage of the image-and-voice upload: stores the uploaded voice URL as the message's
 * content_text and src_file, then uploads the image paths with ImageListUploadCallback, or reports
 * -1 to ChatViewModel when the voice result is empty.
 */
package com.velnelor.tangmama.ui.chat;

import android.text.TextUtils;

import com.velnelor.tangmama.entity.chat.ChatMsgData;

import unnamed.ImageUploader;
import unnamed.OssUploader;

public class MediaUploadCallback extends ImageUploader.SuccessListener {
  public final ChatViewModel model;
  public final ChatMsgData data;

  public MediaUploadCallback(ChatViewModel model, ChatMsgData data) {
    this.model = model;
    this.data = data;
  }

  @Override
  public void onSuccess(String result) {
    if (!TextUtils.isEmpty(result)) {
      result = OssUploader.fileUrl(result);
      data.setContent_text(result);
      data.getContent_data().setSrc_file(result);
      ImageUploader.getInstance().uploadImages(model.getApplication(), data.getContent_data().getImagePaths(), new ImageListUploadCallback(this));
    } else {
      ChatViewModel.notifyUploadResult(model, -1, data);
    }
  }
}
