/*
 * Holds only the status part of a response, an int code and an inform text. Code reads 0 when
 * never set, the same value the sample below shows, so an unset code cannot be told from that one.
 */
package com.melmerix.weddingbusiness.model;

public class MessageCommonBean {


    /**
     * Message : {"Code":0,"Inform":"数据返回成功"}
     */

    private MessageBean Message;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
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
}
