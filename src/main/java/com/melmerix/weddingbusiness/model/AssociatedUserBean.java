/*
 * Models a list of wedding records linked to a user: a status message, a Total count and a Result
 * list whose entries carry bride and groom names and phones, a wedding date, a time-of-day label,
 * a banquet name and a nickname. All record values are Strings passed through unchanged, and unset
 * object fields stay null.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class AssociatedUserBean {

    /**
     * Message : {"Code":0,"Inform":null}
     * Total : 7
     */

    private MessageBean Message;
    /**
     * Total is a separate int, not derived from Result, so nothing here keeps it equal to
     * Result.size(); in the sample Total is 7.
     */
    private int Total;
    /**
     * Null until set; getResult returns this same list object, so changes a caller makes to it
     * show up in this bean.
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
     * Code is an int and reads 0 when unset; Inform is a String and may be null, as in the sample.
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
     * Each entry stores the wedding date and time of day as display text in the sample's form, so
     * ordering entries by these fields needs parsing first.
     */
    public static class ResultBean {
        /**
         * Id : 53b5da97-0e48-4822-8e67-03af2eb78729
         * WeddingDate : 2017年5月30日
         * Time : 中午
         * BanquetName : 商厦宴会厅
         */

        private String Id;
        private String BrideName;
        private String BridePhone;
        private String GroomName;
        private String GroomPhone;
        private String WeddingDate;
        private String Time;
        private String BanquetName;
        /**
         * NickName is assigned from a lower-case parameter without this., unlike the other
         * setters; both forms write the field of this object.
         */
        private String NickName;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getBrideName() {
            return BrideName;
        }

        public void setBrideName(String BrideName) {
            this.BrideName = BrideName;
        }

        public String getBridePhone() {
            return BridePhone;
        }

        public void setBridePhone(String BridePhone) {
            this.BridePhone = BridePhone;
        }

        public String getGroomName() {
            return GroomName;
        }

        public void setGroomName(String GroomName) {
            this.GroomName = GroomName;
        }

        public String getGroomPhone() {
            return GroomPhone;
        }

        public void setGroomPhone(String GroomPhone) {
            this.GroomPhone = GroomPhone;
        }

        public String getWeddingDate() {
            return WeddingDate;
        }

        public void setWeddingDate(String WeddingDate) {
            this.WeddingDate = WeddingDate;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }

        public String getBanquetName() {
            return BanquetName;
        }

        public void setBanquetName(String BanquetName) {
            this.BanquetName = BanquetName;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }
    }
}
