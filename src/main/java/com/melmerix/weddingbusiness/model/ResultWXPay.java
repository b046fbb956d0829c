/*
 * Read-only response holding the result code and the values needed to start a WeChat payment.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;
import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数: the fields of the WeChat pay request, under WeChat's own names.
 */
public class ResultWXPay {
    private ResultCode Message;
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a reserved word in Java, so the field takes another name and the annotation maps
     * the JSON key package onto it.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;

    public ResultCode getMessage() {
        return Message;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
