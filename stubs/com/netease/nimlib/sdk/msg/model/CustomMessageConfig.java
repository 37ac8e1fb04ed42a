// Stand-in for the NetEase NIM SDK's CustomMessageConfig (com.netease.nimlib.sdk.msg.model): per-message options.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enablePush = true;
}
