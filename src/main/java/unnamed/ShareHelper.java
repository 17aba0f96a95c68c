/*
 * Builds a web or image payload, attaches it to a ShareAction for one chosen platform and calls
 * share(). Results come back to the static shareListener, which only shows toasts. The instance
 * methods simply pass a ShareLinkData to a ShareDialog built on the stored context.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.ShareLinkData;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Static helpers that share through one common listener, so every share reports its result the
 * same way. An instance opens the share sheet (ShareDialog) for a link.
 */
public class ShareHelper {

    /** Told when the user picks "save" in the share sheet. */
    public interface OnShareClickListener {
        void onClick(View view);
    }

    private Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    public void share(ShareLinkData link) {
        // A no-op listener keeps the dialog's callback non-null.
        share(link, view -> { });
    }

    public void share(ShareLinkData link, OnShareClickListener listener) {
        // The method reference is bound here, so a null listener throws NullPointerException at
        // this call.
        new ShareDialog(context).show(link, listener::onClick);
    }

    /**
     * Static and shared by every share call; it holds no reference to an activity.
     */
    private static UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Platforms other than the four listed keep the empty label, so the toast shows only
            // "分享完成啦"; WEIXIN_CIRCLE gives "微信朋友圈分享完成啦".
            String channel = "";
            if (platform == SHARE_MEDIA.SINA) {
                channel = "新浪微博";
            } else if (platform == SHARE_MEDIA.QQ) {
                channel = "QQ";
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                channel = "微信";
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                channel = "微信朋友圈";
            }
            channel = channel + "分享完成啦";
            ToastUtils.show(channel);
        }

        /**
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // If the throwable has no message, the text ends in "null".
            ToastUtils.show("分享失败啦" + t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show("分享取消");
        }
    };

    /**
     * @param activity    分享的操作界面
     * @param shareMedia  分享的渠道
     * @param shareTitle  分享的标题
     * @param shareMsg    分享的信息
     * @param shareUrl    分享的链接
     * @param shareBitmap 分享的图片
     */
    public static void shareWeb(Activity activity, SHARE_MEDIA shareMedia, String shareTitle,
                                String shareMsg, String shareUrl, Bitmap shareBitmap) {
        // The bitmap becomes only the link thumbnail; title, description and URL are set on the
        // UMWeb.
        UMImage thumb = new UMImage(activity, shareBitmap);
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(shareMsg);//描述

        new ShareAction(activity).setPlatform(shareMedia)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    public static void shareWebWithImagePath(Activity activity, SHARE_MEDIA shareMedia, String shareTitle,
                                             String shareMsg, String shareUrl, String shareImageUrl) {
        UMImage thumb;
        // A null or empty image URL falls back to the launcher icon as thumbnail.
        if (TextUtils.isEmpty(shareImageUrl)) {
            thumb = new UMImage(activity, R.mipmap.ic_launcher);
        } else {
            thumb = new UMImage(activity, shareImageUrl);
        }
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(shareMsg);//描述

        new ShareAction(activity).setPlatform(shareMedia)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * @param activity   分享的操作界面
     * @param shareMedia 分享的渠道
     * @param thumb      分享的图片
     */
    public static void shareImage(Activity activity, SHARE_MEDIA shareMedia, Bitmap thumb) {
        UMImage umImage = new UMImage(activity, thumb);
        // The bitmap is the shared image itself; the launcher icon is always its thumbnail, and a
        // fixed text goes with it.
        umImage.setThumb(new UMImage(activity, R.mipmap.ic_launcher));

        new ShareAction(activity).setPlatform(shareMedia)
                .withText("糖妈妈")
                .withMedia(umImage)
                .setCallback(shareListener)
                .share();
    }
}
