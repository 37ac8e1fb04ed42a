/*
 * Names three kinds of payment: medicine, prescription and inquiry.
 */
package com.brabevel.common.logic;

public enum PayType {
    MEDICINE_PAY,
    PRESCRIPTION_PAY,
    INQUIRY_PAY
}
