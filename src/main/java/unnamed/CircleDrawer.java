/*
 * Draws a round indicator at (x, y). A positive size gives a ring in the paint's current color,
 * plus a filled inner disc in the checked color unless that color equals one reserved value;
 * otherwise a plain filled circle of radius size/2 is drawn.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 圆形指示器绘制器
 */
public class CircleDrawer implements IndicatorDrawer {

  @Override
  public void draw(Canvas canvas, IndicatorConfig2 config, IndicatorState state, float x, float y,
      Paint paint) {

    float size = config.getSize();
    float normalRadius = size / 2;
    float innerRadius = DimenUtils.toPx(config.getInnerRadius());
    // Example: size 20 and inner radius 6 px give ring width 4, stroked at radius 8, so the ring
    // covers radii 6 to 10.
    float ringWidth = (size - (innerRadius * 2)) / 2;
    float centerRadius = ringWidth / 2;

    int checkedColor = config.getCheckedColor();

    if (size > 0) {
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(ringWidth);
      canvas.drawCircle(x, y, centerRadius + innerRadius, paint);
      // 颜色为 0x112233 时不绘制内圆
      if (checkedColor != 1122867) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checkedColor);
        canvas.drawCircle(x, y, innerRadius, paint);
      }
    } else {
      paint.setStyle(Paint.Style.FILL);
      canvas.drawCircle(x, y, normalRadius, paint);
    }
  }

}
