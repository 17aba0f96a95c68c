// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: the settings the builders collect.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public ViewGroup decorView;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date, startDate, endDate;
    public String textContentConfirm = "确定", textContentCancel = "取消", textContentTitle = "";
    public String[] labels = new String[6];
    public int textColorConfirm = 0xFF057DFF, textColorCancel = 0xFF057DFF, textColorTitle = 0xFF000000;
    public int bgColorWheel = 0xFFFFFFFF, bgColorTitle = 0xFFF5F5F5, dividerColor = 0xFFD5D5D5;
    public int textColorCenter = 0xFF2A2A2A, textColorOut = 0xFFA8A8A8, outSideColor = 0x60000000;
    public int textSizeSubmitCancel = 17, textSizeTitle = 18, textSizeContent = 18;
    public float lineSpacingMultiplier = 1.6f;
    public boolean cyclic, cancelable = true, isCenterLabel = true, isDialog;
}
