// Stand-in for PanelSwitchHelper (com.effective.android:panelSwitchHelper-androidx), which no registry serves: built for an activity, it tells its
// listeners when the soft keyboard shows or hides (from the window's visible frame), opens the PanelView bound to a
// tapped trigger view, and hides the panels again (hidePanels, or the back key through consumeBackPressed).
package com.effective.android.panel;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.effective.android.panel.interfaces.ContentScrollMeasurer;
import com.effective.android.panel.interfaces.listener.OnEditFocusChangeListener;
import com.effective.android.panel.interfaces.listener.OnKeyboardStateListener;
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;
import com.effective.android.panel.interfaces.listener.OnViewClickListener;
import com.effective.android.panel.view.panel.PanelContainer;
import com.effective.android.panel.view.panel.PanelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds each PanelContainer under the activity's content view, wires every bound trigger to open
 * its panel, and watches layout changes for the soft keyboard. Unlike the library, this stub never
 * calls onPanelSizeChange.
 */
public class PanelSwitchHelper {
    private final Activity activity;
    private final Builder builder;
    private final List<PanelContainer> containers = new ArrayList<>();
    private boolean keyboardVisible;

    private PanelSwitchHelper(Builder builder) {
        this.builder = builder;
        this.activity = builder.activity;
        View content = activity.findViewById(android.R.id.content);
        collect(content);
        for (PanelContainer container : containers) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (!(child instanceof PanelView) || ((PanelView) child).getBindingTriggerViewId() == View.NO_ID) continue;
                View trigger = activity.findViewById(((PanelView) child).getBindingTriggerViewId());
                if (trigger != null) trigger.setOnClickListener(v -> {
                    for (OnViewClickListener l : builder.clickListeners) l.onClickBefore(v);
                    toPanelState(v.getId());
                });
            }
            container.setVisibility(View.GONE);
        }
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect frame = new Rect();
            content.getWindowVisibleDisplayFrame(frame);
            int height = content.getRootView().getHeight() - frame.bottom;
            boolean visible = height > content.getRootView().getHeight() / 5;
            if (visible != keyboardVisible) {
                keyboardVisible = visible;
                for (OnKeyboardStateListener l : builder.keyboardListeners) l.onKeyboardChange(visible, visible ? height : 0);
                if (visible) {
                    for (PanelContainer container : containers) container.hidePanels();
                    for (OnPanelChangeListener l : builder.panelListeners) l.onKeyboard();
                }
            }
        });
        View focus = activity.getCurrentFocus();
        if (focus != null) focus.setOnFocusChangeListener((v, hasFocus) -> {
            for (OnEditFocusChangeListener l : builder.focusListeners) l.onFocusChange(v, hasFocus);
        });
    }

    private void collect(View view) {
        if (view instanceof PanelContainer) containers.add((PanelContainer) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Opens the panel bound to the trigger view id; true when there is one. */
    public boolean toPanelState(int triggerViewId) {
        for (PanelContainer container : containers) {
            if (container.showPanel(triggerViewId)) {
                View focus = activity.getCurrentFocus();
                if (focus != null) {
                    ((android.view.inputmethod.InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                for (OnPanelChangeListener l : builder.panelListeners) l.onPanel(container.getShowingPanel());
                return true;
            }
        }
        return false;
    }

    public boolean isPanelState() {
        for (PanelContainer container : containers) {
            if (container.getVisibility() == View.VISIBLE) return true;
        }
        return false;
    }

    public void hidePanels() {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((android.view.inputmethod.InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        for (PanelContainer container : containers) container.hidePanels();
        for (OnPanelChangeListener l : builder.panelListeners) l.onNone();
    }

    /** Hides an open panel instead of letting the back key leave the screen. */
    public boolean consumeBackPressed() {
        if (!isPanelState()) return false;
        hidePanels();
        return true;
    }

    public static class Builder {
        final Activity activity;
        final List<OnKeyboardStateListener> keyboardListeners = new ArrayList<>();
        final List<OnEditFocusChangeListener> focusListeners = new ArrayList<>();
        final List<OnViewClickListener> clickListeners = new ArrayList<>();
        final List<OnPanelChangeListener> panelListeners = new ArrayList<>();
        /**
         * Stored only, along with contentScrollOutside below: no code here reads them, so content
         * is never scrolled when a panel or the keyboard opens, unlike the library.
         */
        final List<ContentScrollMeasurer> scrollMeasurers = new ArrayList<>();
        boolean contentScrollOutside = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addKeyboardStateListener(OnKeyboardStateListener l) { keyboardListeners.add(l); return this; }
        public Builder addEditTextFocusChangeListener(OnEditFocusChangeListener l) { focusListeners.add(l); return this; }
        public Builder addViewClickListener(OnViewClickListener l) { clickListeners.add(l); return this; }
        public Builder addPanelChangeListener(OnPanelChangeListener l) { panelListeners.add(l); return this; }
        public Builder addContentScrollMeasurer(ContentScrollMeasurer m) { scrollMeasurers.add(m); return this; }
        public Builder contentScrollOutsideEnable(boolean enable) { contentScrollOutside = enable; return this; }
        /**
         * Ignores enable and only returns the builder; in the library this switches on its log
         * output.
         */
        public Builder logTrack(boolean enable) { return this; }

        public PanelSwitchHelper build() {
            return new PanelSwitchHelper(this);
        }

        /**
         * Ignores showKeyboard and builds exactly as build() does; in the library, true also opens
         * the soft keyboard once the helper is built.
         */
        public PanelSwitchHelper build(boolean showKeyboard) {
            return new PanelSwitchHelper(this);
        }
    }
}
