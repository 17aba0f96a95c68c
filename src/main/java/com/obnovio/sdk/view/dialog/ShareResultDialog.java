package com.obnovio.sdk.view.dialog;

import android.content.Context;

/** Sharing the record's result: tells how to share it; closes on confirm. */
public class ShareResultDialog extends AffirmAskDialog {

    public ShareResultDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected String message() {
        return "截图本页即可将监护结果分享给家人";
    }

    @Override
    protected String confirmText() {
        return "知道了";
    }
}
