// Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core), which no registry serves: hands the link or text
// to the system share sheet (the platform apps' own SDK keys are not available here) and reports it to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMImage image;
    private String text;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        StringBuilder body = new StringBuilder();
        if (web != null) {
            for (String part : new String[]{web.getTitle(), web.getDescription(), web.toUrl()}) {
                if (part != null && !part.isEmpty()) {
                    body.append(body.length() > 0 ? "\n" : "").append(part);
                }
            }
        }
        if (text != null) {
            body.append(body.length() > 0 ? "\n" : "").append(text);
        }
        if (listener != null) {
            listener.onStart(platform);
        }
        try {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, body.toString());
            if (web != null && web.getTitle() != null) {
                send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            }
            Uri imageUri = imageUri();
            if (imageUri != null) {
                send.setType("image/*").putExtra(Intent.EXTRA_STREAM, imageUri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The platform passed to setPlatform only reaches the listener, and the user picks the
            // target app in the system chooser, whereas Umeng's ShareAction opens that platform's
            // own app directly.
            activity.startActivity(Intent.createChooser(send, null));
            if (listener != null) {
                // onResult fires as soon as the chooser opens, before anything has been shared,
                // and onCancel is never called in this stub, whereas Umeng reports the outcome
                // that the platform app returns.
                listener.onResult(platform);
            }
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }

    /** The image to share as a content Uri: a URL or path as given, a bitmap or resource through the media store. */
    private Uri imageUri() {
        if (image == null) return null;
        if (image.url != null) return image.url.contains("://") ? Uri.parse(image.url) : Uri.fromFile(new java.io.File(image.url));
        android.graphics.Bitmap bitmap = image.bitmap != null ? image.bitmap : BitmapFactory.decodeResource(activity.getResources(), image.resId);
        String saved = bitmap == null ? null : MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "share", null);
        return saved == null ? null : Uri.parse(saved);
    }
}
