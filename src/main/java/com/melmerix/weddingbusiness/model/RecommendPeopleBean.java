/*
 * Holds a status message, a total and a list of plain strings as its result, with no nested record
 * type for the entries.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class RecommendPeopleBean {

    private MessageBean Message;
    private int Total;
    /**
     * Null until setResult runs. The getter returns this same list, and Total is stored apart from
     * its size.
     */
    private List<String> Result;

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

    public List<String> getResult() {
        return Result;
    }

    public void setResult(List<String> Result) {
        this.Result = Result;
    }

    /**
     * Code reads 0 and Inform reads null until set.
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
}
