// Stand-in for OkGo 3.x (com.lzy.okgo): the `wb.server` setting. When the system property wb.server
// (e.g. http://127.0.0.1:PORT) is set, a request for a 203.0.113.x host goes to that scheme/host/port.
package com.lzy.okgo;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

public class WbServerInterceptor implements Interceptor {
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String server = System.getProperty("wb.server");
        HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        HttpUrl url = request.url();
        if (target != null && url.host().startsWith("203.0.113.")) {
            url = url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
