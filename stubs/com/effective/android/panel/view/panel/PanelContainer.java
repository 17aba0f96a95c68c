// Stand-in for PanelSwitchHelper (com.effective.android:panelSwitchHelper-androidx), which no registry serves: holds the PanelViews, one shown at a time.
package com.effective.android.panel.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PanelContainer extends FrameLayout {
    public PanelContainer(Context context) {
        this(context, null);
    }

    public PanelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the panel whose trigger is triggerId (and hides the others); false when none is bound to it. */
    public boolean showPanel(int triggerId) {
        PanelView found = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PanelView && ((PanelView) getChildAt(i)).getBindingTriggerViewId() == triggerId) {
                found = (PanelView) getChildAt(i);
            }
        }
        if (found == null) return false;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == found ? VISIBLE : GONE);
        }
        setVisibility(VISIBLE);
        return true;
    }

    public PanelView getShowingPanel() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PanelView && ((PanelView) getChildAt(i)).isShowing()) return (PanelView) getChildAt(i);
        }
        return null;
    }

    public void hidePanels() {
        setVisibility(GONE);
    }
}
