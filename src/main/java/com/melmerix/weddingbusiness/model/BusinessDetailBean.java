/*
 * Read-only result of the shop detail request: Message carries the response code, and the other
 * fields carry the shop's cover, logo, name, address and phone. ToUserProp stays a string, so it
 * must be parsed before any arithmetic.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

/**
 * 商家详情. ToUserProp is the share given to the user, in percent.
 */
public class BusinessDetailBean {
    private ResultCode Message;
    private String CoverMap;
    private String Logo;
    private String Name;
    private String Address;
    private String Phone;
    private String ToUserProp;

    public ResultCode getMessage() {
        return Message;
    }

    public String getCoverMap() {
        return CoverMap;
    }

    public String getLogo() {
        return Logo;
    }

    public String getName() {
        return Name;
    }

    public String getAddress() {
        return Address;
    }

    public String getPhone() {
        return Phone;
    }

    public String getToUserProp() {
        return ToUserProp;
    }
}
