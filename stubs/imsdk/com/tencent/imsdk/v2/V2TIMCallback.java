// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2) result callback; the in-process IM calls it.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
