/*
 * Holds a list response: a MessageBean status, an int Total and a list of ResultBean entries that
 * carry only an Id and a GroupName. The values are only stored. Total is set on its own and is
 * never compared with the size of Result, which stays null if never set.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class TeamListBean {

    private MessageBean Message;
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

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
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

    public static class ResultBean {

        /**
         * Both fields are plain strings with no format check, and each getter returns null for an
         * entry never filled.
         */
        private String Id;
        private String GroupName;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getGroupName() {
            return GroupName;
        }

        public void setGroupName(String GroupName) {
            this.GroupName = GroupName;
        }
    }
}
