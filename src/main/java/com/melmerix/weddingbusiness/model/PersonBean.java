/*
 * Holds a status message, a total and a list of records, each with three text fields: Id, Name and
 * Phone. Getters return the stored objects themselves, and any field never set reads as null, or
 * as 0 for Total and Code.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class PersonBean {

    private MessageBean Message;
    /**
     * Set independently and not checked against the size of Result.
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
     * A plain holder with no equals or hashCode, so two records with the same values are still
     * distinct in lists and sets.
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
