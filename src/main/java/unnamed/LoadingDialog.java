/*
 * Builds its whole layout in code, a rounded translucent box holding a spinner and a text line, so
 * no layout resource is involved. Each text method funnels into setMessage, which sets the text
 * and hides the line while the text is empty.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small dark box with a spinner and an optional line of text (hidden while empty). Every text
 * setter returns the dialog, so a call can be followed by show().
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        // Only touches outside the box are ignored. setCancelable is never called, so the back key
        // can still dismiss the dialog.
        setCanceledOnTouchOutside(false);
        int pad = dp(context, 20);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth(dp(context, 100));
        GradientDrawable bg = new GradientDrawable();
        // This is ARGB black with alpha 0xCC, which makes it mostly opaque.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(context, 8));
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setPadding(0, dp(context, 10), 0, 0);
        // The line stays collapsed until setMessage gives it non-empty text, so the box shows only
        // the spinner.
        messageView.setVisibility(View.GONE);
        box.addView(messageView);
        setContentView(box);
        // The window background is made transparent so only the rounded box is visible. Dim is set
        // to 0 so the screen behind is not darkened.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(0f);
        }
    }

    private static int dp(Context context, float dp) {
        // Converts dp to pixels using the display density, and the cast drops any fraction. At
        // density 2.75, 20 dp gives 55 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public LoadingDialog setMessage(CharSequence message) {
        messageView.setText(message);
        // Both null and "" hide the line again, so a dialog can be reused with and without text.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * All the methods from here on are aliases of setMessage.
     */
    public LoadingDialog setText(CharSequence text) {
        return setMessage(text);
    }

    public LoadingDialog setLoadingText(CharSequence text) {
        return setMessage(text);
    }

    public LoadingDialog setProgressText(CharSequence text) {
        return setMessage(text);
    }

    public LoadingDialog updateMessage(CharSequence text) {
        return setMessage(text);
    }

    public LoadingDialog updateText(CharSequence text) {
        return setMessage(text);
    }
}
