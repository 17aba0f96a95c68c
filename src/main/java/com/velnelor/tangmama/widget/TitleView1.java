/*
 * Builds the same title bar as TitleView, but inflates it from layout_title1 and holds its
 * tv_title as a FlowTextView. The title color is taken from the attributes as a final color value
 * rather than a resource id. The constructor reads and recycles the title_attrs values, then
 * initView finds the children and applies the values through the public setters. The left icon
 * finishes the Activity that TitleView.findActivity locates, until setLeftClickListener replaces
 * that action.
 */
package com.velnelor.tangmama.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnelor.tangmama.R;

import unnamed.ClickGuard;

/**
 * 标题栏
 */
public class TitleView1 extends RelativeLayout {

    private Context context;
    private ImageView leftIcon;
    /**
     * layout_title1 must declare tv_title as a FlowTextView or a subclass of it, because the
     * generic findViewById casts on assignment.
     */
    private FlowTextView titleText;
    private ImageView rightIcon;
    private TextView rightText;

    public TitleView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.title_attrs);
        // -1 marks an unset background, so the layout's own background stays.
        int background = typedArray.getResourceId(R.styleable.title_attrs_title_background, -1);
        String titleTextStr = typedArray.getString(R.styleable.title_attrs_title_text);
        // getColor turns a color reference or literal into an ARGB int; 0 doubles as "not set", so
        // setTitleTextColor skips it.
        int titleTextColor = typedArray.getColor(R.styleable.title_attrs_title_text_color, 0);
        boolean leftVisibility = typedArray.getBoolean(R.styleable.title_attrs_title_left_visible, true);
        int leftIcon = typedArray.getResourceId(R.styleable.title_attrs_title_left_icon, 0);
        int rightIcon = typedArray.getResourceId(R.styleable.title_attrs_title_right_icon, 0);
        String rightTextStr = typedArray.getString(R.styleable.title_attrs_title_right_text);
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
        // Inflating before the lookups is required, since every setter called below dereferences
        // these fields.
        LayoutInflater.from(context).inflate(R.layout.layout_title1, this, true);
        this.titleText = findViewById(R.id.tv_title);
        this.leftIcon = findViewById(R.id.iv_left);
        this.rightIcon = findViewById(R.id.iv_right);
        this.rightText = findViewById(R.id.tv_right);

        if (background != -1) {
            findViewById(R.id.rl_title_view).setBackgroundResource(background);
        }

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
                // A true result from ClickGuard.isFastClick() drops this click.
                if (ClickGuard.isFastClick()) return;
                // Reuses TitleView's package-private unwrapping, so an Activity reached through
                // wrapper contexts is still finished; a null result does nothing.
                Activity activity = TitleView.findActivity(context);
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    public void hideRightIcon() {
        rightIcon.setVisibility(GONE);
    }

    public String getTitleText() {
        return titleText.getText().toString();
    }

    /**
     * Null is ignored and keeps the default finish action; a non-null listener replaces it.
     */
    public void setLeftClickListener(OnClickListener listener) {
        if (listener != null) {
            leftIcon.setOnClickListener(listener);
        }
    }

    /**
     * An id of 0 keeps the image from the layout.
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
     * 0 hides the icon and clears its image through setImageResource(0); any other id shows it.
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
     * Null or empty text hides tv_right; the text is set either way.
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
     * Takes an ARGB color int, not a resource id; 0, which is also fully transparent black, is
     * skipped as unset.
     */
    public void setTitleTextColor(int titleTextColor) {
        if (titleTextColor != 0) {
            titleText.setTextColor(titleTextColor);
        }
    }
}
