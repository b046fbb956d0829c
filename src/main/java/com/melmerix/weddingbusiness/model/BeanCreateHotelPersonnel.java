/*
 * Holds the values for creating a hotel personnel record: an identity id, the hotel it belongs to
 * through FacilitatorId, a name, a phone and the creating admin. The constructor copies its six
 * arguments one to one, setters replace single fields, and toString prints all six. Nothing is
 * validated, so a null or malformed phone is stored as given.
 */
package com.melmerix.weddingbusiness.model;

/**
 *  创建酒店相关人员
 */
public class BeanCreateHotelPersonnel {
    private String IdentityId;      //身份Id
    private String FacilitatorId;         // 酒店Id
    private String Name;         //名字
    /**
     * Phone is a String, so leading zeros and symbols such as + survive unchanged, and no format
     * check applies.
     */
    private String Phone;         //电话
    private String AdminId;
    private String AdminName;

    public BeanCreateHotelPersonnel() {
    }

    public BeanCreateHotelPersonnel(String identityId, String facilitatorId,
                                    String name, String phone, String adminId, String adminName) {
        IdentityId = identityId;
        FacilitatorId = facilitatorId;
        Name = name;
        Phone = phone;
        AdminId = adminId;
        AdminName = adminName;
    }

    public String getIdentityId() {
        return IdentityId;
    }

    public void setIdentityId(String identityId) {
        IdentityId = identityId;
    }

    public String getFacilitatorId() {
        return FacilitatorId;
    }

    public void setFacilitatorId(String facilitatorId) {
        FacilitatorId = facilitatorId;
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

    /**
     * Prints every field in declaration order with values in single quotes. Unset fields appear as
     * 'null'.
     */
    @Override
    public String toString() {
        return "BeanCreateHotelPersonnel{" +
                "IdentityId='" + IdentityId + '\'' +
                ", FacilitatorId='" + FacilitatorId + '\'' +
                ", Name='" + Name + '\'' +
                ", Phone='" + Phone + '\'' +
                ", AdminId='" + AdminId + '\'' +
                ", AdminName='" + AdminName + '\'' +
                '}';
    }
}
