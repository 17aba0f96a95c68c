package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A chart point: a dot of the given radius at x, raised above the baseline y by value × scale.
 * Points order by value.
 */
public class PointEntry implements Comparable<PointEntry> {
    private float x;
    private float baseY;
    private float y;
    private float radius;
    private int color;
    private double value;

    public void setPosition(float x, float baseY) {
        this.x = x;
        this.baseY = baseY;
        this.y = baseY;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    @Override
    public int compareTo(PointEntry other) {
        return Double.compare(value, other.value);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void draw(Canvas canvas, double scale, Paint paint) {
        y = (float) (baseY - value * scale);
        paint.setColor(color);
        canvas.drawCircle(x, y, radius, paint);
    }
}
