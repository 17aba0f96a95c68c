// Stand-in for JKeyboardPanelSwitch (cn.dreamtobe.kpswitch), which no registry serves: the panel under the input bar; it takes
// the keyboard's height, and gives way (GONE) when the keyboard shows.
package cn.dreamtobe.kpswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.dreamtobe.kpswitch.IPanelHeightTarget;

public class KPSwitchFSPanelLinearLayout extends LinearLayout implements IPanelHeightTarget {
    public KPSwitchFSPanelLinearLayout(Context context) {
        this(context, null);
    }

    public KPSwitchFSPanelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void refreshHeight(int panelHeight) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && lp.height != panelHeight) {
            lp.height = panelHeight;
            requestLayout();
        }
    }

    @Override
    public void onKeyboardShowing(boolean showing) {
        if (showing) {
            setVisibility(GONE);
        }
    }
}
