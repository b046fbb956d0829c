/*
 * Wraps a status message, a Total value and a list of entries, each holding an id, creation time
 * and description as text. Plain accessors store and return the fields.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class ScoreDetailBean {

    /**
     * Message : {"Code":0,"Inform":"string"}
     * Total : 0
     * Result : [{"Id":"string","CreateTime":"string","Desc":"string"}]
     */

    private MessageBean Message;
    /**
     * Total is set separately from Result, so code must not assume it equals the size of the
     * Result list.
     */
    private int Total;
    /**
     * Result is null until setResult is called, so check for null before iterating rather than
     * assuming an empty list.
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

    public static class ResultBean {
        /**
         * Id : string
         * CreateTime : string
         * Desc : string
         */

        private String Id;
        /**
         * CreateTime is plain text; sorting entries by it compares strings, which orders correctly
         * only when every value has the same fixed-width format, since "10" sorts before "9" as
         * text.
         */
        private String CreateTime;
        private String Desc;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String Desc) {
            this.Desc = Desc;
        }
    }
}
