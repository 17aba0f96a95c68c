/*
 * Shows post text that collapses to shrinkLines lines, with a toggle to expand it. setContent
 * measures the text with a StaticLayout at the screen width minus 32dp. When the text needs more
 * lines than shrinkLines, the toggle appears checked and the text collapses; otherwise the toggle
 * is hidden. After that, the toggle's checked state drives setShrink through its listener.
 */
package com.velnelor.tangmama.widget.share;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import com.velnelor.tangmama.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * desc   : 显示 Share 文字内容 的 view
 */
public class ShareEntityTextLayout extends LinearLayout {

    //默认显示的行数
    private int shrinkLines = 3;
    private boolean shrink;
    private ToggleButton shrinkToggle;
    private TextView contentView;

    public ShareEntityTextLayout(Context context) {
        super(context);
        init(context);
    }

    public ShareEntityTextLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShareEntityTextLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Vertical orientation is set before inflating. In the layout editor the child lookups are
     * skipped.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_share_entity_text, this, true);
        if (isInEditMode()) {
            return;
        }
        contentView = findViewById(R.id.tv_content);
        shrinkToggle = findViewById(R.id.tb_shrink);
        shrinkToggle.setOnCheckedChangeListener(this::onShrinkChanged);
    }

    private void onShrinkChanged(CompoundButton compoundButton, boolean check) {
        setShrink(check);
    }

    public void setContent(String content) {
        contentView.setText(content);
        TextPaint textPaint = contentView.getPaint();

        // The wrap width is estimated from the display width rather than the view's own width, so
        // it is available before layout. Example: a 1080px screen at 3x density gives 1080 − 96 =
        // 984px.
        int screenWidth = getResources().getDisplayMetrics().widthPixels - AutoSizeUtils.dp2px(getContext(), 32.0F);
        StaticLayout staticLayout = new StaticLayout(content, textPaint, screenWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
        if (staticLayout.getLineCount() > shrinkLines) {
            shrinkToggle.setVisibility(VISIBLE);
            // If the toggle was unchecked, checking it also fires onShrinkChanged. The direct
            // setShrink call ensures the collapse also happens when the toggle was already
            // checked.
            shrinkToggle.setChecked(true);
            setShrink(true);
        } else {
            shrinkToggle.setVisibility(GONE);
        }
    }

    public void setShrink(boolean shrink) {
        if (shrink) {
            contentView.setMaxLines(shrinkLines);
        } else {
            contentView.setMaxLines(Integer.MAX_VALUE);
        }
    }

    public void setShrinkLines(int shrinkLines) {
        // The new limit applies at once, following the toggle's current state. The toggle's
        // visibility is only recomputed by the next setContent.
        this.shrinkLines = shrinkLines;
        //根据布局的 checked,来刷新显示
        setShrink(shrinkToggle.isChecked());
    }
}
