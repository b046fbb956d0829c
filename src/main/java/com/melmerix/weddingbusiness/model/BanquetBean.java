/*
 * Describes one banquet hall: id, hall name, maximum table count, hotel logo, area and height as
 * text, a shelf type code and a collection string. It is Serializable with no declared
 * serialVersionUID, so the serial id is computed from the class shape and any field change makes
 * copies serialized earlier unreadable.
 */
package com.melmerix.weddingbusiness.model;

import java.io.Serializable;

public class BanquetBean implements Serializable {

    private String BanquetID;
    //        "BanquetHallName" : "雅致A",
    private String BanquetHallName;
    //        "MaxTableCount" : 48,
    private int MaxTableCount;
    private String HotelLogo;
    //        "Acreage" : "24*26",
    private String Acreage;
    //        "Height" : "3.5",
    private String Height;
    //        "ShelfType" : 1,
    private int ShelfType;
    /**
     * MaxTableCount and ShelfType are the only numeric fields and read 0 when unset; Acreage and
     * Height are text such as "24*26" and "3.5", so parse them before any calculation.
     */
    private String Collection;

    public String getBanquetID() {
        return BanquetID;
    }

    public void setBanquetID(String banquetID) {
        BanquetID = banquetID;
    }

    public String getBanquetHallName() {
        return BanquetHallName;
    }

    public void setBanquetHallName(String banquetHallName) {
        BanquetHallName = banquetHallName;
    }

    public int getMaxTableCount() {
        return MaxTableCount;
    }

    public void setMaxTableCount(int maxTableCount) {
        MaxTableCount = maxTableCount;
    }

    public String getHotelLogo() {
        return HotelLogo;
    }

    public void setHotelLogo(String hotelLogo) {
        HotelLogo = hotelLogo;
    }

    public String getAcreage() {
        return Acreage;
    }

    public void setAcreage(String acreage) {
        Acreage = acreage;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String height) {
        Height = height;
    }

    public int getShelfType() {
        return ShelfType;
    }

    public void setShelfType(int shelfType) {
        ShelfType = shelfType;
    }

    public String getCollection() {
        return Collection;
    }

    public void setCollection(String collection) {
        Collection = collection;
    }

    @Override
    public String toString() {
        // Quotes the string fields and leaves the two ints bare, e.g. MaxTableCount=48; a null
        // string prints as 'null' inside the quotes.
        return "BanquetBean{" +
                "BanquetID='" + BanquetID + '\'' +
                ", BanquetHallName='" + BanquetHallName + '\'' +
                ", MaxTableCount=" + MaxTableCount +
                ", HotelLogo='" + HotelLogo + '\'' +
                ", Acreage='" + Acreage + '\'' +
                ", Height='" + Height + '\'' +
                ", ShelfType=" + ShelfType +
                ", Collection='" + Collection + '\'' +
                '}';
    }
}
