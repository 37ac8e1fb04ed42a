/*
 * Checks how PayResult splits Alipay's answer string into its braced fields.
 */
package com.brabevel.mall.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brabevel.mall.bean.order.pay.PayResult;

import org.junit.Test;

/**
 * Alipay answers "resultStatus={9000};memo={...};result={...}"; the status (9000 paid, 8000 being
 * confirmed, else failed) and the result are read from it.
 */
public class AlipayResultTest {

    @Test
    public void statusAndResultAreRead() {
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={out_trade_no=\"42\"&success=\"true\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("out_trade_no=\"42\"&success=\"true\"", paid.getResult());

        // A cancel with status 6001 and empty result braces gives an empty string, not null.
        PayResult cancelled = new PayResult("resultStatus={6001};memo={用户中途取消};result={}");
        assertEquals("6001", cancelled.getResultStatus());
        assertEquals("", cancelled.getResult());

        // An empty answer has no resultStatus field at all, so the status stays null.
        assertNull(new PayResult("").getResultStatus());
    }
}
