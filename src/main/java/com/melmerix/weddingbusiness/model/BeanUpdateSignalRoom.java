/*
 * Holds one banquet update made of String identifiers and name, two int table counts, an int
 * ShelfType, and admin fields. Values are stored exactly as passed, and nothing relates
 * MaxTableNumber to MinTableNumber.
 */
package com.melmerix.weddingbusiness.model;

public class BeanUpdateSignalRoom {

    private String Id;
    private String BanquetName;
    /**
     * Both table counts are primitive ints and read as 0 when the no-argument constructor is used.
     */
    private int MaxTableNumber;
    private int MinTableNumber;
    /**
     * ShelfType is a plain int; this class defines no allowed values and checks none.
     */
    private int ShelfType;
    private String AdminId;
    private String AdminName;

    public BeanUpdateSignalRoom(){

    }

    /**
     * maxTableNumber comes before minTableNumber; for example, new BeanUpdateSignalRoom(id, name,
     * 20, 10, 1, adminId, adminName) yields MaxTableNumber 20 and MinTableNumber 10, and swapping
     * the two ints compiles without complaint.
     */
    public BeanUpdateSignalRoom(String id, String banquetName ,
                                int maxTableNumber, int minTableNumber, int shelfType,
                                String adminId, String adminName) {
        Id = id;
        BanquetName = banquetName;
        MaxTableNumber = maxTableNumber;
        MinTableNumber = minTableNumber;
        ShelfType = shelfType;
        AdminId = adminId;
        AdminName = adminName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getBanquetName() {
        return BanquetName;
    }

    public void setBanquetName(String BanquetName) {
        this.BanquetName = BanquetName;
    }

    public int getMaxTableNumber() {
        return MaxTableNumber;
    }

    public void setMaxTableNumber(int MaxTableNumber) {
        this.MaxTableNumber = MaxTableNumber;
    }

    public int getMinTableNumber() {
        return MinTableNumber;
    }

    public void setMinTableNumber(int MinTableNumber) {
        this.MinTableNumber = MinTableNumber;
    }

    public int getShelfType() {
        return ShelfType;
    }

    public void setShelfType(int ShelfType) {
        this.ShelfType = ShelfType;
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
}
