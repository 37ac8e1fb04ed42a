package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.net.MResponse;

/**
 * The prescription cart count answer; its listeners read only the MResponse envelope.
 */
public class RspPrescriptionCartCount extends MResponse {
}
