/*
 * Holds one banquet reservation: id, dinner time, the booking user's name and phone, table count,
 * meal price, a deposit type code, a reservation time and a source type code. It is Serializable
 * without a declared serialVersionUID, so its serial id follows the field layout, and changing
 * fields makes copies serialized earlier unreadable.
 */
package com.melmerix.weddingbusiness.model;

import java.io.Serializable;

public class BeanBanquetReserve implements Serializable {
    private String Id;
    private String DinnerTime;
    private String UserName;
    private String UserPhone;
    /**
     * TableNumber, EarnestType and SourceType are ints and read 0 when unset, while MealPrice and
     * both times are Strings and stay null.
     */
    private int TableNumber;
    private String MealPrice;
    private int EarnestType;
    private String ReserveTime;
    private int SourceType;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDinnerTime() {
        return DinnerTime;
    }

    public void setDinnerTime(String dinnerTime) {
        DinnerTime = dinnerTime;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String userPhone) {
        UserPhone = userPhone;
    }

    public int getTableNumber() {
        return TableNumber;
    }

    public void setTableNumber(int tableNumber) {
        TableNumber = tableNumber;
    }

    public String getMealPrice() {
        return MealPrice;
    }

    public void setMealPrice(String mealPrice) {
        MealPrice = mealPrice;
    }

    public int getEarnestType() {
        return EarnestType;
    }

    public void setEarnestType(int earnestType) {
        EarnestType = earnestType;
    }

    public String getReserveTime() {
        return ReserveTime;
    }

    public void setReserveTime(String reserveTime) {
        ReserveTime = reserveTime;
    }

    public int getSourceType() {
        return SourceType;
    }

    public void setSourceType(int sourceType) {
        SourceType = sourceType;
    }
}
