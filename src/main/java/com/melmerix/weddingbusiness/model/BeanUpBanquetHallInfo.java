/*
 * Holds the values for uploading a banquet hall: name, floor price, table-count range, supplier
 * and banquet ids, area and dimensions, column, meal type, shelf state, and service, venue and
 * deposit charges. The twelve-argument constructor fills twelve fields. TypeContent,
 * ServiceCharge, DiscountCharge and EarnestMoney stay null until their setters run. Prices and
 * dimensions are Strings, so nothing here parses or checks them.
 */
package com.melmerix.weddingbusiness.model;

public class BeanUpBanquetHallInfo {


    private String BanquetHallName;     //宴会厅名称
    private String FloorPrice;          //底价
    /**
     * MaxTableCount and MinTableCount are independent ints that nothing here orders, and both read
     * 0 after the no-argument constructor.
     */
    private int MaxTableCount;          //最大桌数
    private int MinTableCount;          //最小桌数
    private String SupplierID;          //供应商ID
    private String BanquetID;           //宴会主题ID
    private String Acreage;             //面积
    private String Length;              //长
    private String Width;               //宽
    private String Height;              //高

    /**
     * Column is set by the constructor but left out of toString, so logged output never shows it.
     */
    private int Column;              //列

    private String TypeContent;              //用餐类型

    public String getTypeContent() {
        return TypeContent;
    }

    public void setTypeContent(String typeContent) {
        TypeContent = typeContent;
    }

    public int getColumn() {
        return Column;
    }

    public void setColumn(int column) {
        Column = column;
    }

    /**
     * ShelfType and the three charge fields are declared between accessor methods. None of them
     * has an initializer, so their position does not change how they start out, and ShelfType is
     * the only one of the four that the constructor sets.
     */
    private int ShelfType;            //上架状态
    private String ServiceCharge;     //服务费
    private String DiscountCharge;    //场地费

    public String getServiceCharge() {
        return ServiceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        ServiceCharge = serviceCharge;
    }

    public String getDiscountCharge() {
        return DiscountCharge;
    }

    public void setDiscountCharge(String discountCharge) {
        DiscountCharge = discountCharge;
    }

    public String getEarnestMoney() {
        return EarnestMoney;
    }

    public void setEarnestMoney(String earnestMoney) {
        EarnestMoney = earnestMoney;
    }

    /**
     * EarnestMoney is a String here, while BeanCreateBanquet keeps an int of the same name. Moving
     * a value between them needs parsing, and a value such as "500.5" fits only this field.
     */
    private String EarnestMoney;      //定金
    public BeanUpBanquetHallInfo() {
    }

    /**
     * Parameters follow the field order, except that the two ints column and shelfType come last
     * after height. maxTableCount precedes minTableCount, so passing 20 then 5 sets the maximum to
     * 20 and the minimum to 5.
     */
    public BeanUpBanquetHallInfo(String banquetHallName, String floorPrice, int maxTableCount,
                                 int minTableCount, String supplierID, String banquetID,
                                 String acreage, String length, String width, String height,
                                 int column, int shelfType) {
        BanquetHallName = banquetHallName;
        FloorPrice = floorPrice;
        MaxTableCount = maxTableCount;
        MinTableCount = minTableCount;
        SupplierID = supplierID;
        BanquetID = banquetID;
        Acreage = acreage;
        Length = length;
        Width = width;
        Height = height;
        Column = column;
        ShelfType = shelfType;
    }

    public String getBanquetHallName() {
        return BanquetHallName;
    }

    public void setBanquetHallName(String banquetHallName) {
        BanquetHallName = banquetHallName;
    }

    public String getFloorPrice() {
        return FloorPrice;
    }

    public void setFloorPrice(String floorPrice) {
        FloorPrice = floorPrice;
    }

    public int getMaxTableCount() {
        return MaxTableCount;
    }

    public void setMaxTableCount(int maxTableCount) {
        MaxTableCount = maxTableCount;
    }

    public int getMinTableCount() {
        return MinTableCount;
    }

    public void setMinTableCount(int minTableCount) {
        MinTableCount = minTableCount;
    }

    public String getSupplierID() {
        return SupplierID;
    }

    public void setSupplierID(String supplierID) {
        SupplierID = supplierID;
    }

    public String getBanquetID() {
        return BanquetID;
    }

    public void setBanquetID(String banquetID) {
        BanquetID = banquetID;
    }

    public String getAcreage() {
        return Acreage;
    }

    public void setAcreage(String acreage) {
        Acreage = acreage;
    }

    public String getLength() {
        return Length;
    }

    public void setLength(String length) {
        Length = length;
    }

    public String getWidth() {
        return Width;
    }

    public void setWidth(String width) {
        Width = width;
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

    /**
     * Prints eleven fields, with String values in single quotes. Column, TypeContent,
     * ServiceCharge, DiscountCharge and EarnestMoney do not appear, so a log line cannot confirm
     * their values.
     */
    @Override
    public String toString() {
        return "BeanUpBanquetHallInfo{" +
                "BanquetHallName='" + BanquetHallName + '\'' +
                ", FloorPrice='" + FloorPrice + '\'' +
                ", MaxTableCount=" + MaxTableCount +
                ", MinTableCount=" + MinTableCount +
                ", SupplierID='" + SupplierID + '\'' +
                ", BanquetID='" + BanquetID + '\'' +
                ", Acreage='" + Acreage + '\'' +
                ", Length='" + Length + '\'' +
                ", Width='" + Width + '\'' +
                ", Height='" + Height + '\'' +
                ", ShelfType=" + ShelfType +
                '}';
    }
}
