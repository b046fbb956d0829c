/*
 * Carries a status message and a list of case entries as mutable holders with getters and setters
 * only. Values are stored and returned as given, so a list passed to setData is shared rather than
 * copied, and unset fields stay null or 0.
 */
package com.fenvario.wx.library.model;

import java.util.List;

public class CaseListBean {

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

    /**
     * This MessageBean has the same fields as the one in the other list beans but is a distinct
     * nested type, so it cannot stand in for them.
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

    public static class DataBean {

        private String CaseID;
        /**
         * Type is an int with no constants or checks here, so any value is accepted and an unset
         * entry reads as 0.
         */
        private int Type;
        private String CoverMap;
        private String LogTitle;
        private String CreateTime;
        private String LogContent;

        public int getType() {
            return Type;
        }

        /**
         * The parameter is lowercase, which lets the plain assignment reach the field without
         * this. If the parameter were named Type, the assignment would only write the parameter
         * back to itself.
         */
        public void setType(int type) {
            Type = type;
        }

        public String getCaseID() {
            return CaseID;
        }

        public void setCaseID(String CaseID) {
            this.CaseID = CaseID;
        }

        public String getCoverMap() {
            return CoverMap;
        }

        public void setCoverMap(String CoverMap) {
            this.CoverMap = CoverMap;
        }

        public String getLogTitle() {
            return LogTitle;
        }

        public void setLogTitle(String LogTitle) {
            this.LogTitle = LogTitle;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getLogContent() {
            return LogContent;
        }

        public void setLogContent(String LogContent) {
            this.LogContent = LogContent;
        }
    }
}
