package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velnelor.tangmama.R;
import com.velnelor.tangmama.entity.ShareLinkData;

/**
 * Bottom share sheet (WeChat friends, Moments, QQ, save to the album). show(link, listener) shares
 * the link through ShareHelper and hands "save" to the listener; show(type, callback) lets the
 * caller wire the buttons itself.
 */
public class ShareDialog extends Dialog {

    /** The screen the sheet opens over; the dialog's own context is a theme wrapper around it. */
    private final Context screen;

    public ShareDialog(Context context) {
        super(context);
        screen = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dismiss());
    }

    public void show(ShareLinkData link, OnShareListener listener) {
        Activity activity = (Activity) screen;
        findViewById(R.id.ll_share_wx).setOnClickListener(v -> share(activity, SHARE_MEDIA.WEIXIN, link));
        findViewById(R.id.ll_share_pyq).setOnClickListener(v -> share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, link));
        findViewById(R.id.ll_share_qq).setOnClickListener(v -> share(activity, SHARE_MEDIA.QQ, link));
        findViewById(R.id.ll_share_save).setOnClickListener(v -> {
            dismiss();
            listener.onShare(v);
        });
        show();
    }

    public void show(int type, ViewCallback callback) {
        callback.onBind(findViewById(android.R.id.content));
        show();
    }

    private void share(Activity activity, SHARE_MEDIA media, ShareLinkData link) {
        dismiss();
        ShareHelper.shareWebWithImagePath(activity, media, link.getTitle(), link.getSummary(), link.getUrl(), link.getTitle_img());
    }

    public interface OnShareListener {
        void onShare(@NonNull View view);
    }

    public interface ViewCallback {
        void onBind(View view);
    }
}
