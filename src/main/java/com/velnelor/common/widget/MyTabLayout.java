/*
 * TabLayout whose tabs use a custom view from layout_tablayout, holding a title text and an
 * indicator image. setTitle rebuilds all tabs in the unselected style. A listener added in init
 * restyles a tab when it is selected, applying the color or gradient, the selected size, a medium
 * font and the indicator image. It restores the unselected style when the tab is deselected. It
 * then moves a bound ViewPager to the same position and passes the selection to an optional
 * TabSelectListener. The setters return this for chaining and only affect later selections or
 * later setTitle calls, so configure before setTitle.
 */
package com.velnelor.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import com.velnelor.tangmama.R;
public class MyTabLayout extends TabLayout {

    /**
     * Holds the list given to setTitle by reference; it is only read while tabs are rebuilt.
     */
    private List<String> titles;
    private ViewPager viewPager;

    /**
     * Full class name, unlike BaseFragment's simple name; used only as the log tag.
     */
    public final String tag = this.getClass().getName();

    /**
     * Both colors start from the same resource, so until setColors is called, selecting a tab
     * changes its size, font and indicator but not its color.
     */
    private int unselectedColor; // 未选中文字颜色
    private int selectedColor;   // 选中文字颜色
    /**
     * Passed to TextView.setTextSize(float), which reads them as sp.
     */
    private float unselectedTextSize = 14; // 未选中字体大小
    private float selectedTextSize = 16;   // 选中字体大小
    private boolean smoothSwitch = false;  // 是否平滑切换
    private boolean boldSelected = true;  // 选中字体是否加粗
    private boolean gradientEnabled = false; // 是否渐变效果
    /**
     * Rebuilt on every selection while gradientEnabled is on.
     */
    private LinearGradient gradient;
    /**
     * Decides whether paging animates; setSmoothOptions and bindViewPager both set it, and the
     * later call wins.
     */
    private boolean smoothScroll = true;

    private TabSelectListener tabSelectListener;


    public MyTabLayout(Context context) {
        super(context);
        init(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        titles = new ArrayList<>();
        unselectedColor = ContextCompat.getColor(context, R.color.color_1F1F1F);
        selectedColor = ContextCompat.getColor(context, R.color.color_1F1F1F);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // A null tab or one without a custom view skips styling and paging, but the
                // external listener below is still called.
                if (tab != null && tab.getCustomView() != null) {
                    Log.e(tag, "onTabSelected = " + tab.getPosition());
                    TextView title = tab.getCustomView().findViewById(R.id.tv_tab_title);
                    if (gradientEnabled) {
                        setTextViewGradient(title);
                    } else {
                        title.setTextColor(selectedColor);
                    }

                    title.setTextSize(selectedTextSize);

                    // With boldSelected false the typeface is left as it was, e.g. the regular
                    // font set by an earlier unselect.
                    if (boldSelected) {
                        title.setTypeface(ResourcesCompat.getFont(context, R.font.source_medium));
                    }

                    ImageView tabImage = tab.getCustomView().findViewById(R.id.iv_indicator);
                    tabImage.setImageResource(R.drawable.tab_indicator);

                    if (viewPager != null) {
                        // setCurrentItem(int) animates by default; otherwise false is passed so
                        // the page switches at once.
                        if (smoothScroll) {
                            viewPager.setCurrentItem(tab.getPosition());
                        } else {
                            viewPager.setCurrentItem(tab.getPosition(), smoothScroll);
                        }
                    }
                }

                if (tabSelectListener != null) {
                    tabSelectListener.onTabSelected(tab);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (tab == null || tab.getCustomView() == null) return;
                TextView title = tab.getCustomView().findViewById(R.id.tv_tab_title);
                // The shader must be removed first, because a paint shader draws over the text
                // color set next.
                clearGradient(title);
                title.setTextColor(unselectedColor);
                title.setTextSize(unselectedTextSize);

                // Unselect always applies the regular font, whatever boldSelected is.
                title.setTypeface(ResourcesCompat.getFont(context, R.font.source_regular));

                ImageView tabImage = tab.getCustomView().findViewById(R.id.iv_indicator);
                // Resource id 0 clears the image, hiding the indicator.
                tabImage.setImageResource(0);
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });


    }

