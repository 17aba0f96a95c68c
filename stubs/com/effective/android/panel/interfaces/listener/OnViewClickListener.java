// Stand-in for PanelSwitchHelper (com.effective.android:panelSwitchHelper-androidx), which no registry serves: a listener of the helper.
package com.effective.android.panel.interfaces.listener;

public interface OnViewClickListener {
    void onClickBefore(android.view.View view);
}
