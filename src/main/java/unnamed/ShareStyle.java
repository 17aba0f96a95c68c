/*
 * Holds text and line settings for a drawing style. The setters take dp and store pixels through
 * DimenUtils.dpToPx, and the getters return the stored values. Defaults are a 10 dp text size and
 * black text; stroke and border start at 5 without conversion.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ShareStyle {

    /**
     * The fields are public, so direct writes bypass the clamping and dp conversion that the
     * setters do.
     */
    public int textColor;
    public float textSize;
    public float strokeWidth;
    public float borderWidth;
    public Typeface typeface = null;
    public boolean enabled = true;

    public ShareStyle() {
        this.strokeWidth = 5.0F;
        this.borderWidth = 5.0F;
        this.textSize = DimenUtils.dpToPx(10.0F);
        this.textColor = Color.BLACK;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSizeDp) {
        // Clamped to 6..24 dp before conversion: 30 becomes 24 and 4 becomes 6.
        if (textSizeDp > 24) {
            textSizeDp = 24;
        } else if (textSizeDp < 6) {
            textSizeDp = 6;
        }
        this.textSize = DimenUtils.dpToPx(textSizeDp);
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setStrokeWidth(float strokeWidthDp) {
        this.strokeWidth = DimenUtils.dpToPx(strokeWidthDp);
    }

    public void setBorderWidth(float borderWidthDp) {
        this.borderWidth = DimenUtils.dpToPx(borderWidthDp);
    }
}
