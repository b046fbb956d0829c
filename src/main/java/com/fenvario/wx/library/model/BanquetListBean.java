/*
 * Holds one reply made of a status message, a total count and a list of banquet hall entries, each
 * nested type being a plain holder with getters and setters and no logic. Nothing is computed or
 * checked. Every setter stores the value or reference it is given, and every getter returns it
 * unchanged, so these objects are mutable and share any list passed in. Until set, reference
 * fields are null and int fields are 0.
 */
package com.fenvario.wx.library.model;

import java.util.List;

public class BanquetListBean {

    private MessageBean Message;
    /**
     * iTotalCount is independent of Data because nothing sets it from Data.size(), so the two can
     * disagree, for example a count of 40 beside a list holding 10 entries; code must read
     * whichever one it needs.
     */
    private int iTotalCount;
    private List<DataBean> Data;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    /**
     * Under JavaBeans naming this getter and setter pair exposes a property named ITotalCount
     * rather than iTotalCount. Introspector keeps a name as it is when its first two letters are
     * both capitals, so any tool that looks properties up by name must use that spelling.
     */
    public int getITotalCount() {
        return iTotalCount;
    }

    public void setITotalCount(int iTotalCount) {
        this.iTotalCount = iTotalCount;
    }

    /**
     * Returns the stored list itself, not a copy, so any change made through it is seen by every
     * holder of this object. It is null until setData is called.
     */
    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * MessageBean is a separate nested type in each of these list beans, so although the fields
     * match, this one cannot be passed where another bean's MessageBean is expected.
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
     * The Object-typed fields (Discount, DiscountCharge, ServiceCharge, Address, Phone, Prop)
     * accept any value, so a reader must check the runtime type before casting. The String fields
     * are kept as text, and any arithmetic on them needs parsing that can fail.
     */
    public static class DataBean {

        private String BanquetID;
        private String BanquetHallName;
        private String FloorPrice;
        private int MaxTableCount;
        private String HotelLogo;
        private String Acreage;
        private String Height;
        private int ShelfType;
        private String Collection;
        private String Name;
        private String HeadImg;
        /**
         * MinTableNumber and MaxTableCount are set independently, and nothing ensures the minimum
         * is not above the maximum.
         */
        private int MinTableNumber;
        private Object Discount;
        private int ReservedQuantity;
        private Object DiscountCharge;
        private Object ServiceCharge;
        private Object Address;
        private String FacilitatorId;
        private String UserId;
        private Object Phone;
        private Object Prop;
        /**
         * IsProp is a plain int that the class never links to Prop, so setting one leaves the
         * other as it was.
         */
        private int IsProp;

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

        public String getFloorPrice() {
            return FloorPrice;
        }

        public void setFloorPrice(String FloorPrice) {
            this.FloorPrice = FloorPrice;
        }

        public int getMaxTableCount() {
            return MaxTableCount;
        }

        public void setMaxTableCount(int MaxTableCount) {
            this.MaxTableCount = MaxTableCount;
        }

        public String getHotelLogo() {
            return HotelLogo;
        }

        public void setHotelLogo(String HotelLogo) {
            this.HotelLogo = HotelLogo;
        }

        public String getAcreage() {
            return Acreage;
        }

        public void setAcreage(String Acreage) {
            this.Acreage = Acreage;
        }

        public String getHeight() {
            return Height;
        }

        public void setHeight(String Height) {
            this.Height = Height;
        }

        public int getShelfType() {
            return ShelfType;
        }

        public void setShelfType(int ShelfType) {
            this.ShelfType = ShelfType;
        }

        public String getCollection() {
            return Collection;
        }

        public void setCollection(String Collection) {
            this.Collection = Collection;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public void setHeadImg(String HeadImg) {
            this.HeadImg = HeadImg;
        }

        public int getMinTableNumber() {
            return MinTableNumber;
        }

        public void setMinTableNumber(int MinTableNumber) {
            this.MinTableNumber = MinTableNumber;
        }

        public Object getDiscount() {
            return Discount;
        }

        public void setDiscount(Object Discount) {
            this.Discount = Discount;
        }

        public int getReservedQuantity() {
            return ReservedQuantity;
        }

        public void setReservedQuantity(int ReservedQuantity) {
            this.ReservedQuantity = ReservedQuantity;
        }

        public Object getDiscountCharge() {
            return DiscountCharge;
        }

        public void setDiscountCharge(Object DiscountCharge) {
            this.DiscountCharge = DiscountCharge;
        }

        public Object getServiceCharge() {
            return ServiceCharge;
        }

        public void setServiceCharge(Object ServiceCharge) {
            this.ServiceCharge = ServiceCharge;
        }

        public Object getAddress() {
            return Address;
        }

        public void setAddress(Object Address) {
            this.Address = Address;
        }

        public String getFacilitatorId() {
            return FacilitatorId;
        }

        public void setFacilitatorId(String FacilitatorId) {
            this.FacilitatorId = FacilitatorId;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public Object getPhone() {
            return Phone;
        }

        public void setPhone(Object Phone) {
            this.Phone = Phone;
        }

        public Object getProp() {
            return Prop;
        }

        public void setProp(Object Prop) {
            this.Prop = Prop;
        }

        public int getIsProp() {
            return IsProp;
        }

        public void setIsProp(int IsProp) {
            this.IsProp = IsProp;
        }
    }
}
