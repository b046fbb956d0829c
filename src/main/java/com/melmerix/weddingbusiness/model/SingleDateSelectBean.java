/*
 * Wraps a status message, a Total value and a list of entries that each hold one date string;
 * accessors only store and return fields.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class SingleDateSelectBean {

    /**
     * Message : {"Code":0,"Inform":"string"}
     * Total : 0
     * Result : [{"date":"string"}]
     */

    private MessageBean Message;
    /**
     * Total is set on its own and is not derived from the size of Result.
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
        /**
         * Code : 0
         * Inform : string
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
     * Its one field is named date in lower case, unlike the capitalised names elsewhere, and the
     * name matches the lower-case key in the sample above.
     */
    public static class ResultBean {
        /**
         * date : string
         */

        private String date;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
