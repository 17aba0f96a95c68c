// Stand-in for JKeyboardPanelSwitch (cn.dreamtobe.kpswitch), which no registry serves: a panel that takes the keyboard's height.
package cn.dreamtobe.kpswitch;

public interface IPanelHeightTarget {
    void refreshHeight(int panelHeight);

    int getHeight();

    void onKeyboardShowing(boolean showing);
}
