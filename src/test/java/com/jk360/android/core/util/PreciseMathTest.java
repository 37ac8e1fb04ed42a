/*
 * Pins PreciseMath's decimal rules. 0.1 + 0.2 gives exactly 0.3, exponent input comes back as
 * plain digits, and compare ignores trailing zeros. Plain division keeps ten places, and
 * divideScaled rounds 2/3 to 0.67.
 */
package com.jk360.android.core.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The order amounts (checkout's pay sum, the order detail's balance) go through these rules. */
public class PreciseMathTest {
    @Test
    public void decimalArithmeticHasNoBinaryRoundingError() {
        assertEquals(0.3, PreciseMath.add(0.1, 0.2), 0);
        assertEquals("1000", PreciseMath.addPlain("1E+3", "0"));
        // An empty first operand gives an empty result, not a number.
        assertEquals("", PreciseMath.subtractPlain("", "2"));
        assertEquals(0, PreciseMath.compare("1.10", "1.1"));
        assertEquals("0.3333333333", PreciseMath.dividePlain("1", "3"));
        assertEquals(0.67, PreciseMath.divideScaled(2, 3, 2), 0);
    }

    @Test
    public void compareCountsAnEmptyAmountAsZero() {
        assertEquals(-1, PreciseMath.compare("", "2"));
    }
}
