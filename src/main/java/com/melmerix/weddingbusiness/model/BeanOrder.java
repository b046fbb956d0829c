/*
 * Holds one order as a flat set of fields: id, state, times, customer contact, table count, price
 * and deposit data, source, banquet name and image, and a total. Each field has a getter and a
 * setter, and nothing is derived or checked. State, EarnestType, IsCashBack and SourceType are
 * plain ints whose meanings are not defined in this class. It is Serializable without a
 * serialVersionUID, so its stream id follows the class shape.
 */
package com.melmerix.weddingbusiness.model;

import java.io.Serializable;

public class BeanOrder implements Serializable {

    /**
     * Id : 111
     * State : 0
     * DinnerTime : string
     * UserName : string
     * UserPhone : string
     * TableNumber : 0
     * MealPrice : string
     * EarnestType : 0
     * IsCashBack : 0
     * ReserveTime : string
     * SourceType : 0
     * Earnest : string
     * BanquetName : string
     * BanquetImage : string
     * TotalOrders : string
     */

    private String Id;
    /**
     * State, EarnestType, IsCashBack and SourceType all read 0 when never set, so an unset value
     * cannot be told apart from code 0.
     */
    private int State;
    private String DinnerTime;
    private String UserName;
    private String UserPhone;
    private int TableNumber;
    /**
     * MealPrice, Earnest and TotalOrders are Strings. Any arithmetic on amounts has to parse them
     * first, and here they are stored exactly as given.
     */
    private String MealPrice;
    private int EarnestType;
    /**
     * IsCashBack is an int rather than a boolean, so values other than 0 and 1 are stored without
     * complaint.
     */
    private int IsCashBack;
    private String ReserveTime;
    private int SourceType;
    private String Earnest;
    private String BanquetName;
    private String BanquetImage;
    private String TotalOrders;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public String getDinnerTime() {
        return DinnerTime;
    }

    public void setDinnerTime(String DinnerTime) {
        this.DinnerTime = DinnerTime;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String UserPhone) {
        this.UserPhone = UserPhone;
    }

    public int getTableNumber() {
        return TableNumber;
    }

    public void setTableNumber(int TableNumber) {
        this.TableNumber = TableNumber;
    }

    public String getMealPrice() {
        return MealPrice;
    }

    public void setMealPrice(String MealPrice) {
        this.MealPrice = MealPrice;
    }

    public int getEarnestType() {
        return EarnestType;
    }

    public void setEarnestType(int EarnestType) {
        this.EarnestType = EarnestType;
    }

    public int getIsCashBack() {
        return IsCashBack;
    }

    public void setIsCashBack(int IsCashBack) {
        this.IsCashBack = IsCashBack;
    }

    public String getReserveTime() {
        return ReserveTime;
    }

    public void setReserveTime(String ReserveTime) {
        this.ReserveTime = ReserveTime;
    }

    public int getSourceType() {
        return SourceType;
    }

    public void setSourceType(int SourceType) {
        this.SourceType = SourceType;
    }

    public String getEarnest() {
        return Earnest;
    }

    public void setEarnest(String Earnest) {
        this.Earnest = Earnest;
    }

    public String getBanquetName() {
        return BanquetName;
    }

    public void setBanquetName(String BanquetName) {
        this.BanquetName = BanquetName;
    }

    public String getBanquetImage() {
        return BanquetImage;
    }

    public void setBanquetImage(String BanquetImage) {
        this.BanquetImage = BanquetImage;
    }

    public String getTotalOrders() {
        return TotalOrders;
    }

    public void setTotalOrders(String TotalOrders) {
        this.TotalOrders = TotalOrders;
    }
}
