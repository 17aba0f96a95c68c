package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.velnelor.tangmama.databinding.DialogAppConsentBinding;

/**
 * 隐私政策同意弹窗：不同意退出，同意后继续启动
 */
public class ConsentDialog extends Dialog {
    private final DialogAppConsentBinding binding;

    public ConsentDialog(Context context) {
        super(context);
        binding = DialogAppConsentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public ConsentDialog setCancelListener(View.OnClickListener listener) {
        binding.close.setOnClickListener(v -> {
            dismiss();
            listener.onClick(v);
        });
        return this;
    }

    public ConsentDialog setConfirmListener(View.OnClickListener listener) {
        binding.confirm.setOnClickListener(v -> {
            dismiss();
            listener.onClick(v);
        });
        return this;
    }
}
