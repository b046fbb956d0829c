/*
 * Carries a response made of a MessageBean status and a list of DataBean records. Each record
 * holds an identifier, a name, phones, an integer amount, time strings and integer codes. The
 * classes only store and return values through getters and setters, and no method computes, checks
 * or orders anything. An unset Data list stays null, so callers iterating it must guard for that.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class SourceSureBean {

    private MessageBean Message;
    private List<DataBean> Data;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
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

        private String CashbackId;
        private String Name;
        private String Phone;
        /**
         * Money here is an int, unlike the text Money in SourceSetMealBean, so only whole values
         * fit and fractional amounts are lost.
         */
        private int Money;
        /**
         * WeddingTime and CreateTime stay raw strings; nothing here parses them or checks their
         * format.
         */
        private String WeddingTime;
        /**
         * State and FromType are bare integer codes that read 0 when never set, which cannot be
         * told apart from an explicit 0.
         */
        private int State;
        private int FromType;
        private String CreateTime;
        private String CustomerPhone;
        private String CustomerExPhone;

        public String getCashbackId() {
            return CashbackId;
        }

        public void setCashbackId(String CashbackId) {
            this.CashbackId = CashbackId;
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

        public int getMoney() {
            return Money;
        }

        public void setMoney(int Money) {
            this.Money = Money;
        }

        public String getWeddingTime() {
            return WeddingTime;
        }

        public void setWeddingTime(String WeddingTime) {
            this.WeddingTime = WeddingTime;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public int getFromType() {
            return FromType;
        }

        public void setFromType(int FromType) {
            this.FromType = FromType;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getCustomerPhone() {
            return CustomerPhone;
        }

        public void setCustomerPhone(String CustomerPhone) {
            this.CustomerPhone = CustomerPhone;
        }

        public String getCustomerExPhone() {
            return CustomerExPhone;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so the bare
         * name on the left is the field. Renaming the parameter to match the field would make this
         * line assign the parameter to itself.
         */
        public void setCustomerExPhone(String customerExPhone) {
            CustomerExPhone = customerExPhone;
        }
    }
}
