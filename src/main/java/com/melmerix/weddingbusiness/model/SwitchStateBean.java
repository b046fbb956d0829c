/*
 * Holds a reply made of a MessageBean status and one boolean Result, with only getters and
 * setters. Because Result is a primitive, a reply that never sets it reads as false, the same as
 * an explicit false.
 */
package com.melmerix.weddingbusiness.model;

public class SwitchStateBean {

    /**
     * Message : {"Code":0,"Inform":""}
     * Result : true
     */

    private MessageBean Message;
    private boolean Result;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean Result) {
        this.Result = Result;
    }

    public static class MessageBean {
        /**
         * Code : 0
         * Inform :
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
