// Stand-in for the VerificationCodeEditText library (com.jkb.vcedittext, JitPack only), which no
// Maven registry serves: the listener interface the app uses.
package com.jkb.vcedittext;

public interface VerificationAction {
    void setFigures(int figures);

    interface OnVerificationCodeChangedListener {
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        void onInputCompleted(CharSequence s);
    }
}
