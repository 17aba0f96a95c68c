/*
 * Static BigDecimal helpers that scale a raw integer speed, and turn a speed and a count into a
 * value rounded to SCALE places.
 */
package com.velnelor.tangmama.data.wtb.sdk;

import java.math.BigDecimal;
import java.math.MathContext;

public final class WTKit {
    public static final int SCALE = 4;

    public static float getValue(float speed, long compensated) {
        // For example, speed 1.5 and 5400 give 5400/3600 = 1.5, then 1.5 × 1.5 = 2.2500.
        BigDecimal time = BigDecimal.valueOf(compensated).divide(BigDecimal.valueOf(3600), MathContext.DECIMAL32);
        return BigDecimal.valueOf(speed).multiply(time).setScale(SCALE, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * For example, 160 × 0.00625 = 1.0.
     */
    public static float getSpeed(int speed) {
        return BigDecimal.valueOf(speed).multiply(BigDecimal.valueOf(0.00625)).floatValue();
    }
}
