// Stand-in for the Tencent place search (TencentSearch): no web service; every query answers, on the main thread, with an empty list.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.tools.net.http.HttpResponseListener;

import java.util.ArrayList;

public class TencentSearch {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
        Geo2AddressResultObject result = new Geo2AddressResultObject();
        result.result = new Geo2AddressResultObject.ReverseAddressResult();
        result.result.pois = new ArrayList<>();
        answer(listener, result);
    }

    public void search(SearchParam param, HttpResponseListener listener) {
        SearchResultObject result = new SearchResultObject();
        result.data = new ArrayList<>();
        answer(listener, result);
    }

    @SuppressWarnings("unchecked")
    private static void answer(final HttpResponseListener listener, final BaseObject result) {
        if (listener == null) return;
        MAIN.post(new Runnable() {
            public void run() {
                listener.onSuccess(0, result);
            }
        });
    }
}
