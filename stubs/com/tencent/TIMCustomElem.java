// Stand-in for Tencent IM 2.x's TIMCustomElem (com.tencent, not served: the served imsdk 5 uses package com.tencent.imsdk): a message element carrying the app's own bytes.
package com.tencent;

public class TIMCustomElem extends TIMElem {

    private byte[] data = new byte[0];

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
