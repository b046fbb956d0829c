/*
 * Holds a status message, a total and a list of result records, where each record is a flat set of
 * text fields plus two integer status fields. The nested MessageBean is its own type, separate
 * from the same-named classes in the other beans of this package, so instances cannot be passed
 * between them without copying the fields. Unlike some sibling beans, neither the outer class nor
 * its nested types implement Serializable.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class OrderOtherBean {

    private MessageBean Message;
    /**
     * Zero until set, and independent of the size of Result, which may be null.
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

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes records changes
     * this bean.
     */
    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * Code defaults to 0 and Inform to null when not set.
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

    public static class ResultBean {

        private String Id;
        /**
         * Dates and the money amounts EMoney and TMoney are all kept as text, so no format or
         * numeric check happens here. Callers parse them and must allow for null.
         */
        private String WeddingDate;
        private String HotelBanquetl;
        private String GroomInfo;
        private String BridgeInfo;
        private String YiDing;
        private String EMoney;
        private String TMoney;
        private String GroomPhone;
        private String BridgePhone;
        private String Source;
        /**
         * Status is an int defaulting to 0, while StatusText holds text that is set separately.
         * Nothing here keeps the two in step.
         */
        private int Status;
        private String StatusText;
        /**
         * Also an int with default 0, set independently of Status.
         */
        private int ShowStatus;

        public String getGroomPhone() {
            return GroomPhone;
        }

        public void setGroomPhone(String groomPhone) {
            GroomPhone = groomPhone;
        }

        public String getBridgePhone() {
            return BridgePhone;
        }

        public void setBridgePhone(String bridgePhone) {
            BridgePhone = bridgePhone;
        }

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

        public String getHotelBanquetl() {
            return HotelBanquetl;
        }

        public void setHotelBanquetl(String HotelBanquetl) {
            this.HotelBanquetl = HotelBanquetl;
        }

        public String getGroomInfo() {
            return GroomInfo;
        }

        public void setGroomInfo(String GroomInfo) {
            this.GroomInfo = GroomInfo;
        }

        public String getBridgeInfo() {
            return BridgeInfo;
        }

        public void setBridgeInfo(String BridgeInfo) {
            this.BridgeInfo = BridgeInfo;
        }

        public String getYiDing() {
            return YiDing;
        }

        public void setYiDing(String YiDing) {
            this.YiDing = YiDing;
        }

        public String getEMoney() {
            return EMoney;
        }

        public void setEMoney(String EMoney) {
            this.EMoney = EMoney;
        }

        public String getTMoney() {
            return TMoney;
        }

        public void setTMoney(String TMoney) {
            this.TMoney = TMoney;
        }

        public String getSource() {
            return Source;
        }

        public void setSource(String Source) {
            this.Source = Source;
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

        public int getShowStatus() {
            return ShowStatus;
        }

        public void setShowStatus(int ShowStatus) {
            this.ShowStatus = ShowStatus;
        }
    }
}
