// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: the settings both builders share
// (each returns the builder, as the library's builders do).
package com.bigkoo.pickerview.builder;

import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;

@SuppressWarnings("unchecked")
abstract class BasePickerBuilder<B extends BasePickerBuilder<B>> {
    protected final PickerOptions mPickerOptions = new PickerOptions();

    public B setSubmitText(String text) { mPickerOptions.textContentConfirm = text; return (B) this; }
    public B setCancelText(String text) { mPickerOptions.textContentCancel = text; return (B) this; }
    public B setTitleText(String text) { mPickerOptions.textContentTitle = text; return (B) this; }
    public B isDialog(boolean isDialog) { mPickerOptions.isDialog = isDialog; return (B) this; }
    public B setSubmitColor(int color) { mPickerOptions.textColorConfirm = color; return (B) this; }
    public B setCancelColor(int color) { mPickerOptions.textColorCancel = color; return (B) this; }
    public B setDecorView(ViewGroup decorView) { mPickerOptions.decorView = decorView; return (B) this; }
    public B setBgColor(int color) { mPickerOptions.bgColorWheel = color; return (B) this; }
    public B setTitleBgColor(int color) { mPickerOptions.bgColorTitle = color; return (B) this; }
    public B setTitleColor(int color) { mPickerOptions.textColorTitle = color; return (B) this; }
    public B setSubCalSize(int size) { mPickerOptions.textSizeSubmitCancel = size; return (B) this; }
    public B setTitleSize(int size) { mPickerOptions.textSizeTitle = size; return (B) this; }
    public B setContentTextSize(int size) { mPickerOptions.textSizeContent = size; return (B) this; }
    public B setOutSideCancelable(boolean cancelable) { mPickerOptions.cancelable = cancelable; return (B) this; }
    public B setLineSpacingMultiplier(float multiplier) { mPickerOptions.lineSpacingMultiplier = multiplier; return (B) this; }
    public B setDividerColor(int color) { mPickerOptions.dividerColor = color; return (B) this; }
    public B setTextColorCenter(int color) { mPickerOptions.textColorCenter = color; return (B) this; }
    public B setTextColorOut(int color) { mPickerOptions.textColorOut = color; return (B) this; }
    public B isCenterLabel(boolean isCenterLabel) { mPickerOptions.isCenterLabel = isCenterLabel; return (B) this; }
    public B setOutSideColor(int color) { mPickerOptions.outSideColor = color; return (B) this; }
}
