// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2) group "@" record of a conversation.
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMGroupAtInfo implements Serializable {
    public static final int AT_TYPE_AT_ME = 1;
    public static final int AT_TYPE_AT_ALL = 2;

    private final int atType;

    public V2TIMGroupAtInfo(int atType) {
        this.atType = atType;
    }

    public int getAtType() {
        return atType;
    }
}
