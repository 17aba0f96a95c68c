package com.velnelor.tangmama.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velnelor.tangmama.databinding.PopupChatMsgBinding;

/**
 * The small menu shown over a long-pressed chat message (copy, withdraw, delete, to text). The
 * caller fills the items through the listener each time; x and y are screen coordinates.
 */
public class ChatMsgPopup {

    public interface OnPopupClickListener {
        void getView(View view);
    }

    private final PopupWindow window;
    private final PopupChatMsgBinding binding;

    public ChatMsgPopup(Context context) {
        binding = PopupChatMsgBinding.inflate(android.view.LayoutInflater.from(context));
        window = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
    }

    public void show(OnPopupClickListener listener, int x, int y) {
        binding.llAudioToText.setVisibility(View.GONE);
        listener.getView(binding.getRoot());
        window.showAtLocation(binding.getRoot().getRootView(), Gravity.NO_GRAVITY, x, y);
    }

    public void dismiss() {
        window.dismiss();
    }
}
