/*
 * Holds a reserved-order response made of three parts: a Message with a numeric Code and an Inform
 * text, a Total count, and a Result list of ResultBean rows. The outer object only stores and
 * returns these values through plain getters and setters, and it checks and computes nothing.
 * Total is stored apart from Result rather than derived from the list size, so the sample's 12
 * need not equal the number of rows received. The capitalised field names spell the keys shown in
 * the sample comments.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class ReservedOrderBean {

    /**
     * Message : {"Code":1,"Inform":"请求成功"}
     * Total : 12
     */

    private MessageBean Message;
    /**
     * Left at 0 when never set, so a count of zero and an absent count look the same.
     */
    private int Total;
    /**
     * Null until set, so callers iterating it must check for null first; an empty list and a
     * missing list are different cases.
     */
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

    /**
     * Status pair with a numeric code and a message text; the sample shows Code 1 with a success
     * text, but this class attaches no meaning to any code value.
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
     * One reserved-order row; every reference field starts null and every numeric field starts at
     * zero until filled.
     */
    public static class ResultBean {
        /**
         * Id : C4611BAC-63CB-4E55-A426-0000D38251BA
         * WeddingDate : 2017-04-15 00:00:00.0
         * IdentityName : 女方父母
         * Identity : 26E29610-9B86-E611-8DCB-00FF6959C6BF
         * Info : 2000.00
         * InfoData : 0213cbf5-14c7-4d29-ae91-8462d2ace848.jpg
         * Status : 0
         * StatusText : 未联系
         * FeedBack : 0
         * FeedBackText : 未填写
         */

        private String Id;
        /**
         * Kept as text in the sample's date-time layout rather than as a date type, so sorting by
         * it is textual unless it is parsed first.
         */
        private String WeddingDate;
        private String IdentityName;
        /**
         * Identity holds an identifier and IdentityName its readable label; they are set
         * independently and nothing keeps them consistent.
         */
        private String Identity;
        private String Name;
        private String Phone;
        /**
         * A string even though the sample value is a decimal amount, so convert it before doing
         * any arithmetic.
         */
        private String Info;
        /**
         * The sample value is a bare image file name with no host or path.
         */
        private String InfoData;
        /**
         * Status and FeedBack carry numeric states while StatusText and FeedBackText carry display
         * text for them; nothing here keeps each pair in step, so update both together.
         */
        private int Status;
        private String StatusText;
        private int FeedBack;
        private String FeedBackText;
        /**
         * Price0, Price1 and Price2 are doubles that default to 0.0 and have no sample value
         * above; this class defines no order or relation among them.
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

        public String getWeddingDate() {
            return WeddingDate;
        }

        public void setWeddingDate(String WeddingDate) {
            this.WeddingDate = WeddingDate;
        }

        public String getIdentityName() {
            return IdentityName;
        }

        public void setIdentityName(String IdentityName) {
            this.IdentityName = IdentityName;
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

        public String getInfo() {
            return Info;
        }

        public void setInfo(String Info) {
            this.Info = Info;
        }

        public String getInfoData() {
            return InfoData;
        }

        public void setInfoData(String InfoData) {
            this.InfoData = InfoData;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getStatusText() {
            return StatusText;
        }

        public void setStatusText(String StatusText) {
            this.StatusText = StatusText;
        }

        public int getFeedBack() {
            return FeedBack;
        }

        public void setFeedBack(int FeedBack) {
            this.FeedBack = FeedBack;
        }

        public String getFeedBackText() {
            return FeedBackText;
        }

        public void setFeedBackText(String FeedBackText) {
            this.FeedBackText = FeedBackText;
        }


        public double getPrice0() {
            return Price0;
        }

        /**
         * The parameter differs from the field only in letter case, so the bare assignment writes
         * the field without needing this.
         */
        public void setPrice0(double price0) {
            Price0 = price0;
        }

        public double getPrice1() {
            return Price1;
        }

        public void setPrice1(double price1) {
            Price1 = price1;
        }

        public double getPrice2() {
            return Price2;
        }

        public void setPrice2(double price2) {
            Price2 = price2;
        }
    }
}
