// Stand-in for OkGo 3.x (com.lzy.okgo): a request being built; execute() runs it on OkHttp and
// reports to the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected final LinkedHashMap<String, List<String>> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public Object getTag() {
        return tag;
    }

    /** Adds a parameter; it replaces earlier values of the key unless isReplace is false. */
    public R params(String key, String value, boolean... isReplace) {
        if (key == null || value == null) return (R) this;
        List<String> values = params.get(key);
        if (values == null || isReplace.length == 0 || isReplace[0]) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        values.add(value);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    /** The OkHttp request (method, url, body) without the tag. */
    protected abstract okhttp3.Request.Builder generateRequest(Map<String, List<String>> params);

    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Request<T, R> self = this;
        Runnable start = new Runnable() {
            @Override
            public void run() {
                callback.onStart(self);
                okhttp3.Request request = generateRequest(params).tag(tag).build();
                OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        deliver(main, callback, Response.<T>error(call, null, e));
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response raw) {
                        Response<T> result;
                        try {
                            // Any status outside 2xx becomes an IOException handed to onError, and
                            // convertResponse is not called for it. OkGo itself routes only 404
                            // and 5xx statuses to onError.
                            if (!raw.isSuccessful()) throw new IOException("HTTP " + raw.code() + " " + raw.message());
                            result = Response.success(callback.convertResponse(raw), call, raw);
                        } catch (Throwable t) {
                            result = Response.error(call, raw, t);
                        } finally {
                            raw.close();
                        }
                        deliver(main, callback, result);
                    }
                });
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) start.run(); else main.post(start);
    }

    private static <T> void deliver(Handler main, final Callback<T> callback, final Response<T> response) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) callback.onSuccess(response); else callback.onError(response);
                callback.onFinish();
            }
        });
    }
}
