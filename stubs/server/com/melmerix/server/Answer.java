// Stand-in for the app's backend server: the JSON answer wrapper {"Message":{"Code":..,"Inform":..}, ...result keys}.
package com.melmerix.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An answer is a JSON object with "Message" first and then whatever keys the app's bean reads
 * ("Data", "Result", or the bean's own fields flat beside Message). Codes are sent as numbers; the
 * app's String-typed codes (ResultCode) read them as "200".
 */
public class Answer extends LinkedHashMap<String, Object> {
    public static final int OK = 200, UPDATE = 201, FAIL = 202, EXISTS = 203, LOW_BALANCE = 204,
            MUST_SIGN = 205, NOT_REGISTERED = 206;

    public static Answer of(int code, String inform) {
        Answer a = new Answer();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Code", code);
        m.put("Inform", inform);
        a.put("Message", m);
        return a;
    }

    public static Answer ok(String inform) { return of(OK, inform); }

    public static Answer fail(String inform) { return of(FAIL, inform); }

    public Answer with(String key, Object value) { put(key, value); return this; }

    /** Puts every field of a bean (as Gson writes it) flat beside Message. */
    public Answer withFields(Object bean) {
        JsonObject o = StubServer.GSON.toJsonTree(bean).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) put(e.getKey(), e.getValue());
        return this;
    }
}
