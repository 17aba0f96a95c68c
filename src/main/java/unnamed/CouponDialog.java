/*
 * A dialog showing a remote picture loaded with Glide. show() sets a static flag that is shared by
 * every instance, and Companion reads it back. The click action receives the dialog itself, so it
 * can dismiss it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.velnelor.tangmama.databinding.DialogImageBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The promotion coupon picture. Tapping the picture runs the click action; the close icon
 * dismisses. Companion.hasShown() tells whether one was shown since the app started.
 */
public class CouponDialog extends Dialog {
    public static final Companion Companion = new Companion();
    /**
     * Static, so it lasts for the life of the process and is never reset here.
     */
    private static boolean shown;

    private final DialogImageBinding binding;
    private String url;
    private Function1<CouponDialog, Unit> onClickAction;

    public CouponDialog(Context context) {
        super(context);
        binding = DialogImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.closeIcon.setOnClickListener(v -> dismiss());
        binding.image.setOnClickListener(v -> {
            // With no action set, tapping the picture does nothing and the dialog stays open.
            if (onClickAction != null) {
                onClickAction.invoke(this);
            }
        });
    }

    /** A width or height of 0 keeps the picture's own size. */
    public CouponDialog setImage(String imageUrl, int width, int height) {
        // Both sizes must be positive for either to apply; 600 by 0 changes neither.
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams params = binding.image.getLayoutParams();
            params.width = width;
            params.height = height;
            binding.image.setLayoutParams(params);
        }
        Glide.with(getContext()).load(imageUrl).into(binding.image);
        return this;
    }

    public CouponDialog setUrl(String url) {
        this.url = url;
        return this;
    }

    public CouponDialog setOnClickAction(Function1<CouponDialog, Unit> action) {
        this.onClickAction = action;
        return this;
    }

    @Override
    public void show() {
        // The flag is set before super.show(), so it is true even if showing then throws.
        shown = true;
        super.show();
    }

    public static final class Companion {
        public boolean hasShown() {
            return shown;
        }
    }
}
