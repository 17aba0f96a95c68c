/*
 * Builds its dark rounded box, icon and text in code. For each point it fills them from a
 * ChartPoint and measures the box so its size is known before placing it. show opens the window on
 * the hosting activity's decor view, and update moves an already open window without resizing it.
 * left and top turn the given point into the window's top-left corner.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Chart tooltip: the reading's icon, its time (HH:mm) and value (mmol/L), shown centred above a
 * screen position. Type 1 is a finger-stick reading, type 2 a sensor trace point.
 */
public class TooltipPopup extends PopupWindow {

    private final Context context;
    private final ImageView iconView;
    private final TextView textView;

    public TooltipPopup(Context context) {
        super(context);
        this.context = context;
        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtils.dp2px(8);
        box.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC333333);
        bg.setCornerRadius(DensityUtils.dp2px(4));
        box.setBackground(bg);
        iconView = new ImageView(context);
        int size = DensityUtils.dp2px(10);
        box.addView(iconView, new LinearLayout.LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setPadding(DensityUtils.dp2px(4), 0, 0, 0);
        box.addView(textView);
        setContentView(box);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With no window background, only the box's own rounded background is drawn.
        setBackgroundDrawable(null);
        setOutsideTouchable(true);
    }

    private void bind(ChartPoint<Long, Float> data, int pointRes, int type) {
        iconView.setImageResource(pointRes);
        // getPoint() is formatted as epoch milliseconds in the device's default time zone.
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(data.getPoint());
        // For example, 7.25 at 08:05 on a sensor trace (type 2) reads "08:05 动态  7.3mmol/L", and
        // any other type leaves out the tag.
        textView.setText(String.format(Locale.CHINA, "%s%s  %.1fmmol/L", time, type == 2 ? " 动态" : "", data.getData()));
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    private int left(float x) {
        // Centres horizontally: with a measured width of 120 px and x = 300, the left edge is at
        // 240.
        return (int) (x - getContentView().getMeasuredWidth() / 2f);
    }

    private int top(float y) {
        // The bottom edge sits at y, so a box 40 px tall for y = 500 starts at 460.
        return (int) (y - getContentView().getMeasuredHeight());
    }

    public void show(ChartPoint<Long, Float> data, int pointRes, int type, float x, float y) {
        // Without an Activity there is no decor view to anchor to, so nothing is shown.
        if (!(context instanceof Activity)) {
            return;
        }
        bind(data, pointRes, type);
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, left(x), top(y));
    }

    public void update(ChartPoint<Long, Float> data, int pointRes, int type, float x, float y) {
        bind(data, pointRes, type);
        // Passing -1 for width and height keeps the current size, and the window only moves if
        // show has already opened it.
        update(left(x), top(y), -1, -1);
    }
}
