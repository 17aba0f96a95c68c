/*
 * A dialog that shows an advert picture, closes from its close icon, and when the picture is
 * tapped closes and opens the advert's URL if it has one.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;

import com.velnelor.tangmama.databinding.DialogAppAdvertBinding;
import com.velnelor.tangmama.entity.AdvertData;

/**
 * Pop-up advert: the advert's picture; a tap opens its link (SystemNoticeRouter), the close icon
 * dismisses.
 */
public class AdvertDialog extends Dialog {

    private final DialogAppAdvertBinding binding;

    public AdvertDialog(Context context) {
        super(context);
        binding = DialogAppAdvertBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            // A transparent window background leaves only the inflated layout visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding.closeIcon.setOnClickListener(v -> dismiss());
    }

    /**
     * Returns this so it can be chained, for example new
     * AdvertDialog(context).setData(advert).show().
     */
    public AdvertDialog setData(AdvertData advert) {
        ImageLoader.load(getContext(), ImageUrls.getFullUrl(advert.getTitle_img()), binding.contentImage);
        binding.contentImage.setOnClickListener(v -> {
            dismiss();
            // A null or empty URL makes a tap only close the dialog.
            if (!TextUtils.isEmpty(advert.getUrl())) {
                SystemNoticeRouter.route(getContext(), advert.getUrl());
            }
        });
        return this;
    }
}
