/*
 * Holds a status message and one boolean Result, each set and read through plain accessors.
 */
package com.melmerix.weddingbusiness.model;

public class FacStateBean {

    private MessageBean Message;
    /**
     * Defaults to false, so a bean whose Result was never set reads the same as an explicit false.
     */
    private boolean Result;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    /**
     * Uses the isX form usual for a boolean getter, rather than getX.
     */
    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean Result) {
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
}
