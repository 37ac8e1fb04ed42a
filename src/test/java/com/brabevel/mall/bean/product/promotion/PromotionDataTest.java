/*
 * Feeds product.productDiscount answers through Gson into PromotionModel and checks what
 * PromotionData gives for each tapped row. getActivityId picks the first promotion of the row's
 * type. getActivityDesc joins the rules of every promotion of that type after a fixed prefix.
 */
package com.brabevel.mall.bean.product.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

/**
 * The product page's cut promotions (product.productDiscount): the row tapped (0 = 满额减,
 * 1 = 满件减) opens the first promotion of type row + 11, titled with the rules of every
 * promotion of that type; no such promotion gives id 0, which the page refuses with a toast.
 */
public class PromotionDataTest {

    /**
     * The type-12 promotion comes first, so row 0 must skip past it to reach type 11. Its quantity
     * 3.9 checks how counts of items are shown.
     */
    private static final String ANSWER = "{\"issuccessful\":true,\"statuscode\":200,\"data\":{\"result\":1,"
            + "\"promotionDiscountInfo\":["
            + "{\"promotionId\":7,\"promotionType\":12,\"proMjsets\":[{\"quantity\":3.9,\"price\":5}]},"
            + "{\"promotionId\":1,\"promotionType\":11,\"proMjsets\":[{\"quantity\":99,\"price\":10}]},"
            + "{\"promotionId\":2,\"promotionType\":11,\"proMjsets\":[{\"quantity\":199,\"price\":30}]}]}}";

    @Test
    public void theTappedRowChoosesItsPromotionAndDescribesItsRules() {
        PromotionData data = new Gson().fromJson(ANSWER, PromotionModel.class).getData();
        // Row 0 means type 11: the first match is id 1, and the text joins both type-11 rules,
        // 99/10 and 199/30, with commas and two decimals.
        assertEquals(1, data.getActivityId(0));
        assertEquals("以下商品参加：满99.00元减10.00元,满199.00元减30.00元", data.getActivityDesc(0));
        // Row 1 means type 12: id 7, with quantity 3.9 shown as 3 items and price 5 as 5.00.
        assertEquals(7, data.getActivityId(1));
        assertEquals("以下商品参加：满3件减5.00元", data.getActivityDesc(1));
    }

    @Test
    public void noPromotionOfTheRowsTypeGivesNoId() {
        // Changing type 12 to 13 leaves row 1 without a match: id 0 and only the prefix text.
        PromotionData data = new Gson().fromJson(ANSWER.replace("\"promotionType\":12", "\"promotionType\":13"),
                PromotionModel.class).getData();
        assertEquals(0, data.getActivityId(1));
        assertEquals("以下商品参加：", data.getActivityDesc(1));
        // With no promotion list at all the id is still 0, but the text is null rather than the
        // prefix.
        PromotionData empty = new Gson().fromJson("{\"data\":{\"result\":1}}", PromotionModel.class).getData();
        assertEquals(0, empty.getActivityId(0));
        assertNull(empty.getActivityDesc(0));
    }
}
