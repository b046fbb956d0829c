/*
 * Holds one room summary as read back: Id, BanquetName, the minimum and maximum table counts and
 * ShelfType, each with a plain getter and setter. It is Serializable without a serialVersionUID.
 */
package com.melmerix.weddingbusiness.model;

import java.io.Serializable;

public class BeanSignalRoom implements Serializable{

    /**
     * Id : 0
     * BanquetName : string
     * MinTableNumber : 0
     * MaxTableNumber : 0
     * ShelfType : 0
     */

    private String Id;
    private String BanquetName;
    /**
     * The minimum and maximum are stored independently, and nothing here keeps MinTableNumber at
     * or below MaxTableNumber. ShelfType is a bare int code that defaults to 0.
     */
    private int MinTableNumber;
    private int MaxTableNumber;
    private int ShelfType;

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

    public int getMinTableNumber() {
        return MinTableNumber;
    }

    public void setMinTableNumber(int MinTableNumber) {
        this.MinTableNumber = MinTableNumber;
    }

    public int getMaxTableNumber() {
        return MaxTableNumber;
    }

    public void setMaxTableNumber(int MaxTableNumber) {
        this.MaxTableNumber = MaxTableNumber;
    }

    public int getShelfType() {
        return ShelfType;
    }

    public void setShelfType(int ShelfType) {
        this.ShelfType = ShelfType;
    }
}
