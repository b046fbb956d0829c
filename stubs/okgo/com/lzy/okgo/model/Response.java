// Stand-in for OkGo 3.x (com.lzy.okgo): the outcome of a request (converted body or the error).
package com.lzy.okgo.model;

import okhttp3.Call;

public class Response<T> {
    private T body;
    private Throwable exception;
    private boolean successful;
    private Call rawCall;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, Call call, okhttp3.Response raw) {
        Response<T> r = new Response<>();
        r.successful = true;
        r.body = body;
        r.rawCall = call;
        r.rawResponse = raw;
        return r;
    }

    public static <T> Response<T> error(Call call, okhttp3.Response raw, Throwable exception) {
        Response<T> r = new Response<>();
        r.rawCall = call;
        r.rawResponse = raw;
        r.exception = exception;
        return r;
    }

    public T body() {
        return body;
    }

    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Throwable getException() {
        return exception;
    }

    public Call getRawCall() {
        return rawCall;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
