// Stand-in for NoHttp (com.yanzhenjie.nohttp): response headers.
package com.yanzhenjie.nohttp;

public class Headers {
    private final okhttp3.Headers headers;

    public Headers(okhttp3.Headers headers) {
        this.headers = headers;
    }

    public String getValue(String key) {
        return headers.get(key);
    }

    public long getContentLength() {
        String v = headers.get("Content-Length");
        try {
            return v == null ? 0 : Long.parseLong(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
