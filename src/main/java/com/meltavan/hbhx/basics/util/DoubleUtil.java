package com.meltavan.hbhx.basics.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DoubleUtil {

    /**
     * Exact product rounded half up to two decimals, so 0.1 * 3 gives 0.3 and not 0.30000000000000004.
     */
    public static double multiply(double value, int times) {
        return new BigDecimal(Double.toString(value)).multiply(BigDecimal.valueOf(times))
                .setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
