/*
 * Carries a list response with a MessageBean status, an iTotalCount figure, an Img string and a
 * list of DataBean entries. Each entry holds identity, contact, date, area and source strings plus
 * several integer type and state codes. The classes only store values through getters and setters,
 * and iTotalCount is never compared with the size of Data. Unset strings and lists read as null
 * and unset ints as 0, so a missing code and a code of 0 look the same.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class TouristSourceBean {

    private MessageBean Message;
    private int iTotalCount;
    /**
     * Img is held at the response level, outside any DataBean, so single entries carry no image
     * value of their own.
     */
    private String Img;
    private List<DataBean> Data;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public int getITotalCount() {
        return iTotalCount;
    }

    public void setITotalCount(int iTotalCount) {
        this.iTotalCount = iTotalCount;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class MessageBean {
        /**
         * Code : 0
         * Inform :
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

    public static class DataBean {

        private String Id;
        /**
         * Identity and IdentityId are stored separately; setting one leaves the other unchanged,
         * and nothing checks that they agree.
         */
        private String Identity;
        private String IdentityId;
        private String Phone;
        private String WeddingTime;
        private String Name;
        private int DistributionType;
        private String Meno;
        private String FacilitatorName;
        /**
         * State is a bare integer code; an entry whose source never sets it reads 0.
         */
        private int State;
        /**
         * TablesNumber and MealMark are ints here but strings in TouristApplyBean and
         * SureRecordProgressBean. Copying them across beans needs conversion, and values that are
         * not numbers cannot be held here.
         */
        private int TablesNumber;
        private int MealMark;
        private String Time;
        private String Area;
        private String Source;
        /**
         * ApplyType, RegistrationType, TouristType and SourceCheck are independent integer codes
         * with no listed values, and each reads 0 until set.
         */
        private int ApplyType;
        private int RegistrationType;
        private int TouristType;
        private int SourceCheck;
        /**
         * OperaPhone is a separate string beside Phone; the two are never compared or merged here.
         */
        private String OperaPhone;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getIdentity() {
            return Identity;
        }

        public void setIdentity(String Identity) {
            this.Identity = Identity;
        }

        public String getIdentityId() {
            return IdentityId;
        }

        public void setIdentityId(String IdentityId) {
            this.IdentityId = IdentityId;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getWeddingTime() {
            return WeddingTime;
        }

        public void setWeddingTime(String WeddingTime) {
            this.WeddingTime = WeddingTime;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getDistributionType() {
            return DistributionType;
        }

        public void setDistributionType(int DistributionType) {
            this.DistributionType = DistributionType;
        }

        public String getMeno() {
            return Meno;
        }

        public void setMeno(String Meno) {
            this.Meno = Meno;
        }

        public String getFacilitatorName() {
            return FacilitatorName;
        }

        public void setFacilitatorName(String FacilitatorName) {
            this.FacilitatorName = FacilitatorName;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public int getTablesNumber() {
            return TablesNumber;
        }

        public void setTablesNumber(int TablesNumber) {
            this.TablesNumber = TablesNumber;
        }

        public int getMealMark() {
            return MealMark;
        }

        public void setMealMark(int MealMark) {
            this.MealMark = MealMark;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }

        public String getArea() {
            return Area;
        }

        public void setArea(String Area) {
            this.Area = Area;
        }

        public String getSource() {
            return Source;
        }

        public void setSource(String Source) {
            this.Source = Source;
        }

        public int getApplyType() {
            return ApplyType;
        }

        public void setApplyType(int ApplyType) {
            this.ApplyType = ApplyType;
        }

        public int getRegistrationType() {
            return RegistrationType;
        }

        public void setRegistrationType(int RegistrationType) {
            this.RegistrationType = RegistrationType;
        }

        public int getTouristType() {
            return TouristType;
        }

        public void setTouristType(int TouristType) {
            this.TouristType = TouristType;
        }

        public int getSourceCheck() {
            return SourceCheck;
        }

        /**
         * The parameter name differs from the field only in the case of its first letter, so the
         * bare name on the left is the field. setOperaPhone below relies on the same pattern, and
         * renaming either parameter to match its field would stop the field from being set.
         */
        public void setSourceCheck(int sourceCheck) {
            SourceCheck = sourceCheck;
        }

        public String getOperaPhone() {
            return OperaPhone;
        }

        public void setOperaPhone(String operaPhone) {
            OperaPhone = operaPhone;
        }
    }
}
