/*
 * Holds a status message and a list of entries, each pairing a business identity and name with two
 * proportion values and a balance, all kept as text. There is no total field, so the count is the
 * size of Data, which is null until set.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class RateBean {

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
     * No equals or hashCode, so two entries with the same BusinessId are still distinct objects in
     * a list or set.
     */
    public static class DataBean {

        private String Id;
        private String BusinessId;
        private String BusinessName;
        /**
         * Proportion, ToUserProportion and Balance are strings, so arithmetic needs parsing first
         * and must allow for null or non-numeric text. Nothing here checks how the two proportions
         * relate.
         */
        private String Proportion;
        private String ToUserProportion;
        private String Balance;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getBusinessId() {
            return BusinessId;
        }

        public void setBusinessId(String BusinessId) {
            this.BusinessId = BusinessId;
        }

        public String getBusinessName() {
            return BusinessName;
        }

        public void setBusinessName(String BusinessName) {
            this.BusinessName = BusinessName;
        }

        public String getProportion() {
            return Proportion;
        }

        public void setProportion(String Proportion) {
            this.Proportion = Proportion;
        }

        public String getToUserProportion() {
            return ToUserProportion;
        }

        public void setToUserProportion(String ToUserProportion) {
            this.ToUserProportion = ToUserProportion;
        }

        public String getBalance() {
            return Balance;
        }

        public void setBalance(String Balance) {
            this.Balance = Balance;
        }
    }
}
