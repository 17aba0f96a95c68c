/*
 * Kotlin one-argument function that receives the outcome of saving the anonymity setting, passes
 * it on to the dialog's callback and reconciles the switch with it.
 */
package com.velnelor.tangmama.ui.chat.widget;

import com.velnelor.tangmama.databinding.DialogChatUserPrivacyBinding;
import com.blankj.utilcode.util.ToastUtils;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
public final class ToggleResultCallback extends Lambda implements Function1 {
    public final ChatUserPrivacyDialog dialog;
    
    public final boolean isChecked;
    
    public final DialogChatUserPrivacyBinding binding;
    
    public ToggleResultCallback(ChatUserPrivacyDialog dialog, boolean isChecked, DialogChatUserPrivacyBinding binding) {
        super(1);
        this.dialog = dialog;
        this.isChecked = isChecked;
        this.binding = binding;
    }
    
    public final void invoke(boolean it) {
        this.dialog.getCallback().invoke(it);
        // A result other than the requested state means the save failed: for example, turning the
        // switch on and getting false shows a toast and turns it back off.
        if (it != this.isChecked) {
            ToastUtils.showShort("设置失败, 请检查网络");
            this.binding.privacySwitch.setChecked(it);
        }
        // Re-enabled in every case, undoing the disable made on click.
        this.binding.privacySwitch.setEnabled(true);
    }
    
    @Override
    public Object invoke(Object value) {
        this.invoke(((Boolean) value).booleanValue());
        return Unit.INSTANCE;
    }
}
