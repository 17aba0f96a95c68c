/*
 * Bottom-anchored dialog with a switch for whether the user chats anonymously with a hospital AI
 * chat bot, backed by the shared ChatCommonViewModel instance. On construction it asks the view
 * model for the current setting, and StatusUpdater applies it to the switch and text colours. A
 * click on the switch sends the new state to the view model and disables the switch until
 * ToggleResultCallback reports the outcome, forwards it to callback and re-enables the switch.
 */
package com.velnelor.tangmama.ui.chat.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.velnelor.tangmama.R;
import com.velnelor.tangmama.databinding.DialogChatUserPrivacyBinding;
import com.velnelor.tangmama.viewmodel.ChatCommonViewModel;
import com.luck.picture.lib.tools.ScreenUtils;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import org.jetbrains.annotations.NotNull;
public final class ChatUserPrivacyDialog extends AlertDialog {
    @NotNull
    private final Context dialogContext;
    
    @NotNull
    private final Function1<Boolean, Unit> callback;
    
    @Override
    public void dismiss() {
        super.dismiss();
    }
    
    @Override
    public void show() {
        super.show();
        Window window = this.getWindow();
        if (window != null) {
            // A null background drops the default dialog frame so the layout's own background
            // shows.
            window.setBackgroundDrawable(null);
            // The result is full screen width, a height that fits the content, anchored at the
            // bottom.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomDialogAnimation);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ScreenUtils.getScreenWidth(this.getDialogContext());
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
    }
    
    @NotNull
    public final Context getDialogContext() {
        return this.dialogContext;
    }
    
    /**
     * callback receives every result of a save request, whether or not it matches what the switch
     * asked for.
     */
    public ChatUserPrivacyDialog(@NotNull Context dialogContext, @NotNull Function1<? super Boolean, Unit> callback) {
        super(dialogContext);
        this.dialogContext = dialogContext;
        this.callback = (Function1<Boolean, Unit>) callback;
        DialogChatUserPrivacyBinding binding = DialogChatUserPrivacyBinding.inflate(LayoutInflater.from(this.getContext()), null, false);
        ChatCommonViewModel viewModel = ChatCommonViewModel.INSTANCE;
        StatusUpdater statusUpdater = new StatusUpdater(binding, this);
        // StatusUpdater sets the switch to the fetched value and recolours the subtitle and
        // content texts.
        viewModel.getHospitalAiChatBotAnonymous(statusUpdater);
        ChatUserPrivacyDialog dialog = this;
        binding.privacySwitch.setOnClickListener(view -> onAgreeClick(binding, dialog, view));
        binding.privacySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreeToggled(binding, dialog, buttonView, isChecked));
        binding.closeText.setOnClickListener(view -> onCancelClick(dialog, view));
        this.setView(binding.getRoot());
    }
    
    /**
     * CompoundButton toggles its state before calling the click listener, so checked is the state
     * the user just asked for; disabling the switch blocks further taps until ToggleResultCallback
     * re-enables it.
     */
    private static final void onAgreeClick(DialogChatUserPrivacyBinding binding, ChatUserPrivacyDialog dialog, View it) {
        binding.privacySwitch.setEnabled(false);
        boolean checked = binding.privacySwitch.isChecked();
        ChatCommonViewModel.INSTANCE.setHospitalAiChatBotAnonymous(checked, new ToggleResultCallback(dialog, checked, binding));
    }
    
    /**
     * Runs on each checked change, including the setChecked calls in StatusUpdater and
     * ToggleResultCallback, so the text colours follow the switch.
     */
    private static final void onAgreeToggled(
        DialogChatUserPrivacyBinding binding,
        ChatUserPrivacyDialog dialog,
        CompoundButton buttonView,
        boolean isChecked
    ) {
        if (isChecked) {
            binding.subtitleText.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.color_333333));
            binding.contentText.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.color_333333));
        } else {
            binding.subtitleText.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.color_808080));
            binding.contentText.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.color_808080));
        }
    }
    
    /**
     * Closing only dismisses; no setting is sent and callback is not invoked.
     */
    private static final void onCancelClick(ChatUserPrivacyDialog dialog, View view) {
        dialog.dismiss();
    }
    
    @NotNull
    public final Function1<Boolean, Unit> getCallback() {
        return this.callback;
    }
}
