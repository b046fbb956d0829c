/*
 * Describes a banquet hall and its hotel for display: status, names and logo, a content link, room
 * dimensions, table limits, prices and charges, counters, an address, a shelf type and a list of
 * images. All members are stored values, and no method derives one from another or checks them, so
 * nothing keeps MinTableCount at or below MaxTableCount. Sizes and money are strings, while counts
 * and table limits are ints that default to 0 when a value is absent. A nested MessageBean mirrors
 * the sample status shape, yet the Message field is typed ResultCode.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

import java.util.List;

public class  ResultHotelBanquetInfo{


    /**
     * Message : {"Code":1,"Inform":"请求成功"}
     * TypeContent : 中高档中餐
     * TypeContentUrl : 19faf39c5af741e.htm
     * HotelLogo : fbed488c-00c9-4c6b-ba6d-70031c78e959.png
     * TypeQuestion : 婚礼亮点
     * Acreage : 555
     * Length : 30
     * Width : 18
     * Height : 2.8
     * Column : 20
     * MaxTableCount : 55
     * MinTableCount : 10
     * FloorPrice : 600.00
     * FacilitatorId : EB833478-C109-2557-9FB9-C71E9D2CCAAA
     * CaseInfoCount : 0
     * DynamicCount : 0
     * SalesVolume : 3
     * BanquetID : A1792DFD-F8B1-44FA-8A67-776518D6D96F
     * ServiceCharge : 300.00
     * DiscountCharge : 200.00
     * Data : [{"ImgId":"00b52037-8527-4a3f-9bfd-5fbf8518331b","ImgUrl":"2ca3a61661a641a.jpg"},{"ImgId":"7abefd94-65f5-49df-a7d5-004106c56a1f","ImgUrl":"cb311b704efc4e1.jpg"}]
     */

    private ResultCode Message;
    /**
     * TypeContent is display text, while TypeContentUrl holds a bare page file name in the sample
     * rather than a full address.
     */
    private String TypeContent;
    private String TypeContentUrl;
    /**
     * The sample value is an image file name only, with no host or path.
     */
    private String HotelLogo;
    private String HotelName;
    private String BanquetHallName;
    private String TypeQuestion;
    /**
     * Acreage, Length, Width and Height are strings even where the sample shows decimals, so parse
     * them before computing or comparing sizes. In the sample, 30 by 18 gives 540 rather than the
     * stored Acreage of 555, so the area is not derived from the sides.
     */
    private String Acreage;
    private String Length;
    private String Width;
    private String Height;
    /**
     * An int count that reads 0 when the value is absent.
     */
    private int Column;
    /**
     * The table limits are ints, 10 to 55 in the sample; a caller validating a requested count
     * must check both bounds itself, because no method here does.
     */
    private int MaxTableCount;
    private int MinTableCount;
    /**
     * FloorPrice, ServiceCharge and DiscountCharge are decimal strings in the sample and need
     * parsing before any price calculation.
     */
    private String FloorPrice;
    private String FacilitatorId;
    /**
     * CaseInfoCount, DynamicCount and SalesVolume are counters supplied with the data; nothing
     * here increments them.
     */
    private int CaseInfoCount;
    private int DynamicCount;
    private int SalesVolume;
    /**
     * The field and key use ID in capitals, unlike the other Id fields in this package, so keep
     * that casing to match the payload.
     */
    private String BanquetID;
    private String ServiceCharge;
    private String DiscountCharge;
    private String Address;
    /**
     * Not in the sample above; it is a string like the other money fields and stays null when
     * absent.
     */
    private String EarnestMoney;

    public String getEarnestMoney() {
        return EarnestMoney;
    }

    public void setEarnestMoney(String earnestMoney) {
        EarnestMoney = earnestMoney;
    }

    /**
     * Has a getter but no setter, so it is filled only by reflection and otherwise reads 0.
     */
    private int ShelfType;

    public int getShelfType() {
        return ShelfType;
    }

    /**
     * Data : [{"ImgId":"","ImgUrl":""},{"ImgId":"","ImgUrl":""}]
     */

    private List<DataBean> Data;

    public ResultCode getMessage() {
        return Message;
    }

    public void setMessage(ResultCode message) {
        Message = message;
    }

    public String getBanquetID() {
        return BanquetID;
    }

    public void setBanquetID(String BanquetID) {
        this.BanquetID = BanquetID;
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

    public String getTypeContent() {
        return TypeContent;
    }

    public void setTypeContent(String typeContent) {
        TypeContent = typeContent;
    }

    public String getTypeContentUrl() {
        return TypeContentUrl;
    }

    public void setTypeContentUrl(String typeContentUrl) {
        TypeContentUrl = typeContentUrl;
    }

    public String getHotelLogo() {
        return HotelLogo;
    }

    public void setHotelLogo(String hotelLogo) {
        HotelLogo = hotelLogo;
    }

    public String getHotelName() {
        return HotelName;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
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

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getMinTableCount() {
        return MinTableCount;
    }

    public void setMinTableCount(int minTableCount) {
        MinTableCount = minTableCount;
    }

    public int getCaseInfoCount() {
        return CaseInfoCount;
    }

    public void setCaseInfoCount(int caseInfoCount) {
        CaseInfoCount = caseInfoCount;
    }

    public int getDynamicCount() {
        return DynamicCount;
    }

    public void setDynamicCount(int dynamicCount) {
        DynamicCount = dynamicCount;
    }

    public int getSalesVolume() {
        return SalesVolume;
    }

    public void setSalesVolume(int salesVolume) {
        SalesVolume = salesVolume;
    }

    public int getColumn() {
        return Column;
    }

    public void setColumn(int column) {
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

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * A Code/Inform pair shaped like the sample status; the Message field uses ResultCode instead,
     * so filling one never fills the other.
     */
    public static class MessageBean {
        /**
         * Code : 1
         * Inform : 请求成功
         */

        private int Code;
        private String Inform;

        public int getCode() {
            return Code;
        }

        public void setCode(int Code) {
            this.Code = Code;
        }

        public String getInform() {
            return Inform;
        }

        public void setInform(String Inform) {
            this.Inform = Inform;
        }
    }

    /**
     * One image: ImgId identifies it and ImgUrl holds its file name, which has no host or path in
     * the sample.
     */
    public static class DataBean {
        /**
         * ImgId :
         * ImgUrl :
         */

        private String ImgId;
        private String ImgUrl;

        public String getImgId() {
            return ImgId;
        }

        public void setImgId(String ImgId) {
            this.ImgId = ImgId;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }
    }
}
