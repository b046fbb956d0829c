/*
 * Holds a status message, a total and a list of groups, where each group pairs a Month text with
 * its own list of detail records. The detail record is a wide, flat set of text fields in which
 * only Type is an int, and it has field groups with R_ and T_ prefixes alongside the unprefixed
 * ones. Data flows from outer bean to group to record: getResult gives the groups, and each
 * group's getData gives its records, and any of these may be null if never set. Every level
 * implements Serializable, as Java serialization requires for each object reachable from the outer
 * bean.
 */
package com.melmerix.weddingbusiness.model;

import java.io.Serializable;
import java.util.List;

public class OrderWaitBean implements Serializable {

    private MessageBean Message;
    /**
     * Zero until set. It is stored on its own and is not computed from the number of groups or
     * records.
     */
    private int Total;
    /**
     * Null until setResult runs. The getter returns this same list, so edits through it change the
     * bean.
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
     * A distinct nested type that is not interchangeable with the MessageBean classes of the other
     * beans, even though the fields match. Code defaults to 0 and Inform to null.
     */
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
     * Groups records under one Month value. Nothing here checks that the records in Data belong to
     * that month or that months are unique across the list.
     */
    public static class ResultBean implements Serializable {

        /**
         * Kept as text with no format check.
         */
        private String Month;
        private List<DataBean> Data;

        public String getMonth() {
            return Month;
        }

        public void setMonth(String Month) {
            this.Month = Month;
        }

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        /**
         * One record per entry. Values are stored exactly as set, with no parsing, trimming or
         * validation, so nulls and empty text pass through unchanged.
         */
        public static class DataBean implements Serializable {

            private String MessageId;
            private String ReserveId;
            /**
             * The only int field in the record, so it reads as 0 when never set, while every other
             * field reads as null.
             */
            private int Type;
            private String TransId;
            /**
             * Status is text here, unlike the int Status in the sibling order bean, so comparisons
             * on it must be string comparisons.
             */
            private String Status;
            private String GroomName;
            private String GroomPhone;
            private String BrideName;
            private String BridePhone;
            /**
             * WeddingDate1 and WeddingDate are separate fields with separate accessors. Neither is
             * derived from the other, so both must be set when both are used.
             */
            private String WeddingDate1;
            private String WeddingDate;
            private String Time;
            /**
             * The money amounts EMoney and MealMoney, and TableNumber, are held as text. Callers
             * convert them and must handle null or non-numeric values.
             */
            private String EMoney;
            private String MealMoney;
            private String TableNumber;
            /**
             * The R_ fields mirror several unprefixed ones (Status, WeddingDate1, WeddingDate,
             * Time) but are stored independently, so setting one side never updates the other.
             */
            private String R_Status;
            private String R_WeddingDate1;
            private String R_WeddingDate;
            private String R_Time;
            private String R_Info;
            private String R_Identity;
            private String R_Recommender;
            private String R_BusinessPhone;
            /**
             * The T_ fields, including T_PayAmount and T_PayTime, are likewise plain text with no
             * numeric or date parsing.
             */
            private String T_PayUser;
            private String T_PayPhone;
            private String T_PayAmount;
            private String T_PayTime;

            public String getMessageId() {
                return MessageId;
            }

            public void setMessageId(String messageId) {
                MessageId = messageId;
            }

            public String getReserveId() {
                return ReserveId;
            }

            public void setReserveId(String reserveId) {
                ReserveId = reserveId;
            }

            public int getType() {
                return Type;
            }

            public void setType(int type) {
                Type = type;
            }

            public String getTransId() {
                return TransId;
            }

            public void setTransId(String transId) {
                TransId = transId;
            }

            public String getStatus() {
                return Status;
            }

            public void setStatus(String status) {
                Status = status;
            }

            public String getGroomName() {
                return GroomName;
            }

            public void setGroomName(String groomName) {
                GroomName = groomName;
            }

            public String getGroomPhone() {
                return GroomPhone;
            }

            public void setGroomPhone(String groomPhone) {
                GroomPhone = groomPhone;
            }

            public String getBrideName() {
                return BrideName;
            }

            public void setBrideName(String brideName) {
                BrideName = brideName;
            }

            public String getBridePhone() {
                return BridePhone;
            }

            public void setBridePhone(String bridePhone) {
                BridePhone = bridePhone;
            }

            public String getWeddingDate1() {
                return WeddingDate1;
            }

            public void setWeddingDate1(String weddingDate1) {
                WeddingDate1 = weddingDate1;
            }

            public String getWeddingDate() {
                return WeddingDate;
            }

            public void setWeddingDate(String weddingDate) {
                WeddingDate = weddingDate;
            }

            public String getTime() {
                return Time;
            }

            public void setTime(String time) {
                Time = time;
            }

            public String getEMoney() {
                return EMoney;
            }

            /**
             * This setter alone assigns through this, because its parameter has the same name as
             * the field; without this the line would assign the parameter to itself. The other
             * setters use parameter names that differ from their fields.
             */
            public void setEMoney(String EMoney) {
                this.EMoney = EMoney;
            }

            public String getMealMoney() {
                return MealMoney;
            }

            public void setMealMoney(String mealMoney) {
                MealMoney = mealMoney;
            }

            public String getTableNumber() {
                return TableNumber;
            }

            public void setTableNumber(String tableNumber) {
                TableNumber = tableNumber;
            }

            public String getR_Status() {
                return R_Status;
            }

            public void setR_Status(String r_Status) {
                R_Status = r_Status;
            }

            public String getR_WeddingDate1() {
                return R_WeddingDate1;
            }

            public void setR_WeddingDate1(String r_WeddingDate1) {
                R_WeddingDate1 = r_WeddingDate1;
            }

            public String getR_WeddingDate() {
                return R_WeddingDate;
            }

            public void setR_WeddingDate(String r_WeddingDate) {
                R_WeddingDate = r_WeddingDate;
            }

            public String getR_Time() {
                return R_Time;
            }

            public void setR_Time(String r_Time) {
                R_Time = r_Time;
            }

            public String getR_Info() {
                return R_Info;
            }

            public void setR_Info(String r_Info) {
                R_Info = r_Info;
            }

            public String getR_Identity() {
                return R_Identity;
            }

            public void setR_Identity(String r_Identity) {
                R_Identity = r_Identity;
            }

            public String getR_Recommender() {
                return R_Recommender;
            }

            public void setR_Recommender(String r_Recommender) {
                R_Recommender = r_Recommender;
            }

            public String getR_BusinessPhone() {
                return R_BusinessPhone;
            }

            public void setR_BusinessPhone(String r_BusinessPhone) {
                R_BusinessPhone = r_BusinessPhone;
            }

            public String getT_PayUser() {
                return T_PayUser;
            }

            public void setT_PayUser(String t_PayUser) {
                T_PayUser = t_PayUser;
            }

            public String getT_PayPhone() {
                return T_PayPhone;
            }

            public void setT_PayPhone(String t_PayPhone) {
                T_PayPhone = t_PayPhone;
            }

            public String getT_PayAmount() {
                return T_PayAmount;
            }

            public void setT_PayAmount(String t_PayAmount) {
                T_PayAmount = t_PayAmount;
            }

            public String getT_PayTime() {
                return T_PayTime;
            }

            public void setT_PayTime(String t_PayTime) {
                T_PayTime = t_PayTime;
            }
        }
    }
}
