/*
 * Mutable holder of one private-room customer's name and phone; the empty constructor leaves both
 * null until they are set, and the other fills both at once.
 */
package com.melmerix.weddingbusiness.model;

/**
 * One customer of a private-room booking: name and phone.
 */
public class BeanSignalRoomCustomer {
    private String Name;
    private String Phone;

    public BeanSignalRoomCustomer() {
    }

    public BeanSignalRoomCustomer(String name, String phone) {
        Name = name;
        Phone = phone;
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
