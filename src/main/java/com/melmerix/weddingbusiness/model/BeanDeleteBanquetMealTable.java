/*
 * Carries the values for deleting a meal table: its Id, the BanquetId it belongs to and the admin
 * performing the deletion. It is filled by the four-argument constructor or by setters and printed
 * in full by toString.
 */
package com.melmerix.weddingbusiness.model;

/**
 * 删除餐台
 */
public class BeanDeleteBanquetMealTable {
    /**
     * Id and BanquetId are both Strings and sit next to each other in the constructor. Passing
     * them swapped compiles and stores each id in the other's field.
     */
    private String Id;
    private String BanquetId;
    private String AdminId;
    private String AdminName;

    public BeanDeleteBanquetMealTable() {
    }

    public BeanDeleteBanquetMealTable(String id, String banquetId, String adminId, String adminName) {
        Id = id;
        BanquetId = banquetId;
        AdminId = adminId;
        AdminName = adminName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getBanquetId() {
        return BanquetId;
    }

    public void setBanquetId(String banquetId) {
        BanquetId = banquetId;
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

    @Override
    public String toString() {
        return "BeanDeleteBanquetMealTable{" +
                "Id='" + Id + '\'' +
                ", BanquetId='" + BanquetId + '\'' +
                ", AdminId='" + AdminId + '\'' +
                ", AdminName='" + AdminName + '\'' +
                '}';
    }
}
