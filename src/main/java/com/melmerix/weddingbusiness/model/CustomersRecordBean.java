/*
 * Holds a paged customer listing: a status message, a total count and a list of per-customer rows,
 * each reached through plain getters and setters that do no checking and no copying. The nested
 * MessageBean carries a numeric code and text, and DataBean holds one customer row. Any field that
 * is never set stays null for objects and 0 for ints.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class CustomersRecordBean {

    private MessageBean Message;
    /**
     * Nothing ties this count to Data.size(), so the two can disagree; use the list itself when
     * the number of rows actually held is needed.
     */
    private int iTotalCount;
    /**
     * Null until setData is called; getData hands back this same list reference, so a caller that
     * edits it changes the bean's contents.
     */
    private List<DataBean> Data;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean message) {
        Message = message;
    }

    public int getITotalCount() {
        return iTotalCount;
    }

    public void setITotalCount(int iTotalCount) {
        this.iTotalCount = iTotalCount;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Status part of the response: Code defaults to 0 and Inform to null until set.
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

    /**
     * One customer row. WeddingDate and TotalMoney are kept as strings exactly as set, so any date
     * comparison or amount arithmetic needs the caller to parse them first.
     */
    public static class DataBean {

        private String Id;
        private String UserId;
        private String Name;
        private String Phone;
        private String WeddingDate;
        private String TotalMoney;
        /**
         * State, OffShelf and IsView are plain int codes with no constants defined here; each
         * defaults to 0, so an unset value cannot be told apart from an explicit 0.
         */
        private int State;
        private int OffShelf;
        private int IsView;
        private String TableNumber;
        private String MealMark;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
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

        public String getWeddingDate() {
            return WeddingDate;
        }

        public void setWeddingDate(String WeddingDate) {
            this.WeddingDate = WeddingDate;
        }

        public String getTotalMoney() {
            return TotalMoney;
        }

        public void setTotalMoney(String TotalMoney) {
            this.TotalMoney = TotalMoney;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public int getOffShelf() {
            return OffShelf;
        }

        public void setOffShelf(int OffShelf) {
            this.OffShelf = OffShelf;
        }

        public int getIsView() {
            return IsView;
        }

        public void setIsView(int IsView) {
            this.IsView = IsView;
        }

        public String getTableNumber() {
            return TableNumber;
        }

        public void setTableNumber(String TableNumber) {
            this.TableNumber = TableNumber;
        }

        public String getMealMark() {
            return MealMark;
        }

        public void setMealMark(String MealMark) {
            this.MealMark = MealMark;
        }
    }
}
