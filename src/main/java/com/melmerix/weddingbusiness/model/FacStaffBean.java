/*
 * Holds a staff listing response: a status message, a total count and a list of staff rows, each
 * with an id, a name and a phone number, all reached through plain getters and setters.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class FacStaffBean {

    private MessageBean Message;
    /**
     * Nothing ties Total to Result.size(), so the two values can differ.
     */
    private int Total;
    /**
     * Null until setResult is called; getResult returns the stored list itself, not a copy.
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
     * One staff row. Phone is a string, so a leading zero or a "+" is kept exactly as set.
     */
    public static class ResultBean {

        private String Id;
        private String Name;
        private String Phone;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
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
    }
}
