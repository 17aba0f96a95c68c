package com.velnelor.ttq.keyboard.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The panel under the editor of the post keyboard (emoticons); tells its listeners when it opens
 * (with its height) and closes.
 */
public class FuncLayout extends FrameLayout {

    public interface FuncListener {
        void onFuncClose();

        void onFuncPop(int height);
    }

    public FuncLayout(Context context) {
        super(context);
    }
}
