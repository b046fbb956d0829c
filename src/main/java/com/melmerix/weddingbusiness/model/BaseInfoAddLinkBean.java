/*
 * Holds one additional contact of an order as three strings set at construction; the setters let
 * an edit form update the identity, name and phone in place without building a new row.
 */
package com.melmerix.weddingbusiness.model;

/**
 * One extra contact of an order: identity (e.g. 新郎母亲), name and phone.
 */
public class BaseInfoAddLinkBean {
    private String identify;
    private String name;
    private String phone;

    public BaseInfoAddLinkBean(String identify, String name, String phone) {
        this.identify = identify;
        this.name = name;
        this.phone = phone;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
