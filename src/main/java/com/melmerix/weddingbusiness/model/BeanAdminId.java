/*
 * Pairs a record id with an admin id and admin name; the no-argument constructor leaves all three
 * null for setters to fill, and the other takes them in id, admin id, name order.
 */
package com.melmerix.weddingbusiness.model;

public class BeanAdminId {

    private String Id;
    private String AdminId;
    private String AdminName;

    public BeanAdminId() {
    }

    public BeanAdminId(String id, String adminId, String adminName) {
        Id = id;
        AdminId = adminId;
        AdminName = adminName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getAdminId() {
        return AdminId;
    }

    public void setAdminId(String adminId) {
        AdminId = adminId;
    }

    public String getAdminName() {
        return AdminName;
    }

    public void setAdminName(String adminName) {
        AdminName = adminName;
    }
}
