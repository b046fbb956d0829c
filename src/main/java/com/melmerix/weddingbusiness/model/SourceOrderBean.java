/*
 * Carries a status message with a text Result and a ResultName typed as Object; accessors just
 * store and return them.
 */
package com.melmerix.weddingbusiness.model;

public class SourceOrderBean {
    /**
     * Message : {"Code":0,"Inform":"成功"}
     * Result : 如何获取客源
     * ResultName : 如何获取客源
     */

    private MessageBean Message;
    /**
     * Result is a single String here, not a list as in the other beans with a Result field.
     */
    private String Result;
    /**
     * ResultName is declared Object though the sample shows text, so a caller wanting a String
     * must check its type or call toString, and must handle null first.
     */
    private Object ResultName;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public Object getResultName() {
        return ResultName;
    }

    public void setResultName(Object ResultName) {
        this.ResultName = ResultName;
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
}
