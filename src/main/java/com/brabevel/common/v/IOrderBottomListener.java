/*
 * Callbacks for the three actions of an order screen's bottom bar.
 */
package com.brabevel.common.v;

public interface IOrderBottomListener {

    void toDelete();

    void toPay();

    void againBuy();

}
