// Stand-in for Tencent IM 2.x's TIMElem (com.tencent, not served: the served imsdk 5 uses package com.tencent.imsdk): one element (part) of a message.
package com.tencent;

public class TIMElem {
}
