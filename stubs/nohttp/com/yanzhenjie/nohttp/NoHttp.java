// Stand-in for NoHttp (com.yanzhenjie.nohttp): initialisation and the shared OkHttp 3 client, which
// sends requests for 203.0.113.x hosts to the server named by the system property wb.server when set.
package com.yanzhenjie.nohttp;

import android.content.Context;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class NoHttp {
    private static Context context;
    private static OkHttpClient client;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) client = new OkHttpClient.Builder().addInterceptor(chain -> {
            okhttp3.Request request = chain.request();
            String server = System.getProperty("wb.server");
            HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
            if (target != null && request.url().host().startsWith("203.0.113.")) {
                HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }).build();
        return client;
    }
}
