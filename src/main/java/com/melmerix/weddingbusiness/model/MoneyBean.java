/*
 * Holds a balance together with a status message made of an integer code and a text. The balance
 * is kept as text, so callers parse it themselves and must allow for null.
 */
package com.melmerix.weddingbusiness.model;

public class MoneyBean {

    private MessageBean Message;
    /**
     * Null until setBalance is called, and no numeric check is made on what is stored.
     */
    private String Balance;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String Balance) {
        this.Balance = Balance;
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
