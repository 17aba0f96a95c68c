/*
 * Builds a result page in code from the AskDoctorBean passed as the "data" extra: a title chosen
 * by the "ai" flag, then, when the bean carries data, the message, the ask-count texts, used and
 * remaining counts, and a link to the reply page. BaseActivity calls setMyContentView before
 * initData, which addText relies on because it needs root.
 */
package com.obnovio.sdk.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovio.sdk.base.BaseActivity;
import com.obnovio.sdk.model.AskDoctorBean;

/**
 * 问医结果: the answer to an ask (the server's message and the consultations used and left); with
 * "ai" the reading comes from the AI. "查看回复" opens the record's reply page.
 */
public class AskResultActivity extends BaseActivity {
    private LinearLayout root;

    @Override
    public void setMyContentView() {
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels; on a screen of density 2.0 this is 32 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        setContentView(root);
    }

    @Override
    public void initData() {
        AskDoctorBean bean = getIntent().getParcelableExtra("data");
        boolean ai = getIntent().getBooleanExtra("ai", false);
        AskDoctorBean.DataBean data = bean == null ? null : bean.getData();
        addText(ai ? "AI解读已提交" : "问医已提交", 18);
        if (data != null) {
            // Falls back to the bean's own msg when data has no message.
            addText(TextUtils.isEmpty(data.getMessage()) ? bean.getMsg() : data.getMessage(), 15);
            if (!TextUtils.isEmpty(data.getAskNumDes())) addText(data.getAskNumDes(), 14);
            if (!TextUtils.isEmpty(data.getAddTypeDes())) addText(data.getAddTypeDes(), 14);
            addText("已使用 " + data.getUsedNum() + " 次，剩余 " + data.getBalanceNum() + " 次", 14);
            TextView reply = addText("查看回复", 16);
            reply.setOnClickListener(v -> startActivity(new Intent(this, ReplyDetailsActivity.class)
                    .putExtra("jianceId", String.valueOf(data.getAdviceId()))
                    .putExtra("wait", "等待回复")));
        }
        // Shown even without data, so the page can always be closed.
        addText("完成", 16).setOnClickListener(v -> finish());
    }

    private TextView addText(String text, int size) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(size);
        view.setGravity(Gravity.CENTER);
        // Raw pixels, unlike the root padding.
        view.setPadding(0, 24, 0, 24);
        root.addView(view);
        return view;
    }
}
