/*
 * Holds one animated bar of a bar chart: a current value that animate steps toward a target, a
 * rectangle and a fill color. Each draw recomputes the top edge from the current value, so
 * alternating animate and draw grows or shrinks the bar until isSettled sees value equal to
 * target; compareTo orders bars by target, not by current value.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class ChartBar implements Comparable {
  private double value;
  private double target;
  private final RectF bounds = new RectF();
  private int color;

  public float getCenterX() {
    return bounds.centerX();
  }

  public void draw(Canvas canvas, double unitHeight, Paint paint) {
    double barHeight = value * unitHeight;
    // Height is value times unitHeight measured up from the bottom, plus a half-pixel offset. Any
    // top passed to setBounds is overwritten here.
    setTop((float) (bounds.bottom - barHeight + 0.5));
    paint.setColor(color);
    canvas.drawRect(bounds, paint);
  }

  public double getTarget() {
    return this.target;
  }

  @Override
  public int compareTo(Object another) {
    double diff = this.target - ((ChartBar) another).target;
    if (diff > 0.0D) return 1;
    if (diff < 0.0D) {
      return -1;
    }
    return 0;
  }

  public double getValue() {
    return this.value;
  }

  public boolean isSettled() {
    return this.value == this.target;
  }

  public float getLeft() {
    return this.bounds.left;
  }

  // 以 unit 为步长向目标值靠近，越过目标时停在目标值
  public void animate(double unit) {
    // Example with unit 2, value 10 and target 7: 10 becomes 8, then 6, which passes 7 and is
    // clamped to 7, so isSettled becomes true.
    if (this.value > this.target && this.target > (this.value -= unit)) this.value = this.target;

    if (this.value < this.target && this.target < (this.value += unit)) this.value = this.target;
  }

  public float getRight() {
    return this.bounds.right;
  }

  private void setTop(float f) {
    this.bounds.top = f;
  }

  public void setBounds(float bottom, float top, float left, float right) {
    this.bounds.bottom = bottom;
    this.bounds.top = top;
    this.bounds.left = left;
    this.bounds.right = right;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public void setTarget(double target) {
    this.target = target;
  }

  public void setValueImmediately(double value) {
    this.value = value;
    this.target = value;
  }

  public void snapToTarget() {
    this.value = this.target;
  }
}
