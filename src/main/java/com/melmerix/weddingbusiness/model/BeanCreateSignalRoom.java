/*
 * Holds the values for creating a room under a hotel: FacilitatorId, a name, a range of table
 * counts and the creating admin. Values move in through the six-argument constructor or setters
 * and are read back by getters, and toString prints all six fields.
 */
package com.melmerix.weddingbusiness.model;

public class BeanCreateSignalRoom {
    private String FacilitatorId;       //酒店Id
    private String BanquetName;         //Name
    /**
     * Nothing here ties MaxTableNumber to MinTableNumber. A maximum below the minimum, or both
     * left at 0 by the no-argument constructor, is accepted and passed on unchanged.
     */
    private int MaxTableNumber;         //最大餐台（桌）数;
    private int MinTableNumber;         //最小餐台（桌）数;
    private String AdminId;
    private String AdminName;

    public BeanCreateSignalRoom() {
    }

    /**
     * The maximum comes before the minimum in the parameter list. For example, passing 10 then 20
     * sets MaxTableNumber to 10 and MinTableNumber to 20, and nothing corrects the order.
     */
    public BeanCreateSignalRoom(String facilitatorId, String banquetName, int maxTableNumber,
                                int minTableNumber, String adminId, String adminName) {
        FacilitatorId = facilitatorId;
        BanquetName = banquetName;
        MaxTableNumber = maxTableNumber;
        MinTableNumber = minTableNumber;
        AdminId = adminId;
        AdminName = adminName;
    }

    public String getFacilitatorId() {
        return FacilitatorId;
    }

    public void setFacilitatorId(String facilitatorId) {
        FacilitatorId = facilitatorId;
    }

    public String getBanquetName() {
        return BanquetName;
    }

    public void setBanquetName(String banquetName) {
        BanquetName = banquetName;
    }

    public int getMaxTableNumber() {
        return MaxTableNumber;
    }

    public void setMaxTableNumber(int maxTableNumber) {
        MaxTableNumber = maxTableNumber;
    }

    public int getMinTableNumber() {
        return MinTableNumber;
    }

    public void setMinTableNumber(int minTableNumber) {
        MinTableNumber = minTableNumber;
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
        return "BeanCreateSignalRoom{" +
                "FacilitatorId='" + FacilitatorId + '\'' +
                ", BanquetName='" + BanquetName + '\'' +
                ", MaxTableNumber=" + MaxTableNumber +
                ", MinTableNumber=" + MinTableNumber +
                ", AdminId='" + AdminId + '\'' +
                ", AdminName='" + AdminName + '\'' +
                '}';
    }
}
