/*
 * A user's coupons grouped by seller, with counts of unused, used and overdue ones. The counts
 * read 0 and the list null when the answer leaves them out.
 */
package com.brabevel.mall.bean.coupon;

import java.util.List;

public class UserVenderCouponsBean {

    private int unusedCount;
    private int usedCount;
    private int overDueCount;
    /**
     * The counts are separate fields and are not worked out from this list, so they can differ
     * from its contents.
     */
    private List<VenderCouponsBean> venderCoupons;

    public int getUnusedCount() {
        return unusedCount;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public int getOverDueCount() {
        return overDueCount;
    }

    public List<VenderCouponsBean> getVenderCoupons() {
        return venderCoupons;
    }
}
