/*
 * Collects the input for adding a banquet hall: name, floor price, table count range, a type
 * question and content, a facilitator id, area and dimensions as text, a column value, and
 * service, discount and deposit charges. The eleven-argument constructor fills the core fields and
 * leaves TypeContent, ServiceCharge, DiscountCharge and EarnestMoney null until their setters run;
 * the no-argument constructor leaves every field null or 0.
 */
package com.melmerix.weddingbusiness.model;

public class BeanAddBanquetHallInfo {
    //BanquetHallName":"大厅","FloorPrice":"500","MaxTableCount":10,"MinTableCount":5,"TypeQuestion":"1",
    // "FacilitatorId":"bcb01fa9-e8d7-4c39-9c97-d5d2de988f50","Acreage":"13∗3","Length":"2","Width":"4","Height":"5","Column":"6"}
    private String BanquetHallName;
    /**
     * Prices and dimensions are Strings, matching the quoted values in the sample above such as
     * "500" and "2", so they are stored as given without number formatting.
     */
    private String FloorPrice;
    /**
     * Both table counts are ints stored as given with no range check, so nothing keeps
     * MinTableCount at or below MaxTableCount.
     */
    private int MaxTableCount;
    private int MinTableCount;
    private String TypeContent;
    private String TypeQuestion;
    private String FacilitatorId;
    private String Acreage;
    private String Length;
    private String Width;
    private String Height;
    private String Column;
    private String ServiceCharge;
    private String DiscountCharge;
    private String EarnestMoney;


    //添加正式宴会厅对象的构造方法
    public BeanAddBanquetHallInfo(String banquetHallName, String floorPrice, int maxTableCount, int minTableCount, String typeQuestion, String facilitatorId, String acreage, String length, String width, String height, String column) {
        // Parameters run name, floor price, max count, min count, type question, facilitator id,
        // acreage, length, width, height, column; the last seven are consecutive Strings, so a
        // swapped pair still compiles and stores the wrong value.
        BanquetHallName = banquetHallName;
        FloorPrice = floorPrice;
        MaxTableCount = maxTableCount;
        MinTableCount = minTableCount;
        TypeQuestion = typeQuestion;
        FacilitatorId = facilitatorId;
        Acreage = acreage;
        Length = length;
        Width = width;
        Height = height;
        Column = column;
    }

    /**
     * Leaves every field at its default for filling through setters; a hall built this way prints
     * MaxTableCount=0 and null strings from toString.
     */
    public BeanAddBanquetHallInfo() {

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

    public String getTypeContent() {
        return TypeContent;
    }

    public void setTypeContent(String typeContent) {
        TypeContent = typeContent;
    }

    public String getTypeQuestion() {
        return TypeQuestion;
    }

    public void setTypeQuestion(String typeQuestion) {
        TypeQuestion = typeQuestion;
    }

    public String getFacilitatorId() {
        return FacilitatorId;
    }

    public void setFacilitatorId(String facilitatorId) {
        FacilitatorId = facilitatorId;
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

    public String getColumn() {
        return Column;
    }

    public void setColumn(String column) {
        Column = column;
    }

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

    @Override
    public String toString() {
        // Omits TypeContent, ServiceCharge, DiscountCharge and EarnestMoney, so log output built
        // from it does not show those four values even when they are set.
        return "BeanAddBanquetHallInfo{" +
                "BanquetHallName='" + BanquetHallName + '\'' +
                ", FloorPrice='" + FloorPrice + '\'' +
                ", MaxTableCount=" + MaxTableCount +
                ", MinTableCount=" + MinTableCount +
                ", TypeQuestion='" + TypeQuestion + '\'' +
                ", FacilitatorId='" + FacilitatorId + '\'' +
                ", Acreage='" + Acreage + '\'' +
                ", Length='" + Length + '\'' +
                ", Width='" + Width + '\'' +
                ", Height='" + Height + '\'' +
                ", Column='" + Column + '\'' +
                '}';
    }


}
