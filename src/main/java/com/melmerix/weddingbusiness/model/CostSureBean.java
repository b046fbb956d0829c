/*
 * Holds a response that lists cashback records: a status message and a Data list. Each record
 * carries a cashback id, the person's name and phone, an amount, a wedding time, a money state and
 * source type, a creation time, and voucher and phone fields. Unlike the other list beans here, it
 * has no Total count and names its list Data rather than Result. Values pass through getters and
 * setters untouched, so strings read null and ints read 0 until set.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class CostSureBean {


    /**
     * Message : {"Code":"","Inform":""}
     * Data : [{"CashbackId":"","Name":"","Phone":"","Money":"","WeddingTime":"","MoneyState":1,"MoneyFromType":1,"CreateTime":"","MoneyVoucher":"","MoneyPhone":"","MoneyExPhone":""}]
     */

    private MessageBean Message;
    private List<DataBean> Data;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    /**
     * Returns the stored list itself, which may be null if it was never set; changes made through
     * it affect this bean.
     */
    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Status block for this response only; it is a separate type from the MessageBean classes of
     * the same shape in the other beans.
     */
    public static class MessageBean {
        /**
         * Code :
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
        /**
         * CashbackId :
         * Name :
         * Phone :
         * Money :
         * WeddingTime :
         * MoneyState : 1
         * MoneyFromType : 1
         * CreateTime :
         * MoneyVoucher :
         * MoneyPhone :
         * MoneyExPhone :
         */

        private String CashbackId;
        private String Name;
        private String Phone;
        /**
         * Money is kept as a String, so a total or comparison needs it parsed first: "12.50" must
         * become 12.5 before adding, and Double.parseDouble throws on a null or empty value.
         */
        private String Money;
        private String WeddingTime;
        /**
         * MoneyState and MoneyFromType are int codes whose meanings are not defined in this class;
         * an unset code reads 0.
         */
        private int MoneyState;
        private int MoneyFromType;
        private String CreateTime;
        /**
         * MoneyVoucher, MoneyPhone and MoneyExPhone are kept apart from the record's own Phone
         * field and are set independently of it.
         */
        private String MoneyVoucher;
        private String MoneyPhone;
        private String MoneyExPhone;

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

        public String getMoney() {
            return Money;
        }

        public void setMoney(String Money) {
            this.Money = Money;
        }

        public String getWeddingTime() {
            return WeddingTime;
        }

        public void setWeddingTime(String WeddingTime) {
            this.WeddingTime = WeddingTime;
        }

        public int getMoneyState() {
            return MoneyState;
        }

        public void setMoneyState(int MoneyState) {
            this.MoneyState = MoneyState;
        }

        public int getMoneyFromType() {
            return MoneyFromType;
        }

        public void setMoneyFromType(int MoneyFromType) {
            this.MoneyFromType = MoneyFromType;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getMoneyVoucher() {
            return MoneyVoucher;
        }

        public void setMoneyVoucher(String MoneyVoucher) {
            this.MoneyVoucher = MoneyVoucher;
        }

        public String getMoneyPhone() {
            return MoneyPhone;
        }

        public void setMoneyPhone(String MoneyPhone) {
            this.MoneyPhone = MoneyPhone;
        }

        public String getMoneyExPhone() {
            return MoneyExPhone;
        }

        public void setMoneyExPhone(String MoneyExPhone) {
            this.MoneyExPhone = MoneyExPhone;
        }
    }
}
