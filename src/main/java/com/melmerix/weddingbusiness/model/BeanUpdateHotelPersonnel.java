/*
 * Holds the six String values of a hotel personnel update, filled through the positional
 * constructor or the setters, and prints them all through toString.
 */
package com.melmerix.weddingbusiness.model;

public class BeanUpdateHotelPersonnel {

    /**
     * IdentityId is declared before Id, and the constructor takes its parameters in this same
     * order.
     */
    private String IdentityId;
    private String Id;
    private String Name;
    private String Phone;
    private String AdminId;
    private String AdminName;

    public BeanUpdateHotelPersonnel(){

    }

    /**
     * identityId comes before id in the parameter list; both are Strings, so swapping them still
     * compiles and stores each value in the other field.
     */
    public BeanUpdateHotelPersonnel(String identityId, String id,
                                    String name, String phone, String adminId, String adminName) {
        IdentityId = identityId;
        Id = id;
        Name = name;
        Phone = phone;
        AdminId = adminId;
        AdminName = adminName;
    }

    public String getIdentityId() {
        return IdentityId;
    }

    public void setIdentityId(String IdentityId) {
        this.IdentityId = IdentityId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getAdminId() {
        return AdminId;
    }

    public void setAdminId(String AdminId) {
        this.AdminId = AdminId;
    }

    public String getAdminName() {
        return AdminName;
    }

    public void setAdminName(String AdminName) {
        this.AdminName = AdminName;
    }

    @Override
    public String toString() {
        // Every field is quoted, so an unset field shows as the text null inside quotes, e.g.
        // Phone='null', which looks the same as a Phone string that holds those four letters.
        return "BeanUpdateHotelPersonnel{" +
                "IdentityId='" + IdentityId + '\'' +
                ", Id='" + Id + '\'' +
                ", Name='" + Name + '\'' +
                ", Phone='" + Phone + '\'' +
                ", AdminId='" + AdminId + '\'' +
                ", AdminName='" + AdminName + '\'' +
                '}';
    }
}
