/*
 * Tab strip that builds one tab per title from a custom layout, restyles each tab's title when it
 * is selected or unselected, and moves an optional ViewPager2 to the chosen tab. A selected title
 * gets either a two-colour diagonal gradient or the solid selected colour, the selected text size
 * and, if fonts are enabled, a medium font. An unselected title loses the gradient and goes back
 * to the unselected colour, size and regular font. The chainable setters only store values, so
 * titles already built keep their old look. Call setColors and setTextSizes before setTitle.
 */
package com.velnelor.tangmama.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.velnelor.tangmama.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection styling is wired once in init, which every constructor calls, so every instance
 * carries the same listener.
 */
public class ShareTabLayout extends TabLayout {

    private int selectedColor;
    private boolean boldSelected = false;
    private int unselectedColor;
    /**
     * Text sizes go to TextView.setTextSize(float), which reads them as sp.
     */
    private float unselectedTextSize = 18;
    private float selectedTextSize = 18;
    private boolean fontEnabled = true;
    private boolean gradientEnabled = true;
    private ViewPager2 viewPager;
    private List<String> titles;
    private boolean smoothScroll = true;
    private OnTabSelectedCallback tabSelectedListener;

    public ShareTabLayout(Context context) {
        super(context);
        init(context);
    }

    public ShareTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShareTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(final Context context) {
        titles = new ArrayList<>();
        unselectedColor = ContextCompat.getColor(context, R.color.color_999999);
        selectedColor = ContextCompat.getColor(context, R.color.color_F9558C);

        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // A tab without a custom view is not styled, but the external callback below still
                // fires for it.
                if (tab != null && tab.getCustomView() != null) {
                    Log.e(tag, "onTabSelected = " + tab.getPosition());
                    TextView tv = tab.getCustomView().findViewById(R.id.tv_tab_title);

                    if (gradientEnabled) {
                        setTextViewColor90(tv);
                    } else {
                        tv.setTextColor(selectedColor);
                    }
                    tv.setTextSize(selectedTextSize);

                    if (fontEnabled) {
                        tv.setTypeface(ResourcesCompat.getFont(context, R.font.source_medium));
                    }
                    if (viewPager != null) {
                        // ViewPager2.setCurrentItem(int) scrolls smoothly by default, so the
                        // one-argument call covers the smooth case.
                        if (smoothScroll) {
                            viewPager.setCurrentItem(tab.getPosition());
                        } else {
                            viewPager.setCurrentItem(tab.getPosition(), smoothScroll);
                        }
                    }
                }

                if (tabSelectedListener != null) {
                    tabSelectedListener.onTabSelected(tab);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (tab == null || tab.getCustomView() == null) {
                    return;
                }
                TextView tv = tab.getCustomView().findViewById(R.id.tv_tab_title);
                // The shader must be cleared before the colour is set, because a paint's shader
                // takes priority over its colour and the gradient would stay visible.
                clearGradient(tv);
                tv.setTextColor(unselectedColor);
                tv.setTextSize(unselectedTextSize);
                // Unlike selection, this always applies the regular font, whatever fontEnabled
                // says.
                tv.setTypeface(ResourcesCompat.getFont(context, R.font.source_regular));
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });

    }

    /**
     * Static, so any TextView can drop a gradient set by setTextViewColor90.
     */
    public static void clearGradient(TextView textView) {
        Paint paint = textView.getPaint();
        paint.setShader(null);
        textView.invalidate();
    }

    /**
     * The gradient runs diagonally from the origin to (s*n/3, 2*s*n/3), where s is the paint's
     * current text size in pixels and n is the number of characters. With 54px and 4 characters it
     * ends at (72, 144). CLAMP keeps the end colour past that point.
     */
    public static void setTextViewColor90(TextView textView) {
        float x1 = 0.0f;//变化色的起始位置
        float y1 = 0.0f;

        float x2 = textView.getPaint().getTextSize() * textView.getText().length() / 3.0f;//变化色的结束位置
        float y2 = textView.getPaint().getTextSize() * textView.getText().length() / 3.0f * 2.0f;

        LinearGradient linearGradient = new LinearGradient(x1, y1, x2, y2, Color.parseColor("#FEC48C"),
                Color.parseColor("#F9558C"), Shader.TileMode.CLAMP);
        Paint paint = textView.getPaint();
        paint.setShader(linearGradient);
        textView.invalidate();
    }

    public void setTabSelectedListener(OnTabSelectedCallback listener) {
        tabSelectedListener = listener;
    }

    public ShareTabLayout setColors(int unselectedColor, int selectedColor) {
        this.unselectedColor = unselectedColor;
        this.selectedColor = selectedColor;
        return this;
    }

    public ShareTabLayout setGradientEnabled(boolean gradientEnabled) {
        this.gradientEnabled = gradientEnabled;
        return this;
    }


    public ShareTabLayout setTextSizes(float unselectedTextSize, float selectedTextSize) {
        this.unselectedTextSize = unselectedTextSize;
        this.selectedTextSize = selectedTextSize;
        return this;
    }

    public ShareTabLayout setBoldAndFontEnabled(boolean boldSelected, boolean fontEnabled) {
        this.boldSelected = boldSelected;
        this.fontEnabled = fontEnabled;
        return this;
    }

    public ShareTabLayout setViewPager(ViewPager2 viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    /**
     * setViewPager keeps the current smoothScroll flag, while this setter replaces it.
     */
    public ShareTabLayout setViewPagerSmooth(ViewPager2 viewPager, boolean smoothScroll) {
        this.viewPager = viewPager;
        this.smoothScroll = smoothScroll;
        return this;
    }

    /**
     * All existing tabs are removed first, so a repeated call replaces the strip instead of
     * appending to it. An empty list leaves no tabs. Each new title is styled as unselected with
     * the colours and size set at the time of the call.
     */
    public void setTitle(List<String> titles) {
        this.titles = titles;
        this.removeAllTabs();
        for (String title : titles) {
            Tab tab = this.newTab();
            tab.setCustomView(R.layout.layout_tablayout_share);
            if (tab.getCustomView() != null) {
                TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_title);
                textView.setText(title);
                textView.setTextColor(unselectedColor);
                textView.setTextSize(unselectedTextSize);
            }
            this.addTab(tab);
        }
    }

    public interface OnTabSelectedCallback {
        void onTabSelected(Tab tab);
    }

    /**
     * getClass() returns the runtime class, so a subclass logs under its own name.
     */
    public final String tag = getClass().getName();
}
