/*
 * Holds a status message, a result with four integer counts, and a total. In the sample below,
 * Total 9 equals Qnumber 7 plus Unumber 2 plus Vnumber 0. The class neither computes nor checks
 * that sum, so Total is only what the caller sets.
 */
package com.melmerix.weddingbusiness.model;

public class JsNumInfoBean {

    /**
     * Message : {"Code":0,"Inform":"成功"}
     * Result : {"Qnumber":7,"Unumber":2,"Vnumber":0}
     * Total : 9
     */

    private MessageBean Message;
    private ResultBean Result;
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
        /**
         * Code : 0
         * Inform : 成功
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
     * PNumber is not in the sample above, so it reads 0 unless set. The other count fields are
     * declared after the accessors that use them, which Java allows.
     */
    public static class ResultBean {
        private int PNumber;

        public int getQnumber() {
            return Qnumber;
        }

        /**
         * Parameters here are lower camel case and the fields upper camel case, which is what lets
         * these assignments skip this.
         */
        public void setQnumber(int qnumber) {
            Qnumber = qnumber;
        }

        public int getUnumber() {
            return Unumber;
        }

        public void setUnumber(int unumber) {
            Unumber = unumber;
        }

        public int getVnumber() {
            return Vnumber;
        }

        public void setVnumber(int vnumber) {
            Vnumber = vnumber;
        }

        /**
         * Qnumber : 7
         * Unumber : 2
         * Vnumber : 0
         */

        private int Qnumber;
        private int Unumber;
        private int Vnumber;

        public int getPNumber() {
            return PNumber;
        }

        public void setPNumber(int PNumber) {
            this.PNumber = PNumber;
        }
    }
}
