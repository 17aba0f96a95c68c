/*
 * Tab bar whose tabs each use a custom layout with a title text and an indicator image, restyled
 * by a selection listener installed at construction. The selected tab gets the selected colour or
 * a gradient, plus its size, fake-bold setting, typeface and an indicator. An unselected tab gets
 * the normal style and an empty indicator. Chained setters hold the styling, which applies to
 * later selection events and setTitle calls, not to tabs already shown. When a ViewPager2 is set,
 * selecting a tab moves the pager to the same position, and an optional callback hears every
 * selection.
 */
package com.velnelor.tangmama.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.velnelor.tangmama.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义TabLayout
 */
public class CustomTabLayout extends TabLayout {

    /**
     * Class name, used as the log tag.
     */
    public final String tag = getClass().getName();

    private Typeface regularTypeface;
    private Typeface mediumTypeface;
    private int normalColor;
    private int selectedColor;

    /**
     * These sizes go to TextView.setTextSize(float), so they are in scaled pixels.
     */
    private float normalTextSize = 14;

    private float selectedTextSize = 16;

    private boolean regularFontEnabled = true;

    private boolean mediumFontEnabled = true;

    private boolean fakeBoldEnabled = false;

    private boolean selectedFakeBoldEnabled = false;


    private boolean gradientEnabled = false;
    private LinearGradient textGradient;


    /**
     * True selects the page with ViewPager2's one-argument setCurrentItem, which animates; false
     * jumps to the page without animation.
     */
    private boolean instantScroll = true;


    private ViewPager2 viewPager;


    private List<String> tabTitles;

    private TabSelectedCallback tabSelectedCallback;

    private IndicatorBinder indicatorBinder;


    public CustomTabLayout(Context context) {
        super(context);
        initDefaults(context);

    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults(context);
    }


    /**
     * 添加渐变色
     */
    private void setTextViewGradient(TextView textView) {
        // Builds a horizontal gradient spanning text size times character count. For example, a
        // 48-pixel paint and 4 characters span 0 to 192, and CLAMP repeats the end colours beyond
        // that. Once set, the shader replaces the paint colour for the text.
        textGradient = new LinearGradient(0, 0, textView.getPaint().getTextSize() * textView.getText().length(), 0
                , Color.parseColor("#EF7D2B"), Color.parseColor("#DE3713")
                , Shader.TileMode.CLAMP);
        textView.getPaint().setShader(textGradient);
        textView.invalidate();
    }

    /**
     * Removing the shader lets the plain text colour show again; without this a tab keeps its
     * gradient after being unselected.
     */
    private void clearTextGradient(TextView textView) {
        textView.getPaint().setShader(null);
        textView.invalidate();
    }

    /**
     * Loads the default colours and fonts, then installs the listener that does all the restyling.
     */
    private void initDefaults(Context context) {
        tabTitles = new ArrayList<>();
        normalColor = ContextCompat.getColor(context, R.color.color_666666);
        selectedColor = ContextCompat.getColor(context, R.color.color_333333);

        mediumTypeface = ResourcesCompat.getFont(context, R.font.source_medium);
        regularTypeface = ResourcesCompat.getFont(context, R.font.source_regular);

        //tab被选中的监听
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {

                if (tab != null) {

                    // Only tabs with a custom view are restyled and move the pager; the callback
                    // below still runs for every selection.
                    if (tab.getCustomView() != null) {

                        Log.e(tag, "onTabSelected = " + tab.getPosition());

                        TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_title);
                        if (gradientEnabled) {
                            setTextViewGradient(textView);
                        } else {
                            textView.setTextColor(selectedColor);
                        }
                        textView.setTextSize(selectedTextSize);
                        textView.getPaint().setFakeBoldText(selectedFakeBoldEnabled);
                        if (mediumFontEnabled) {
                            textView.setTypeface(mediumTypeface);
                        } else {
                            textView.setTypeface(regularTypeface);
                        }


                        ImageView imageView = tab.getCustomView().findViewById(R.id.iv_indicator);
                        //如果指示器不为空，并且已经绑定
                        if (indicatorBinder != null) {
                            // A set IndicatorBinder fully replaces the default indicator drawable.
                            indicatorBinder.bindIndicator(tab, imageView);
                        } else {
                            imageView.setImageResource(R.drawable.tab_indicator);
                        }

                        if (viewPager != null) {
                            if (instantScroll) {
                                viewPager.setCurrentItem(tab.getPosition());
                            } else {
                                viewPager.setCurrentItem(tab.getPosition(), instantScroll);
                            }
                        }
                    }
                }

                if (tabSelectedCallback != null) {
                    tabSelectedCallback.onTabSelected(tab);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (tab != null) {
                    if (tab.getCustomView() != null) {
                        TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_title);
                        clearTextGradient(textView);
                        textView.setTextColor(normalColor);
                        textView.setTextSize(normalTextSize);
                        textView.getPaint().setFakeBoldText(fakeBoldEnabled);
                        if (regularFontEnabled) {
                            textView.setTypeface(regularTypeface);
                        } else {
                            // Null restores the default typeface.
                            textView.setTypeface(null);
                        }


                        ImageView imageView = tab.getCustomView().findViewById(R.id.iv_indicator);
                        // Resource id 0 clears the image, which hides the indicator.
                        imageView.setImageResource(0);
                    }
                }
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }

