/*
 * Checks CommonUtils' price formatting with worked values. 0.125 rounds half up to ¥0.13, and
 * "12.5" parsed from text is padded to ¥12.50. formatDecimalTrimmed gives 426.7 with no ¥ sign and
 * no padding.
 */
package com.brabevel.common.login.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Prices show as yuan with two decimals, rounded half up; text that is no number shows as ¥0.00.
 */
public class PriceFormatTest {

    @Test
    public void pricesShowAsYuanWithTwoDecimals() {
        assertEquals("¥426.70", CommonUtils.formatYuanTwoDecimals(426.7));
        assertEquals("¥0.13", CommonUtils.formatYuanTwoDecimals(0.125));
        assertEquals("¥12.50", CommonUtils.formatYuanFromString("12.5"));
        assertEquals("¥0.00", CommonUtils.formatYuanFromString("abc"));
        assertEquals("426.7", CommonUtils.formatDecimalTrimmed(426.7));
    }
}
