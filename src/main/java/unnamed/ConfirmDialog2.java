/*
 * Builds a confirm dialog entirely in code: a white rounded vertical card holding a hidden title,
 * a message, a thin rule and a row of two equal-width buttons split by a one-pixel line. The
 * constructor gives both buttons a dismiss handler, and each listener setter replaces that
 * handler, falling back to dismiss when passed null. Many public methods only forward to one core
 * setter, so a behaviour change belongs in that setter. The views are final fields, so setters
 * work before or after show.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirm dialog: optional title, message, and a cancel (left) and confirm (right) button. A button
 * without a listener dismisses the dialog; a listener set by the caller runs instead, and the caller
 * dismisses. Every setter returns the dialog for chaining.
 */
public class ConfirmDialog2 extends Dialog {

    /**
     * Starts GONE and becomes visible only through setTitle, so the default card has no empty
     * title gap.
     */
    private final TextView titleView;
    private final TextView messageView;
    private final TextView cancelView;
    private final TextView confirmView;
    /**
     * The vertical line between the buttons; it is hidden and shown together with cancelView so a
     * lone confirm button has no stray divider beside it.
     */
    private final View buttonDivider;

    public ConfirmDialog2(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(12));
        root.setBackground(bg);
        // Keeps the card at least 270dp wide even for a short message.
        root.setMinimumWidth(dp(270));

        titleView = text(context, 17, 0xFF333333);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(dp(20), dp(20), dp(20), 0);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        messageView = text(context, 15, 0xFF666666);
        messageView.setPadding(dp(20), dp(20), dp(20), dp(20));
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView);

        View line = new View(context);
        line.setBackgroundColor(0xFFEEEEEE);
        // One pixel high, not one dp, so it stays a hairline at any density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        cancelView = text(context, 16, 0xFF666666);
        cancelView.setText("取消");
        confirmView = text(context, 16, 0xFFFF4684);
        confirmView.setText("确定");
        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(0xFFEEEEEE);
        // Width 0 with weight 1 makes cancel and confirm share the row equally; when cancel is
        // GONE, confirm takes the whole row.
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, dp(48), 1));
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttons);

        cancelView.setOnClickListener(v -> dismiss());
        confirmView.setOnClickListener(v -> dismiss());
        setContentView(root);
        // A transparent window background lets only the rounded card drawable show, so its corners
        // are not covered by the window's own background.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Text size is in sp, so it follows the user's font scale; every text is centred.
     */
    private TextView text(Context context, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * Converts dp to pixels with the display density and truncates; at density 2.0, dp(12) gives
     * 24.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Setting a title also makes it visible; hideTitle hides it again but keeps the text.
     */
    public ConfirmDialog2 setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public ConfirmDialog2 setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public ConfirmDialog2 setContent(CharSequence message) {
        return setMessage(message);
    }

    /**
     * The constructor already centres the message, so calling this leaves the layout as it was.
     */
    public ConfirmDialog2 setCenterMessage() {
        messageView.setGravity(Gravity.CENTER);
        return this;
    }

    public ConfirmDialog2 hideTitle() {
        titleView.setVisibility(View.GONE);
        return this;
    }

    public ConfirmDialog2 withoutTitle() {
        return hideTitle();
    }

    public ConfirmDialog2 showCancel() {
        cancelView.setVisibility(View.VISIBLE);
        buttonDivider.setVisibility(View.VISIBLE);
        return this;
    }

    public ConfirmDialog2 showCancelButton() {
        return showCancel();
    }

    public ConfirmDialog2 setTwoButtons() {
        return showCancel();
    }

    public ConfirmDialog2 hideCancel() {
        cancelView.setVisibility(View.GONE);
        buttonDivider.setVisibility(View.GONE);
        return this;
    }

    public ConfirmDialog2 setSingleButton() {
        return hideCancel();
    }

    /** The default look: title (if set), centred message, two buttons. */
    public ConfirmDialog2 setDefaultStyle() {
        // Only the cancel button and divider are made visible; title and message are left as they
        // are.
        return showCancel();
    }

    /**
     * Changes nothing and returns the dialog.
     */
    public ConfirmDialog2 configure() {
        return this;
    }

    /**
     * Passing true lets a tap outside the card cancel the dialog.
     */
    public ConfirmDialog2 setCancelOutside() {
        setCanceledOnTouchOutside(true);
        return this;
    }

    public ConfirmDialog2 setConfirmListener(View.OnClickListener listener) {
        // Null puts back the default dismiss; a non-null listener replaces it, so the caller must
        // dismiss when done.
        confirmView.setOnClickListener(listener != null ? listener : v -> dismiss());
        return this;
    }

    public ConfirmDialog2 setPositiveListener(View.OnClickListener listener) {
        return setConfirmListener(listener);
    }

    public ConfirmDialog2 setOnConfirmListener(View.OnClickListener listener) {
        return setConfirmListener(listener);
    }

    /**
     * Sets the text first, then the listener, with the same null rule as setConfirmListener.
     */
    public ConfirmDialog2 setConfirmButton(String text, View.OnClickListener listener) {
        confirmView.setText(text);
        return setConfirmListener(listener);
    }

    public ConfirmDialog2 setPositiveButton(String text, View.OnClickListener listener) {
        return setConfirmButton(text, listener);
    }

    public ConfirmDialog2 setRightButton(String text, View.OnClickListener listener) {
        return setConfirmButton(text, listener);
    }

    public ConfirmDialog2 setNegativeListener(View.OnClickListener listener) {
        // Same rule as the confirm side: null means dismiss, and any other listener must dismiss
        // on its own.
        cancelView.setOnClickListener(listener != null ? listener : v -> dismiss());
        return this;
    }

    public ConfirmDialog2 setNegativeButton(View.OnClickListener listener) {
        return setNegativeListener(listener);
    }

    public ConfirmDialog2 setLeftClickListener(View.OnClickListener listener) {
        return setNegativeListener(listener);
    }

    public ConfirmDialog2 setCancelButton(String text, View.OnClickListener listener) {
        cancelView.setText(text);
        return setNegativeListener(listener);
    }

    public ConfirmDialog2 setNegativeButton(String text, View.OnClickListener listener) {
        return setCancelButton(text, listener);
    }

    public ConfirmDialog2 setLeftButton(String text, View.OnClickListener listener) {
        return setCancelButton(text, listener);
    }

    /**
     * Replaces the pink colour the constructor gives the confirm text.
     */
    public ConfirmDialog2 setConfirmColor(int color) {
        confirmView.setTextColor(color);
        return this;
    }

    public ConfirmDialog2 setPositiveColor(int color) {
        return setConfirmColor(color);
    }

    public ConfirmDialog2 setRightColor(int color) {
        return setConfirmColor(color);
    }

    public ConfirmDialog2 setRightTextColor(int color) {
        return setConfirmColor(color);
    }

    public ConfirmDialog2 setCancelColor(int color) {
        cancelView.setTextColor(color);
        return this;
    }

    public ConfirmDialog2 setNegativeColor(int color) {
        return setCancelColor(color);
    }

    public ConfirmDialog2 setLeftColor(int color) {
        return setCancelColor(color);
    }

    public ConfirmDialog2 setLeftTextColor(int color) {
        return setCancelColor(color);
    }
}
