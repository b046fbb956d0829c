// Stand-in for OkGo 3.x (com.lzy.okgo): POST with the parameters as a form body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest(Map<String, List<String>> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.entrySet())
            for (String v : e.getValue()) body.add(e.getKey(), v);
        return new okhttp3.Request.Builder().url(url).post(body.build());
    }
}
