// Stand-in for PanelSwitchHelper (com.effective.android:panelSwitchHelper-androidx), which no registry serves: told when the keyboard, a panel or nothing shows.
package com.effective.android.panel.interfaces.listener;

import com.effective.android.panel.view.panel.IPanelView;

public interface OnPanelChangeListener {
    void onKeyboard();

    void onNone();

    void onPanel(IPanelView panel);

    void onPanelSizeChange(IPanelView panel, boolean portrait, int oldWidth, int oldHeight, int width, int height);
}
