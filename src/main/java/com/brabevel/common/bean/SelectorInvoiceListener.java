package com.brabevel.common.bean;

/**
 * @description:选择发票
 */
public interface SelectorInvoiceListener {
    /**
     * 选择
     */
    void selector(BuyInvoice selectorText);
}
