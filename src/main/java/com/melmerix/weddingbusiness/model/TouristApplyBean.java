/*
 * Carries a list response: a MessageBean status, an iTotalCount figure and a list of DataBean
 * entries. Each entry has contact, area, time, table and meal fields. All members are plain
 * getters and setters with no computation, and iTotalCount is never checked against the size of
 * Data. Unset strings and lists read as null, and unset numbers as 0.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

/**
 * 游客申请列表描述
 */

public class TouristApplyBean {

    private MessageBean Message;
    /**
     * The accessors are getITotalCount and setITotalCount with a capital I, so the field and
     * accessor names differ in the case of the field's first letter.
     */
    private int iTotalCount;
    private List<DataBean> Data;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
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

        private String Id;
        private String Phone;
        private String Name;
        private int DistributionType;
        private String FacilitatorName;
        /**
         * Proportion is a double, so a value like 0.1 is stored as a binary approximation, and
         * exact decimal output needs rounding by the caller.
         */
        private double Proportion;
        private String AreaName;
        private String Time;
        private String Weddtime;
        /**
         * TablesNumber and MealMark are strings here but ints in TouristSourceBean, so copying
         * values between the two needs parsing or formatting.
         */
        private String TablesNumber;
        private String MealMark;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getDistributionType() {
            return DistributionType;
        }

        public void setDistributionType(int DistributionType) {
            this.DistributionType = DistributionType;
        }

        public String getFacilitatorName() {
            return FacilitatorName;
        }

        public void setFacilitatorName(String FacilitatorName) {
            this.FacilitatorName = FacilitatorName;
        }

        public double getProportion() {
            return Proportion;
        }

        public void setProportion(double Proportion) {
            this.Proportion = Proportion;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }

        public String getTime() {
            return Time;
        }

        /**
         * This parameter and the ones in the setters below differ from their fields only in case,
         * so the bare name on the left is the field. Renaming a parameter to match its field would
         * silently stop the field from being set.
         */
        public void setTime(String time) {
            Time = time;
        }

        public String getWeddtime() {
            return Weddtime;
        }

        public void setWeddtime(String weddtime) {
            Weddtime = weddtime;
        }

        public String getTablesNumber() {
            return TablesNumber;
        }

        public void setTablesNumber(String tablesNumber) {
            TablesNumber = tablesNumber;
        }

        public String getMealMark() {
            return MealMark;
        }

        public void setMealMark(String mealMark) {
            MealMark = mealMark;
        }
    }
}
