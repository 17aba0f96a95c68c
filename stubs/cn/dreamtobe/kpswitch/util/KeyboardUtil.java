// Stand-in for JKeyboardPanelSwitch (cn.dreamtobe.kpswitch), which no registry serves: watches the window's visible frame to tell
// when the soft keyboard shows and how tall it is, and shows or hides it.
package cn.dreamtobe.kpswitch.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import cn.dreamtobe.kpswitch.IPanelHeightTarget;

public class KeyboardUtil {
    public interface OnKeyboardShowingListener {
        void onKeyboardShowing(boolean isShowing);
    }

    private static int keyboardHeight;

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int getKeyboardHeight(Context context) {
        return keyboardHeight > 0 ? keyboardHeight : (int) (250 * context.getResources().getDisplayMetrics().density);
    }

    public static ViewTreeObserver.OnGlobalLayoutListener attach(Activity activity, IPanelHeightTarget target) {
        return attach(activity, target, null);
    }

    public static ViewTreeObserver.OnGlobalLayoutListener attach(Activity activity, IPanelHeightTarget target, OnKeyboardShowingListener listener) {
        View content = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean showing;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                content.getWindowVisibleDisplayFrame(frame);
                int covered = content.getRootView().getHeight() - frame.bottom;
                boolean nowShowing = covered > content.getRootView().getHeight() / 5;
                if (nowShowing && covered != keyboardHeight) {
                    keyboardHeight = covered;
                    target.refreshHeight(covered);
                }
                if (nowShowing != showing) {
                    showing = nowShowing;
                    target.onKeyboardShowing(nowShowing);
                    if (listener != null) {
                        listener.onKeyboardShowing(nowShowing);
                    }
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }

    public static void detach(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        activity.findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
