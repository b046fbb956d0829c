// Stand-in for the app's backend server: one parsed request (query, form, multipart parts, JSON body).
package com.melmerix.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {
    public final String method, key, contentType;
    public final byte[] body;
    public final Map<String, String> query = new LinkedHashMap<>();
    /** Urlencoded form fields, or the plain fields of a multipart body. */
    public final Map<String, String> form = new LinkedHashMap<>();
    /** The multipart parts that carry a file name. */
    public final List<Part> files = new ArrayList<>();

    public static class Part {
        public String name, fileName, contentType;
        public byte[] data;
    }

    Req(HttpExchange ex, String key) throws IOException {
        this.method = ex.getRequestMethod();
        this.key = key;
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        this.contentType = ct == null ? "" : ct;
        this.body = StubServer.readAll(ex.getRequestBody());
        parseUrlencoded(ex.getRequestURI().getRawQuery(), query);
        String lower = contentType.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            parseUrlencoded(new String(body, StandardCharsets.UTF_8), form);
        } else if (lower.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (m.find()) parseMultipart(m.group(1));
        }
    }

    /** A form field, else a query parameter, else "" (keys are case-sensitive, as the app sends them). */
    public String p(String name) {
        String v = form.get(name);
        if (v == null) v = query.get(name);
        return v == null ? "" : v.trim();
    }

    public int pInt(String name, int def) {
        try { return Integer.parseInt(p(name)); } catch (NumberFormatException e) { return def; }
    }

    public boolean has(String name) { return !p(name).isEmpty(); }

    /** The JSON body (a @Body request), or an empty object. */
    public JsonObject json() {
        String s = new String(body, StandardCharsets.UTF_8).trim();
        return s.startsWith("{") ? JsonParser.parseString(s).getAsJsonObject() : new JsonObject();
    }

    /** The JSON body read into a class whose fields are named as the JSON keys. */
    public <T> T body(Class<T> type) { return StubServer.GSON.fromJson(json(), type); }

    static void parseUrlencoded(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern TYPE = Pattern.compile("(?im)^content-type:\\s*(.+?)\\s*$");

    private void parseMultipart(String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher n = NAME.matcher(head), f = FILE_NAME.matcher(head), t = TYPE.matcher(head);
            String name = n.find() ? n.group(1) : "";
            if (f.find()) {
                Part part = new Part();
                part.name = name;
                part.fileName = f.group(1);
                part.contentType = t.find() ? t.group(1) : "application/octet-stream";
                part.data = data;
                files.add(part);
            } else {
                form.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
