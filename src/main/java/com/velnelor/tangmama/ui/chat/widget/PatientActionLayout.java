package com.velnelor.tangmama.ui.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnelor.tangmama.entity.DoctorData;

/**
 * The strip over the chat's input with the service the chat belongs to. It folds away while the
 * member types (openFirstAction) and comes back when the input closes (openSecondAction), and
 * stays hidden while an AI answer is streaming (chat status other than 0).
 */
public class PatientActionLayout extends LinearLayout {
    private final TextView infoText;
    private boolean typing;
    private int chatStatus;

    public PatientActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        infoText = new TextView(context);
        addView(infoText);
        setVisibility(GONE);
    }

    public void setViewInfo(DoctorData.DataBean.ChatListBean info) {
        infoText.setText(info.getChat_title());
        update();
    }

    public void openFirstAction() {
        typing = true;
        update();
    }

    public void openSecondAction() {
        typing = false;
        update();
    }

    public void updateChatStatus(int status) {
        chatStatus = status;
        update();
    }

    private void update() {
        setVisibility(!typing && chatStatus == 0 && infoText.length() > 0 ? VISIBLE : GONE);
    }
}
