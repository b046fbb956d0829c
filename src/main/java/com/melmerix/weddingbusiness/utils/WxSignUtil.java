package com.melmerix.weddingbusiness.utils;

import com.fenvario.wx.library.utils.MD5;

import java.util.Map;
import java.util.SortedMap;

/**
 * The WeChat Pay request signature: the non-empty parameters in key order as "k=v&", then
 * "key=" and the merchant API key, MD5 in upper case.
 */
public class WxSignUtil {
    private static final String API_KEY = "YOUR_WX_API_KEY";

    public static String createSign(String characterEncoding, SortedMap<Object, Object> parameters) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Object, Object> entry : parameters.entrySet()) {
            Object k = entry.getKey();
            Object v = entry.getValue();
            if (v != null && !"".equals(v) && !"sign".equals(k) && !"key".equals(k)) {
                sb.append(k).append("=").append(v).append("&");
            }
        }
        sb.append("key=").append(API_KEY);
        return MD5.MD5Encode(sb.toString(), characterEncoding).toUpperCase();
    }
}
