// Stand-in for JKeyboardPanelSwitch (cn.dreamtobe.kpswitch), which no registry serves: the root layout of a screen with a panel.
package cn.dreamtobe.kpswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class KPSwitchRootLinearLayout extends LinearLayout {
    public KPSwitchRootLinearLayout(Context context) {
        this(context, null);
    }

    public KPSwitchRootLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