    /**
     * 为Tab添加渐变色
     *
     * @param textView TextView
     */
    private void setTextViewGradient(TextView textView) {
        // The gradient runs from x = 0 to text size times character count, and CLAMP keeps the end
        // color beyond that. The size is the one the view had before this selection, since
        // setTextSize runs after this call. For example, 4 characters at 42 px give a 168 px span.
        gradient = new LinearGradient(0f, 0f, textView.getPaint().getTextSize() * textView.getText().length(), 0, Color.parseColor("#EF7D2B"), Color.parseColor("#DE3713"), Shader.TileMode.CLAMP);
        textView.getPaint().setShader(gradient);
        textView.invalidate();
    }

    /**
     * 移除渐变色
     *
     * @param textView TextView
     */
    private void clearGradient(TextView textView) {
        // With no shader the paint draws in the plain text color again.
        textView.getPaint().setShader(null);
        textView.invalidate();
    }

    /*********** 公开方法 *******************/

    /**
     * 设置 回调
     *
     * @param listener 回调
     */
    public void setTabSelectListener(TabSelectListener listener) {
        this.tabSelectListener = listener;

    }

    /**
     * 设置标题颜色
     *
     * @param unselectedColor int
     * @param selectedColor   int
     * @return MyTabLayout
     */
    public MyTabLayout setColors(int unselectedColor, int selectedColor) {
        this.unselectedColor = unselectedColor;
        this.selectedColor = selectedColor;
        return this;
    }

    /**
     * 设置是否使用渐变效果
     *
     * @param gradientEnabled boolean
     * @return MyTabLayout
     */
    public MyTabLayout setGradientEnabled(boolean gradientEnabled) {
        this.gradientEnabled = gradientEnabled;
        return this;
    }

    /**
     * 设置字体大小
     *
     * @param unselectedTextSize float
     * @param selectedTextSize   float
     * @return MyTabLayout
     */
    public MyTabLayout setTextSizes(float unselectedTextSize, float selectedTextSize) {
        this.unselectedTextSize = unselectedTextSize;
        this.selectedTextSize = selectedTextSize;
        return this;
    }

    /**
     * 设置平滑切换及选中字体加粗
     *
     * @param smoothSwitch  boolean
     * @param boldSelected  boolean
     * @return MyTabLayout
     */
    public MyTabLayout setSmoothOptions(boolean smoothSwitch, boolean boldSelected) {
        this.smoothSwitch = smoothSwitch;
        // The flag is also copied to smoothScroll, the field read when the pager is moved.
        this.smoothScroll = smoothSwitch;
        this.boldSelected = boldSelected;
        return this;
    }

    /**
     * 添加viewpager
     *
     * @param viewPager ViewPager
     * @return MyTabLayout
     */
    public MyTabLayout setViewPager(ViewPager viewPager) {
        // Sets only the pager and leaves smoothScroll as it was.
        this.viewPager = viewPager;
        return this;
    }

    /**
     * 设置Title
     *
     * @param titles List<String>
     */
    public void setTitle(List<String> titles) {
        this.titles = titles;
        // All tabs are cleared first, so calling again replaces the tabs rather than appending.
        removeAllTabs();
        for (String title : this.titles) {
            Tab tab = newTab();
            tab.setCustomView(R.layout.layout_tablayout);
            if (tab.getCustomView() != null) {
                TextView tv = tab.getCustomView().findViewById(R.id.tv_tab_title);
                tv.setText(title);
                tv.setTextColor(unselectedColor);
                tv.setTextSize(unselectedTextSize);
            }
            // TabLayout selects the first tab added to an empty layout, which fires onTabSelected.
            // Tab 0 therefore ends in the selected style, and a bound pager moves to page 0.
            addTab(tab);
        }
    }

    /**
     * Like setViewPager, but it also sets whether paging animates.
     */
    public MyTabLayout bindViewPager(ViewPager viewPager, boolean smoothScroll) {
        this.viewPager = viewPager;
        this.smoothScroll = smoothScroll;
        return this;
    }

    public interface TabSelectListener {

        /**
         * Called on every selection after the built-in styling and paging, even for tabs without a
         * custom view.
         */
        void onTabSelected(Tab tab);
    }
}