    /**
     * Affects unselected tabs: regular font or the default typeface, and fake-bold.
     */
    public CustomTabLayout setTypefaceFlags(boolean useRegular, boolean fakeBold) {
        this.regularFontEnabled = useRegular;
        this.fakeBoldEnabled = fakeBold;
        return this;
    }

    public CustomTabLayout setViewPager(ViewPager2 viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    /**
     * The flag is stored as instantScroll, so true animates the page change and false jumps.
     */
    public CustomTabLayout setViewPagerScroll(ViewPager2 viewPager, boolean smoothScroll) {
        this.viewPager = viewPager;
        this.instantScroll = smoothScroll;
        return this;
    }

    public void setTabSelectedCallback(TabSelectedCallback tabSelectedCallback) {
        this.tabSelectedCallback = tabSelectedCallback;
    }

    public void setIndicatorBinder(IndicatorBinder indicatorBinder) {
        this.indicatorBinder = indicatorBinder;
    }

    /**
     * tab被选中回调
     */
    public interface TabSelectedCallback {
        void onTabSelected(Tab tab);
    }

    /**
     * 当选中tab时候，ImageView的绑定
     */
    public interface IndicatorBinder {
        /**
         * @param imageView 选中tab时，指示器和tab绑定
         */
        void bindIndicator(Tab tab, ImageView imageView);
    }

    /**
     * Replaces all tabs with one per title, in order, each inflated from the custom layout and
     * given the unselected style. TabLayout selects the first tab added to an empty layout, so the
     * listener then restyles it as selected and, if a pager is set, moves the pager to page 0.
     * Style setters must be called before this to affect the initial look.
     */
    public void setTitle(List<String> titles) {
        this.tabTitles = titles;
        removeAllTabs();
        for (String title : tabTitles) {
            Tab tab = newTab();
            tab.setCustomView(R.layout.layout_tablayout_custom);
            if (tab.getCustomView() != null) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);

                textView.setText(title);

                textView.setTextColor(normalColor);
                textView.setTextSize(normalTextSize);
                textView.getPaint().setFakeBoldText(fakeBoldEnabled);
                if (regularFontEnabled) {
                    textView.setTypeface(regularTypeface);
                } else {
                    textView.setTypeface(null);
                }

            }

            addTab(tab);
        }

    }

    public CustomTabLayout setTextColors(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        return this;
    }

    /**
     * When on, the selected title uses the gradient instead of selectedColor.
     */
    public CustomTabLayout setGradientEnabled(boolean gradientEnabled) {
        this.gradientEnabled = gradientEnabled;
        return this;
    }

    /**
     * Affects the selected tab: medium font instead of regular, and fake-bold.
     */
    public CustomTabLayout setFontFlags(boolean useMedium, boolean fakeBold) {
        this.mediumFontEnabled = useMedium;
        this.selectedFakeBoldEnabled = fakeBold;
        return this;
    }

    public CustomTabLayout setTextSizes(float normalSize, float selectedSize) {
        this.normalTextSize = normalSize;
        this.selectedTextSize = selectedSize;
        return this;
    }

    public void noOp() {

    }
}
