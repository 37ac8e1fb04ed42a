/*
 * Response type extending MResponse whose payload is a PrescriptionData, held privately and
 * reached only through getData and setData.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.bean.PrescriptionData;
import com.brabevel.sdk.net.MResponse;

public class RspQueryPrescriptionCart extends MResponse{
    private PrescriptionData data;

    public PrescriptionData getData() {
        return data;
    }

    public void setData(PrescriptionData data) {
        this.data = data;
    }
}
