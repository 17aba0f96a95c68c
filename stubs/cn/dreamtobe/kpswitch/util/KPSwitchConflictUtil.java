// Stand-in for JKeyboardPanelSwitch (cn.dreamtobe.kpswitch), which no registry serves: switches between the keyboard and the
// panel (or one of its sub-panels) when their trigger views are tapped.
package cn.dreamtobe.kpswitch.util;

import android.view.View;

public class KPSwitchConflictUtil {
    public interface SwitchClickListener {
        void onClickSwitch(View v, boolean switchToPanel);
    }

    public static class SubPanelAndTrigger {
        final View subPanelView;
        final View triggerView;

        public SubPanelAndTrigger(View subPanelView, View triggerView) {
            this.subPanelView = subPanelView;
            this.triggerView = triggerView;
        }
    }

    public static void attach(View panelLayout, View switchPanelKeyboardBtn, View focusView, SwitchClickListener listener) {
        switchPanelKeyboardBtn.setOnClickListener(v -> {
            boolean toPanel = panelLayout.getVisibility() != View.VISIBLE;
            if (toPanel) {
                showPanel(panelLayout);
            } else {
                showKeyboard(panelLayout, focusView);
            }
            if (listener != null) listener.onClickSwitch(v, toPanel);
        });
    }

    public static void attach(View panelLayout, View focusView, SwitchClickListener listener, SubPanelAndTrigger... subPanelAndTriggers) {
        for (SubPanelAndTrigger pair : subPanelAndTriggers) {
            pair.triggerView.setOnClickListener(v -> {
                boolean toPanel = panelLayout.getVisibility() != View.VISIBLE || pair.subPanelView.getVisibility() != View.VISIBLE;
                if (toPanel) {
                    for (SubPanelAndTrigger other : subPanelAndTriggers) {
                        other.subPanelView.setVisibility(other == pair ? View.VISIBLE : View.GONE);
                    }
                    showPanel(panelLayout);
                } else {
                    showKeyboard(panelLayout, focusView);
                }
                if (listener != null) listener.onClickSwitch(v, toPanel);
            });
        }
    }

    public static void showPanel(View panelLayout) {
        View focus = panelLayout.getRootView().findFocus();
        if (focus != null) {
            KeyboardUtil.hideKeyboard(focus);
        }
        panelLayout.setVisibility(View.VISIBLE);
    }

    public static void showKeyboard(View panelLayout, View focusView) {
        KeyboardUtil.showKeyboard(focusView);
        panelLayout.setVisibility(View.GONE);
    }

    public static void hidePanelAndKeyboard(View panelLayout) {
        View focus = panelLayout.getRootView().findFocus();
        if (focus != null) {
            KeyboardUtil.hideKeyboard(focus);
            focus.clearFocus();
        }
        panelLayout.setVisibility(View.GONE);
    }
}
