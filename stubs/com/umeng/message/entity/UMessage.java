// Stand-in for Umeng push's UMessage (com.umeng.message.entity): one push message and its extra values.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public Map<String, String> extra = new HashMap<String, String>();
}
