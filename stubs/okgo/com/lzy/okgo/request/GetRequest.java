// Stand-in for OkGo 3.x (com.lzy.okgo): GET with the parameters in the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest(Map<String, List<String>> params) {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> e : params.entrySet())
            for (String v : e.getValue()) u.addQueryParameter(e.getKey(), v);
        return new okhttp3.Request.Builder().url(u.build()).get();
    }
}
