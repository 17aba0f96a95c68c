/*
 * Holds one rectangular lane and draws it onto a canvas with a paint the caller supplies. The
 * strip is filled in the background colour first, then the text is drawn in the label colour,
 * centred both ways on the strip.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A label lane under the chart: a coloured strip across its bounds with the text centred on it.
 */
public class LabelEntry {
    private final RectF bounds;
    private int color;
    private int labelColor;
    private String text = "";

    /**
     * The arguments come in the order bottom, top, left, right. They are reordered here into
     * RectF's left, top, right, bottom.
     */
    public LabelEntry(float bottom, float top, float left, float right) {
        bounds = new RectF(left, top, right, bottom);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public void draw(Canvas canvas, Paint paint) {
        paint.setColor(color);
        canvas.drawRect(bounds, paint);
        paint.setColor(labelColor);
        // The caller's paint is shared, so its text alignment is saved here and put back after
        // drawing.
        Paint.Align align = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The baseline sits half the text's height below the strip's centre, because the ascent is
        // negative. With centerY 50, ascent -30 and descent 8, the baseline is 50 - (-22)/2 = 61.
        canvas.drawText(text, bounds.centerX(), bounds.centerY() - (fm.ascent + fm.descent) / 2, paint);
        paint.setTextAlign(align);
    }
}
