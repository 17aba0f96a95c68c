/*
 * Wraps one PopupWindow around the inflated menu layout and reuses it for each show. show hides
 * the audio-to-text row, lets the caller fill or adjust the menu view, then places the popup at
 * absolute screen x, y. It is anchored to the decor view of the Activity found behind the context.
 * The window is focusable and touchable outside, so tapping elsewhere or pressing back closes it.
 */
package com.velnelor.tangmama.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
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
    private final Context context;

    public ChatMsgPopup(Context context) {
        this.context = context;
        binding = PopupChatMsgBinding.inflate(android.view.LayoutInflater.from(context));
        // The final true makes the popup focusable, so it takes key events such as back while
        // shown.
        window = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // ColorDrawable(0) is fully transparent, so only the menu layout's own drawing is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
    }

    public void show(OnPopupClickListener listener, int x, int y) {
        // Reset on every show, so the row appears only if the listener makes it visible again.
        binding.llAudioToText.setVisibility(View.GONE);
        listener.getView(binding.getRoot());
        window.showAtLocation(anchor(), Gravity.NO_GRAVITY, x, y);
    }

    private View anchor() {
        Context c = context;
        // Unwraps nested ContextWrappers until an Activity turns up and uses its decor view as the
        // anchor. Without one, it falls back to the menu's own root view.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return ((Activity) c).getWindow().getDecorView();
            c = ((ContextWrapper) c).getBaseContext();
        }
        return binding.getRoot().getRootView();
    }

    public void dismiss() {
        window.dismiss();
    }
}
