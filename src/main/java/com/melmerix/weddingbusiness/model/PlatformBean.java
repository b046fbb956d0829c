/*
 * Holds a status message, a total and a list of result records. Each record has text fields for
 * identity, contact, image, creation time and group, three double prices and a check flag. Getters
 * return the stored objects themselves, so edits through a returned list or record change this
 * bean. Every class here implements Serializable, as Java serialization requires for each object
 * reachable from the outer bean.
 */
package com.melmerix.weddingbusiness.model;

import java.io.Serializable;
import java.util.List;

public class PlatformBean implements Serializable {

    private MessageBean Message;
    /**
     * Zero until set, and not derived from the size of Result.
     */
    private int Total;
    private List<ResultBean> Result;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public static class MessageBean implements Serializable {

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
     * Has the same data fields as the result type in PlantUserBean but is a separate class, so
     * values must be copied across by hand.
     */
    public static class ResultBean implements Serializable {

        private String Id;
        private String Identity;
        private String Name;
        private String Phone;
        private String HeadImg;
        private String CreateTime;
        private String GroupName;
        /**
         * The three prices are doubles defaulting to 0.0, so an unset price reads the same as
         * zero. Decimal amounts such as 0.1 are held only approximately.
         */
        private double Price0;
        private double Price1;
        private double Price2;

        /**
         * Sits apart from the data fields. It starts false and changes only through setCheck, and
         * because there is no equals or hashCode it plays no part in comparing records.
         */
        private boolean isCheck;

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

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
