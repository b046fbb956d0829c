/*
 * Holds an account summary: a status message, an id, a total count, a month label, two money
 * figures and a proportion, plus a Data list of rows with name, phone, wedding date and amount.
 * Getters return the fields unchanged, so nothing is parsed or defaulted; an unset String stays
 * null, and an unset Data list is null rather than empty.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class AccountBean {

    /**
     * Message : {"Code":0,"Inform":null}
     * Id : c6af3276-2bfc-470b-9126-6d7d52f9db59
     * iTotalCount : null
     * Month : 2016年6月
     * PTMoney : 1100.00
     * KHMoney : 2000.00
     * Proportion : 3.1
     */

    private MessageBean Message;
    private String Id;
    /**
     * Kept as a String rather than an int because the sample payload shows it as null, which an
     * int field cannot hold.
     */
    private String iTotalCount;
    private String Month;
    /**
     * The money figures and Proportion are text such as "1100.00" in the sample; parse them before
     * any arithmetic.
     */
    private String PTMoney;
    private String KHMoney;
    private String Proportion;
    private List<DataBean> Data;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean message) {
        Message = message;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getiTotalCount() {
        return iTotalCount;
    }

    public void setiTotalCount(String iTotalCount) {
        this.iTotalCount = iTotalCount;
    }

    public String getMonth() {
        return Month;
    }

    public void setMonth(String Month) {
        this.Month = Month;
    }

    public String getPTMoney() {
        return PTMoney;
    }

    public void setPTMoney(String PTMoney) {
        this.PTMoney = PTMoney;
    }

    public String getKHMoney() {
        return KHMoney;
    }

    public void setKHMoney(String KHMoney) {
        this.KHMoney = KHMoney;
    }

    public String getProportion() {
        return Proportion;
    }

    public void setProportion(String Proportion) {
        this.Proportion = Proportion;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Status part of the response; Code is an int, so it reads 0 both when the payload sends 0 and
     * when it omits the key.
     */
    public static class MessageBean {
        /**
         * Code : 0
         * Inform : null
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
     * One row of the Data list; only WeddingDate and Money appear in the sample, and Name and
     * Phone stay null when a row lacks them.
     */
    public static class DataBean {
        /**
         * WeddingDate : 2016年6月28日
         * Money : 150.00
         */

        private String Name;
        private String Phone;
        private String WeddingDate;
        private String Money;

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

        public String getWeddingDate() {
            return WeddingDate;
        }

        public void setWeddingDate(String WeddingDate) {
            this.WeddingDate = WeddingDate;
        }

        public String getMoney() {
            return Money;
        }

        public void setMoney(String Money) {
            this.Money = Money;
        }
    }
}
