// Stand-in for PanelSwitchHelper (com.effective.android:panelSwitchHelper-androidx), which no registry serves: one panel (emoji, functions ...);
// its trigger view id comes from the panel_trigger attribute.
package com.effective.android.panel.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PanelView extends FrameLayout implements IPanelView {
    private int triggerViewId;

    public PanelView(Context context) {
        this(context, null);
    }

    public PanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerViewId = attrs == null ? NO_ID : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "panel_trigger", NO_ID);
    }

    public void setTriggerViewId(int id) {
        triggerViewId = id;
    }

    @Override
    public int getBindingTriggerViewId() {
        return triggerViewId;
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE && getParent() instanceof android.view.View && ((android.view.View) getParent()).getVisibility() == VISIBLE;
    }
}
