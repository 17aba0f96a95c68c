/*
 * Builds a vertical screen root that keeps the inflated content on top and appends a five-button
 * bar and a hidden 240 dp panel holding an eight-column emoticon grid. Bar presses are dispatched
 * by button position in onBarClick. The panel's visibility is the only state that decides whether
 * the emoticon button shows the panel or brings back the soft keyboard. Registered FuncListeners
 * are told the height of each pop and when the area closes, whether the change comes from the
 * panel toggle or from the focus listener that setmEtChat installs. Keyboard hiding and showing
 * only happens once setmEtChat has supplied an editor.
 */
package com.velnelor.ttq.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelor.ttq.keyboard.widget.FuncLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The post screen's root: its content, then a keyboard bar (@, picture, topic, vote, emoticons)
 * and the emoticon panel. The bar's first four buttons go to OnClickAtImgListener; the last one
 * swaps the soft keyboard for the emoticon panel and back. Focusing the editor pops the func area
 * (FuncListener.onFuncPop), leaving it closes it.
 */
public class ShareEmoticonsKeyBoard extends LinearLayout {

    public interface OnClickAtImgListener {
        void onAtClick();

        void onImgClick();

        void onTopicClick();

        void onVoteClick();
    }

    /**
     * Built in the constructor but only attached to this layout in onFinishInflate.
     */
    private final LinearLayout keyboardBar;
    private final FuncLayout funcLayout;
    private final RecyclerView emoticonList;
    /**
     * Notified in the order listeners were added; adding the same listener twice notifies it
     * twice.
     */
    private final List<FuncLayout.FuncListener> funcListeners = new ArrayList<>();
    private OnClickAtImgListener atImgListener;
    /**
     * Stays null until setmEtChat runs, and toggleEmoticons skips every soft-keyboard call while
     * it is null.
     */
    private EditText mEtChat;

    public ShareEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        keyboardBar = new LinearLayout(context);
        // The position in this array is the index that onBarClick receives, so reordering the
        // labels changes which callback each button fires.
        String[] labels = {"@", "图片", "话题", "投票", "表情"};
        for (int i = 0; i < labels.length; i++) {
            TextView button = new TextView(context);
            button.setText(labels[i]);
            button.setGravity(Gravity.CENTER);
            // Copies the loop counter into a variable the lambda can capture, since i itself
            // changes.
            int index = i;
            button.setOnClickListener(v -> onBarClick(index));
            // A zero width with weight 1 splits the bar into five equal buttons, each 44 dp tall.
            keyboardBar.addView(button, new LayoutParams(0, dp(44), 1));
        }
        funcLayout = new FuncLayout(context);
        emoticonList = new RecyclerView(context);
        emoticonList.setLayoutManager(new GridLayoutManager(context, 8));
        funcLayout.addView(emoticonList);
        // Starts hidden, and the emoticon button is the only thing in this class that shows it.
        funcLayout.setVisibility(GONE);
    }

    private int dp(int value) {
        // Converts dp to pixels by truncation; for example, at density 2.75 dp(44) is 121 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first inflated child is resized: with zero height and weight 1 it takes
        // whatever space the bar and the panel leave free.
        if (getChildCount() > 0) {
            getChildAt(0).setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        // Added after the inflated children so the bar and then the panel sit below the content.
        addView(keyboardBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(funcLayout, new LayoutParams(LayoutParams.MATCH_PARENT, dp(240)));
    }

    private void onBarClick(int index) {
        if (index == 4) {
            toggleEmoticons();
        } else if (atImgListener != null) {
            if (index == 0) {
                atImgListener.onAtClick();
            } else if (index == 1) {
                atImgListener.onImgClick();
            } else if (index == 2) {
                atImgListener.onTopicClick();
            } else {
                atImgListener.onVoteClick();
            }
        }
    }

    private void toggleEmoticons() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (funcLayout.getVisibility() == VISIBLE) {
            funcLayout.setVisibility(GONE);
            if (mEtChat != null) {
                // Focus is requested before showSoftInput so the keyboard attaches to the editor;
                // if the editor did not already have focus, this also fires its focus listener,
                // which pops with height 0.
                mEtChat.requestFocus();
                imm.showSoftInput(mEtChat, 0);
            }
        } else {
            if (mEtChat != null) {
                // The keyboard is hidden before the panel is shown, so the two never take up
                // screen space together.
                imm.hideSoftInputFromWindow(mEtChat.getWindowToken(), 0);
            }
            funcLayout.setVisibility(VISIBLE);
            for (FuncLayout.FuncListener listener : funcListeners) {
                // Reports the same 240 dp height that onFinishInflate gives the panel.
                listener.onFuncPop(dp(240));
            }
        }
    }

    public View getKeyboardBar() {
        return keyboardBar;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        emoticonList.setAdapter(adapter);
    }

    public void addFuncListener(FuncLayout.FuncListener listener) {
        funcListeners.add(listener);
    }

    public void setClickAtImgListening(OnClickAtImgListener listener) {
        this.atImgListener = listener;
    }

    /** The editor whose focus opens and closes the func area. */
    public void setmEtChat(EditText editText) {
        this.mEtChat = editText;
        // Replaces any focus listener the editor already had.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                for (FuncLayout.FuncListener listener : funcListeners) {
                    listener.onFuncPop(0);
                }
            } else if (funcLayout.getVisibility() != VISIBLE) {
                for (FuncLayout.FuncListener listener : funcListeners) {
                    listener.onFuncClose();
                }
            }
        });
    }
}
