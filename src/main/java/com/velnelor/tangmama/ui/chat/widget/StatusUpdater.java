/*
 * Kotlin one-argument function that applies a fetched anonymity setting to the privacy dialog: it
 * sets the switch and picks the subtitle and content text colours, one colour for on and another
 * for off.
 */
package com.velnelor.tangmama.ui.chat.widget;

import androidx.core.content.ContextCompat;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.DialogChatUserPrivacyBinding;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
public final class StatusUpdater extends Lambda implements Function1 {
    public final DialogChatUserPrivacyBinding binding;
    public final ChatUserPrivacyDialog dialog;
    
    public StatusUpdater(DialogChatUserPrivacyBinding binding, ChatUserPrivacyDialog dialog) {
        // Arity 1 tells the Kotlin Lambda base that this function takes one argument.
        super(1);
        this.binding = binding;
        this.dialog = dialog;
    }
    
    public final void invoke(boolean status) {
        this.binding.privacySwitch.setChecked(status);
        if (status) {
            this.binding.subtitleText.setTextColor(ContextCompat.getColor(this.dialog.getContext(), R.color.color_333333));
            this.binding.contentText.setTextColor(ContextCompat.getColor(this.dialog.getContext(), R.color.color_333333));
        } else {
            this.binding.subtitleText.setTextColor(ContextCompat.getColor(this.dialog.getContext(), R.color.color_808080));
            this.binding.contentText.setTextColor(ContextCompat.getColor(this.dialog.getContext(), R.color.color_808080));
        }
    }
    
    @Override
    public Object invoke(Object value) {
        this.invoke(((Boolean) value).booleanValue());
        return Unit.INSTANCE;
    }
}
