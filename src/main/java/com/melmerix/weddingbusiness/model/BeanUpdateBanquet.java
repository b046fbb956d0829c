/*
 * Holds the values for one banquet update as mutable properties. Thirteen of them can be set
 * through the full constructor. Two more, EarnestItem and FinalItem, can be set only through their
 * setters. Every String and int is stored exactly as given, with no parsing or checks, and
 * toString prints all fifteen values.
 */
package com.melmerix.weddingbusiness.model;

public class BeanUpdateBanquet {

    private String Id;
    private String ReserveTime;
    private String Type;
    private String DinnerTime;
    private String MealId;
    /**
     * TableNumber and EarnestType are primitive ints, so a bean built with the no-argument
     * constructor reports 0 for them rather than null, while every String property starts as null.
     */
    private int TableNumber;
    private int EarnestType;
    /**
     * EarnestMoney is kept as a String, so no numeric format or rounding is applied here; whatever
     * text the caller sets is returned unchanged.
     */
    private String EarnestMoney;
    private String EarnestTime;
    private String Meno;
    private String AdminId;
    private String AdminName;
    private String BanquetCustomer;

    /**
     * These accessors come before the EarnestItem and FinalItem field declarations further down;
     * Java permits this because method bodies may refer to fields declared anywhere in the class.
     */
    public String getEarnestItem() {
        return EarnestItem;
    }

    public void setEarnestItem(String earnestItem) {
        EarnestItem = earnestItem;
    }

    public String getFinalItem() {
        return FinalItem;
    }

    public void setFinalItem(String finalItem) {
        FinalItem = finalItem;
    }

    /**
     * Neither constructor assigns these two fields, so they stay null until setEarnestItem or
     * setFinalItem is called.
     */
    private String EarnestItem;
    private String FinalItem;
    public BeanUpdateBanquet(){

    }

    /**
     * Arguments are copied by position, and many adjacent parameters share the String type, so a
     * swapped call still compiles; for example, passing dinnerTime where reserveTime belongs
     * stores each value in the other's field.
     */
    public BeanUpdateBanquet(String id, String reserveTime, String type,
                             String dinnerTime, String mealId, int tableNumber,
                             int earnestType, String earnestMoney, String earnestTime,
                             String meno, String adminId, String adminName, String banquetCustomer) {
        Id = id;
        ReserveTime = reserveTime;
        Type = type;
        DinnerTime = dinnerTime;
        MealId = mealId;
        TableNumber = tableNumber;
        EarnestType = earnestType;
        EarnestMoney = earnestMoney;
        EarnestTime = earnestTime;
        Meno = meno;
        AdminId = adminId;
        AdminName = adminName;
        BanquetCustomer = banquetCustomer;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getReserveTime() {
        return ReserveTime;
    }

    public void setReserveTime(String ReserveTime) {
        this.ReserveTime = ReserveTime;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getDinnerTime() {
        return DinnerTime;
    }

    public void setDinnerTime(String DinnerTime) {
        this.DinnerTime = DinnerTime;
    }

    public String getMealId() {
        return MealId;
    }

    public void setMealId(String MealId) {
        this.MealId = MealId;
    }

    public int getTableNumber() {
        return TableNumber;
    }

    public void setTableNumber(int TableNumber) {
        this.TableNumber = TableNumber;
    }

    public int getEarnestType() {
        return EarnestType;
    }

    public void setEarnestType(int EarnestType) {
        this.EarnestType = EarnestType;
    }

    public String getEarnestMoney() {
        return EarnestMoney;
    }

    public void setEarnestMoney(String EarnestMoney) {
        this.EarnestMoney = EarnestMoney;
    }

    public String getEarnestTime() {
        return EarnestTime;
    }

    public void setEarnestTime(String EarnestTime) {
        this.EarnestTime = EarnestTime;
    }

    public String getMeno() {
        return Meno;
    }

    public void setMeno(String Meno) {
        this.Meno = Meno;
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

    public String getBanquetCustomer() {
        return BanquetCustomer;
    }

    public void setBanquetCustomer(String BanquetCustomer) {
        this.BanquetCustomer = BanquetCustomer;
    }

    @Override
    public String toString() {
        // Most String fields are wrapped in single quotes, while TableNumber, EarnestType and
        // EarnestMoney are appended bare; a null String prints as the text null, e.g. Meno='null'
        // or EarnestMoney=null.
        return "BeanUpdateBanquet{" +
                "Id='" + Id + '\'' +
                ", ReserveTime='" + ReserveTime + '\'' +
                ", Type='" + Type + '\'' +
                ", DinnerTime='" + DinnerTime + '\'' +
                ", MealId='" + MealId + '\'' +
                ", TableNumber=" + TableNumber +
                ", EarnestType=" + EarnestType +
                ", EarnestMoney=" + EarnestMoney +
                ", EarnestTime='" + EarnestTime + '\'' +
                ", Meno='" + Meno + '\'' +
                ", AdminId='" + AdminId + '\'' +
                ", AdminName='" + AdminName + '\'' +
                ", BanquetCustomer='" + BanquetCustomer + '\'' +
                ", EarnestItem='" + EarnestItem + '\'' +
                ", FinalItem='" + FinalItem + '\'' +
                '}';
    }
}
