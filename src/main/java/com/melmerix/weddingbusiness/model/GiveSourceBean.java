/*
 * Holds a response whose Result wraps an int Points and a list of entries, each with an Id, a Code
 * and a Desc, while Total sits beside Result at the top level. All members are plain getters and
 * setters.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class GiveSourceBean {

    private MessageBean Message;
    /**
     * A single object rather than a list, and null until set, so a caller must null-check it
     * before reading Points or Data.
     */
    private ResultBean Result;
    /**
     * Total is separate from the size of Result's Data list, and nothing keeps the two in step.
     */
    private int Total;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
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

    public static class ResultBean {

        /**
         * Points defaults to 0, so an unset value reads the same as a real zero.
         */
        private int Points;
        private List<DataBean> Data;

        public int getPoints() {
            return Points;
        }

        public void setPoints(int Points) {
            this.Points = Points;
        }

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        /**
         * Nested two levels deep as GiveSourceBean.ResultBean.DataBean; its Code is a String,
         * unlike the int Code in MessageBean.
         */
        public static class DataBean {

            private String Id;
            private String Code;
            private String Desc;

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getCode() {
                return Code;
            }

            public void setCode(String Code) {
                this.Code = Code;
            }

            public String getDesc() {
                return Desc;
            }

            public void setDesc(String Desc) {
                this.Desc = Desc;
            }
        }
    }
}
