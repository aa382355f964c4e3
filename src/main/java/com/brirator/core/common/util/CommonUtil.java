/*
 * Static conversions of values to text for SDK fields and for display; the private constructor
 * prevents instances.
 */
package com.brirator.core.common.util;

import java.math.BigDecimal;

/**
 * 通用数据转换工具类
 */
public class CommonUtil {

    private CommonUtil() {
    }

    /**
     * Text for a channel SDK field: null becomes "".
     */
    public static String readString(String value) {
        return value == null ? "" : value;
    }

    /**
     * A number as decimal text for a channel SDK field, e.g. 12 gives "12".
     */
    public static String readNumber(long value) {
        return Long.toString(value);
    }

    /**
     * A number for display, rounded half up to at most two decimals without trailing zeros,
     * e.g. 50.0f gives "50" and 1.2345f gives "1.23".
     */
    public static String getNumber(float value) {
        // Float.toString gives the shortest decimal, so rounding works on "2.005" rather than the
        // float's binary expansion and gives 2.01. toPlainString avoids exponents: 100.0f strips
        // to 1E+2 but prints "100".
        return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }
}
