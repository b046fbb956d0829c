/*
 * Holds a status message and one phone string. The phone has no sample in the comment below and
 * stays null until setPhone is called.
 */
package com.melmerix.weddingbusiness.model;

public class LookPhoneBean {

    /**
     * Message : {"Code":0,"Inform":"成功"}
     */

    private MessageBean Message;
    private String Phone;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    /**
     * Code is an int and Inform a string, as in the sample. Code reads 0 when never set, the same
     * value the sample shows, so an unset code looks like a success code.
     */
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
