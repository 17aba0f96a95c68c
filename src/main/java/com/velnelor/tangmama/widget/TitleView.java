/*
 * Builds a title bar by inflating layout_title into this RelativeLayout. It fills the title text,
 * left icon, right icon and right text from the title_attrs XML attributes. The constructor reads
 * every attribute, recycles the TypedArray, and passes the values to initView. initView finds the
 * child views and applies the values through the same public setters callers use later. By default
 * the left icon finishes the Activity found by unwrapping the view's Context, until
 * setLeftClickListener replaces that action; TitleView1 also reuses the static findActivity
 * helper.
 */
package com.velnelor.tangmama.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.velnelor.tangmama.R;

import unnamed.ClickGuard;

/**
 * 标题栏
 */

public class TitleView extends RelativeLayout {

    /**
     * Kept so setTitleTextColor can resolve a color resource against it after construction.
     */
    private Context context;
    private ImageView leftIcon;
    private TextView titleText;
    private ImageView rightIcon;
    private TextView rightText;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.title_attrs);
        // -1 marks an unset background; initView then leaves the layout's own background in place.
        int background = typedArray.getResourceId(R.styleable.title_attrs_title_background, -1);
        String titleTextStr = typedArray.getString(R.styleable.title_attrs_title_text);
        // Read as a color resource id, not a color value, because setTitleTextColor resolves it
        // with ContextCompat.getColor; 0 means no color was given.
        int titleTextColor = typedArray.getResourceId(R.styleable.title_attrs_title_text_color, 0);
        boolean leftVisibility = typedArray.getBoolean(R.styleable.title_attrs_title_left_visible, true);
        int leftIcon = typedArray.getResourceId(R.styleable.title_attrs_title_left_icon, 0);
        int rightIcon = typedArray.getResourceId(R.styleable.title_attrs_title_right_icon, 0);
        String rightTextStr = typedArray.getString(R.styleable.title_attrs_title_right_text);
        // Recycled only after every attribute has been read; the extracted ints and strings stay
        // usable afterwards.
        typedArray.recycle();

        initView(context, background, titleTextStr, titleTextColor, leftVisibility, leftIcon, rightIcon, rightTextStr);
    }

    private void initView(Context context
            , int background
            , String titleTextStr
            , int titleTextColor
            , boolean leftVisibility
            , int leftIcon
            , int rightIcon
            , String rightTextStr) {
        // Inflation must come first: the fields below are looked up among the inflated children,
        // and every setter that follows dereferences them.
        LayoutInflater.from(context).inflate(R.layout.layout_title, this, true);
        this.titleText = findViewById(R.id.tv_title);
        this.leftIcon = findViewById(R.id.iv_left);
        this.rightIcon = findViewById(R.id.iv_right);
        this.rightText = findViewById(R.id.tv_right);

        if (background != -1) {
            findViewById(R.id.rl_title_view).setBackgroundResource(background);
        }

        // Each setter falls back on its empty value: a left icon id of 0 keeps the layout's image,
        // and a right icon id of 0 or a null right text hides that view.
        setTitleText(titleTextStr);
        setTitleTextColor(titleTextColor);
        setLeftVisibility(leftVisibility);
        setLeftIcon(leftIcon);
        setRightIcon(rightIcon);
        setRightText(rightTextStr);

        // Default left action: close the hosting activity
        this.leftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickGuard.isFastClick() returns true the click is dropped before anything
                // is finished.
                if (ClickGuard.isFastClick()) return;
                Activity activity = findActivity(context);
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it meets an Activity; for
     * example, a ContextThemeWrapper around an Activity yields that Activity after one step.
     * Returns null when the chain ends at a Context that is not a wrapper.
     */
    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void hideRightIcon() {
        rightIcon.setVisibility(GONE);
    }

    public void showRightIcon() {
        rightIcon.setVisibility(VISIBLE);
    }

    public String getTitleText() {
        return titleText.getText().toString();
    }

    /**
     * A null listener is ignored, so the default finish action stays; a non-null one replaces it,
     * because a view holds only one click listener.
     */
    public void setLeftClickListener(OnClickListener listener) {
        if (listener != null) {
            leftIcon.setOnClickListener(listener);
        }
    }

    /**
     * An id of 0 leaves the current image untouched rather than clearing it.
     */
    public void setLeftIcon(int leftIconId) {
        if (leftIconId != 0) {
            this.leftIcon.setImageResource(leftIconId);
        }
    }

    public void setLeftVisibility(boolean leftVisibility) {
        if (leftVisibility) {
            leftIcon.setVisibility(VISIBLE);
        } else {
            leftIcon.setVisibility(GONE);
        }
    }

    public void setRightClickListener(OnClickListener listener) {
        if (listener != null) {
            rightIcon.setOnClickListener(listener);
        }
    }

    /**
     * Visibility follows the id: 0 hides the icon, and setImageResource(0) then also clears its
     * image.
     */
    public void setRightIcon(int rightIconId) {
        if (rightIconId != 0) {
            rightIcon.setVisibility(VISIBLE);
        } else {
            rightIcon.setVisibility(GONE);
        }
        rightIcon.setImageResource(rightIconId);
    }

    /**
     * Null and empty strings both hide the view; the text is set in either case.
     */
    public void setRightText(String rightText) {
        if (!TextUtils.isEmpty(rightText)) {
            this.rightText.setVisibility(VISIBLE);
        } else {
            this.rightText.setVisibility(GONE);
        }
        this.rightText.setText(rightText);
    }

    public void setRightTextClickListener(OnClickListener listener) {
        if (listener != null) {
            rightText.setOnClickListener(listener);
        }
    }

    public void setTitleText(String titleText) {
        this.titleText.setText(titleText);
    }

    /**
     * 0 is treated as unset and skipped; any other value must be a color resource id, which is
     * resolved against the stored Context.
     */
    public void setTitleTextColor(@ColorRes int titleTextColor) {
        if (titleTextColor != 0) {
            titleText.setTextColor(ContextCompat.getColor(context, titleTextColor));
        }
    }
}
