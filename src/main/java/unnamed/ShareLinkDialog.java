/*
 * Shows a bottom sheet whose two WeChat entries dismiss it and pass the link data to ShareHelper,
 * while the third entry dismisses it and forwards the click to a caller's listener. The data and
 * that listener are only stored by show(data, listener) and read later when a row is tapped, so
 * the sheet must be opened through that two-argument show rather than the plain one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velnelor.tangmama.databinding.PopupSharePostedBinding;
import com.velnelor.tangmama.entity.ShareLinkData;

/**
 * Bottom sheet that shares a link (from the shareLink call) to WeChat friends or moments through
 * ShareHelper; the third entry hands the click to the caller.
 */
public class ShareLinkDialog extends BottomSheetDialog {

    private final PopupSharePostedBinding binding;
    private final Activity activity;
    private ShareLinkData data;
    private View.OnClickListener otherListener;

    public ShareLinkDialog(Context context) {
        super(context);
        // The context is cast to Activity because the share call needs one, so building this
        // dialog from any other kind of context throws a ClassCastException.
        activity = (Activity) context;
        binding = PopupSharePostedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.shareWxHyLayout.setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN));
        binding.shareWxPyqLayout.setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN_CIRCLE));
        binding.shareTbLayout.setOnClickListener(v -> {
            dismiss();
            // otherListener is the one given to the last show(data, listener) call.
            otherListener.onClick(v);
        });
        binding.closeText.setOnClickListener(v -> dismiss());
    }

    private void share(SHARE_MEDIA media) {
        dismiss();
        ShareHelper.shareWebWithImagePath(activity, media, data.getTitle(), data.getSummary(), data.getUrl(), data.getTitle_img());
    }

    public void show(ShareLinkData data, View.OnClickListener otherListener) {
        this.data = data;
        this.otherListener = otherListener;
        show();
    }
}
