/*
 * Holds one banquet hall's details together with a status message: hall and hotel names, contact
 * and address fields, dimensions, a table-count range, several counters, charges and a list of
 * image entries. Every member is a plain getter or setter with no checks and no derived values.
 * Objects that are never set stay null, and ints and doubles stay 0.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class EditBanquetBean {

    private MessageBean Message;
    private String BanquetID;
    private String BanquetHallName;
    /**
     * MaxTableCount and MinTableCount are independent ints, and nothing checks that the minimum
     * does not exceed the maximum.
     */
    private int MaxTableCount;
    private String TypeContent;
    private String HotelLogo;
    private String HotelName;
    private String TypeQuestion;
    private String FacilitatorId;
    private String Phone;
    /**
     * Acreage, Length, Width and Height are strings stored as given, so any arithmetic needs the
     * caller to parse them, and a null or non-numeric value fails at that point rather than here.
     */
    private String Acreage;
    private String Length;
    private String Width;
    private String Height;
    private String Address;
    private int MinTableCount;
    /**
     * CaseInfoCount, DynamicCount and SalesVolume default to 0, so a count that was never set
     * reads the same as a real zero.
     */
    private int CaseInfoCount;
    private int DynamicCount;
    private int SalesVolume;
    /**
     * Column and ShelfType are int codes with no constants defined here, and both default to 0.
     */
    private int Column;
    private int ShelfType;
    /**
     * ServiceCharge and DiscountCharge are strings while ToProp and EarnestMoney are doubles, so
     * combining them in one calculation needs a conversion first.
     */
    private String ServiceCharge;
    private String DiscountCharge;
    /**
     * A double holds binary fractions, so a value such as 0.1 is not exact; keep that in mind when
     * comparing or summing these values.
     */
    private double ToProp;
    private double EarnestMoney;
    /**
     * List of image entries, each an ImgId/ImgUrl pair; it is null until set, and getData returns
     * the stored reference itself.
     */
    private List<DataBean> Data;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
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

    public void setBanquetHallName(String BanquetHallName) {
        this.BanquetHallName = BanquetHallName;
    }

    public int getMaxTableCount() {
        return MaxTableCount;
    }

    public void setMaxTableCount(int MaxTableCount) {
        this.MaxTableCount = MaxTableCount;
    }

    public String getTypeContent() {
        return TypeContent;
    }

    public void setTypeContent(String TypeContent) {
        this.TypeContent = TypeContent;
    }

    public String getHotelLogo() {
        return HotelLogo;
    }

    public void setHotelLogo(String HotelLogo) {
        this.HotelLogo = HotelLogo;
    }

    public String getHotelName() {
        return HotelName;
    }

    public void setHotelName(String HotelName) {
        this.HotelName = HotelName;
    }

    public String getTypeQuestion() {
        return TypeQuestion;
    }

    public void setTypeQuestion(String TypeQuestion) {
        this.TypeQuestion = TypeQuestion;
    }

    public String getFacilitatorId() {
        return FacilitatorId;
    }

    public void setFacilitatorId(String FacilitatorId) {
        this.FacilitatorId = FacilitatorId;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getAcreage() {
        return Acreage;
    }

    public void setAcreage(String Acreage) {
        this.Acreage = Acreage;
    }

    public String getLength() {
        return Length;
    }

    public void setLength(String Length) {
        this.Length = Length;
    }

    public String getWidth() {
        return Width;
    }

    public void setWidth(String Width) {
        this.Width = Width;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String Height) {
        this.Height = Height;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public int getMinTableCount() {
        return MinTableCount;
    }

    public void setMinTableCount(int MinTableCount) {
        this.MinTableCount = MinTableCount;
    }

    public int getCaseInfoCount() {
        return CaseInfoCount;
    }

    public void setCaseInfoCount(int CaseInfoCount) {
        this.CaseInfoCount = CaseInfoCount;
    }

    public int getDynamicCount() {
        return DynamicCount;
    }

    public void setDynamicCount(int DynamicCount) {
        this.DynamicCount = DynamicCount;
    }

    public int getSalesVolume() {
        return SalesVolume;
    }

    public void setSalesVolume(int SalesVolume) {
        this.SalesVolume = SalesVolume;
    }

    public int getColumn() {
        return Column;
    }

    public void setColumn(int Column) {
        this.Column = Column;
    }

    public int getShelfType() {
        return ShelfType;
    }

    public void setShelfType(int ShelfType) {
        this.ShelfType = ShelfType;
    }

    public String getServiceCharge() {
        return ServiceCharge;
    }

    public void setServiceCharge(String ServiceCharge) {
        this.ServiceCharge = ServiceCharge;
    }

    public String getDiscountCharge() {
        return DiscountCharge;
    }

    public void setDiscountCharge(String DiscountCharge) {
        this.DiscountCharge = DiscountCharge;
    }

    public double getToProp() {
        return ToProp;
    }

    public void setToProp(double ToProp) {
        this.ToProp = ToProp;
    }

    public double getEarnestMoney() {
        return EarnestMoney;
    }

    public void setEarnestMoney(double EarnestMoney) {
        this.EarnestMoney = EarnestMoney;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Each bean declares its own MessageBean with the same shape, so these are separate types and
     * cannot be used in place of one another.
     */
    public static class MessageBean {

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
     * One image entry, holding its id and URL as plain strings.
     */
    public static class DataBean {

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
