/*
 * Holds a response made of a status message, a count and a list of records, each with an id, a
 * creation time, a phone, a number and a description. Callers fill it through the setters and read
 * it through the getters. Nothing is computed or checked, so fields left unset stay null, or 0 for
 * the int fields.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class GiveSourceRecordBean {

    private MessageBean Message;
    /**
     * Total is kept apart from Result and is not derived from it. It stays 0 until set, even when
     * Result holds items.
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

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * bean. It is null until setResult is called.
     */
    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public static class MessageBean {
        /**
         * Code : 0
         * Inform : 数据返回成功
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
     * Each record keeps its time as text and Num as an int. Nothing here parses or validates
     * either.
     */
    public static class ResultBean {
        private String Id;
        private String CreateTime;
        private String Phone;
        private int Num;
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

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public int getNum() {
            return Num;
        }

        public void setNum(int Num) {
            this.Num = Num;
        }

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String Desc) {
            this.Desc = Desc;
        }
    }
}
