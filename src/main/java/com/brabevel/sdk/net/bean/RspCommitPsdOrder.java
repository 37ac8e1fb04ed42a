/*
 * Extends MResponse with a PrescriptionOrderCreateData payload, which getData returns exactly as
 * stored; it is null until setData is called.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.bean.PrescriptionOrderCreateData;
import com.brabevel.sdk.net.MResponse;

public class RspCommitPsdOrder extends MResponse {

    private PrescriptionOrderCreateData data;

    public PrescriptionOrderCreateData getData() {
        return data;
    }

    public void setData(PrescriptionOrderCreateData data) {
        this.data = data;
    }


}
