/*
 * Builds clickable, recolored text runs for a TextView. buildAtUserText joins a list of mentioned
 * users into one "@name@name" string with one clickable span per mention. The two append methods
 * attach a caller-supplied ClickableSpan to a builder, append it to the view and paint the
 * appended range in the view's link color. Each path installs LinkMovementHelper's movement method
 * on the TextView so that taps on the spans reach their ClickableSpan.
 */
package com.velnelor.tangmama.util.abw.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velnelor.tangmama.entity.share.ext.PostedAtUserExt;

import java.util.List;

import unnamed.LinkMovementHelper;

public class AnalysisAtUserUtil {
    public static SpannableStringBuilder buildAtUserText(List<PostedAtUserExt> list, TextView text) {

        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
        int startIndex = 0;
        for (PostedAtUserExt name : list){
            String atUserName = name.getNickname();
            name.getId();
            contentBuilder.append("@").append(atUserName);
            // The +1 counts the "@" appended before the name, and this end becomes the next
            // mention's start, so the spans sit back to back.
            int atUserNameEndIndex = startIndex + atUserName.length() + 1;
            contentBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (widget instanceof TextView) {

                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Gives every mention the same fixed color and removes the default link
                    // underline and shadow.
                    ds.setColor(Color.parseColor("#ff90aa"));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            }, startIndex, atUserNameEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Installing a movement method makes a TextView focusable, so focus is turned off
            // after it; swapping the two calls would leave the view focusable.
            text.setMovementMethod(LinkMovementHelper.getInstance());
            text.setFocusable(false);

            startIndex = atUserNameEndIndex;
        }

        return contentBuilder;
    }


    /**
     * 在TextView后面添加一部分内容
     * 添加部分可设置其点击事件、颜色
     *
     * @param textView  需要添加的TextView
     * @param span      需要添加的部分设置的点击事件和颜色等属性
     * @param subBuilder builder，其中包含需要添加的内容文字和span事件
     * @param start     Span添加Builder中的开始位置
     * @param end       Span添加Builder中的结束位置
     * @return          处理后的Builder
     */

    public static SpannableStringBuilder appendLinkSpan(TextView textView, ClickableSpan span,
                                                     SpannableStringBuilder subBuilder, int start, int end) {
        subBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(subBuilder);
        textView.setLinkTextColor(Color.parseColor("#ff90aa"));
        textView.setMovementMethod(LinkMovementHelper.getInstance());
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        // The appended text is the last subBuilder.length() characters of the view's text. With
        // "Hi " already shown and a 4-character builder, the range is 3..7. The UnderlineSpan only
        // paints that range in the link color with no underline, and the instanceof check guards
        // the cast.
        if (textView.getText() instanceof Spannable)
            ((Spannable) textView.getText()).setSpan(underlineSpan, textView.getText().length() - subBuilder.length(), textView.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return subBuilder;
    }

    /**
     * Works like appendLinkSpan but uses its own link color and turns focus off after the movement
     * method is installed.
     */
    public static SpannableStringBuilder appendLinkSpanNoFocus(TextView textView, ClickableSpan span,
                                                       SpannableStringBuilder subBuilder, int start, int end) {
        subBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(subBuilder);
        textView.setLinkTextColor(Color.parseColor("#ff4684"));
        textView.setMovementMethod(LinkMovementHelper.getInstance());
        textView.setFocusable(false);
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        if (textView.getText() instanceof Spannable)
            ((Spannable) textView.getText()).setSpan(underlineSpan, textView.getText().length() - subBuilder.length(), textView.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return subBuilder;
    }

}
