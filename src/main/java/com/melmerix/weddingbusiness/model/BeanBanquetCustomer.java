/*
 * Mutable holder of one banquet customer's identity, name and phone. The empty constructor leaves
 * all three null until the setters fill them, while the other constructor sets all three at once.
 * The fields start with capitals, unlike the accessors.
 */
package com.melmerix.weddingbusiness.model;

/**
 * One customer of a banquet booking: identity, name and phone.
 */
public class BeanBanquetCustomer {
    private String Identity;
    private String Name;
    private String Phone;

    public BeanBanquetCustomer() {
    }

    public BeanBanquetCustomer(String identity, String name, String phone) {
        Identity = identity;
        Name = name;
        Phone = phone;
    }

    public String getIdentity() {
        return Identity;
    }

    public void setIdentity(String identity) {
        Identity = identity;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
}
