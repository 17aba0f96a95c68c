/*
 * Shows the consent text with a link to the policy page and two buttons, and cannot be closed by
 * back or an outside tap, so only the buttons end it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.velnelor.tangmama.databinding.DialogAppConsentBinding;
import com.velnelor.tangmama.ui.web.WebActivity;

/**
 * 隐私政策同意弹窗：不同意退出，同意后继续启动
 */
public class ConsentDialog extends Dialog {
    private final DialogAppConsentBinding binding;

    public ConsentDialog(Context context) {
        super(context);
        binding = DialogAppConsentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.content.setText("欢迎使用糖妈妈！我们依据《用户服务协议》和《隐私政策》收集和使用您的个人信息，用于记录血糖、孕期管理和医生咨询等服务。点击此处查看《隐私政策》全文。");
        // Tapping anywhere in the text opens the policy page under the server's base URL, not only
        // the named part.
        binding.content.setOnClickListener(v -> WebActivity.startWeb(getContext(), HttpManager.baseUrl() + "html/site/privacyPolicy.html"));
        binding.close.setText("不同意");
        binding.confirm.setText("同意并继续");
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Each button dismisses first and then calls the listener, with no null check on the listener.
     */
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
