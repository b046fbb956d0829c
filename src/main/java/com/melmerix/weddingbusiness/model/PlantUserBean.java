/*
 * Holds a status message, a total and a single result record rather than a list. The record
 * carries text fields for identity, contact, image, creation time and group, plus three double
 * prices. Its fields match those of PlatformBean's result type except that it has no check flag,
 * but the two are separate types, so moving data between them means copying field by field. None
 * of the classes here implements Serializable.
 */
package com.melmerix.weddingbusiness.model;

public class PlantUserBean {

    private MessageBean Message;
    /**
     * One record, not a list. It is null until setResult is called, so callers should check it
     * before reading its fields.
     */
    private ResultBean Result;
    /**
     * Stored alongside the single Result without any link to it, and zero until set.
     */
    private int Total;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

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

    public static class ResultBean {

        private String Id;
        private String Identity;
        private String Name;
        private String Phone;
        private String HeadImg;
        /**
         * CreateTime is text with no date parsing, so its format is whatever the setter received.
         */
        private String CreateTime;
        private String GroupName;
        /**
         * Price0, Price1 and Price2 are doubles defaulting to 0.0, so an unset price cannot be
         * told apart from a real zero. As binary floating point, values such as 0.1 are not stored
         * exactly.
         */
        private double Price0;
        private double Price1;
        private double Price2;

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

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public void setHeadImg(String HeadImg) {
            this.HeadImg = HeadImg;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getGroupName() {
            return GroupName;
        }

        public void setGroupName(String GroupName) {
            this.GroupName = GroupName;
        }

        public double getPrice0() {
            return Price0;
        }

        public void setPrice0(double Price0) {
            this.Price0 = Price0;
        }

        public double getPrice1() {
            return Price1;
        }

        public void setPrice1(double Price1) {
            this.Price1 = Price1;
        }

        public double getPrice2() {
            return Price2;
        }

        public void setPrice2(double Price2) {
            this.Price2 = Price2;
        }
    }
}
