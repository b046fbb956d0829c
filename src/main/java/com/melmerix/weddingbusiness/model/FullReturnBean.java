/*
 * Holds a status message and two amounts typed as Object, so whatever value is set, whether a
 * string, a number or a nested structure, is kept unchanged.
 */
package com.melmerix.weddingbusiness.model;

public class FullReturnBean {

    private MessageBean Message;
    /**
     * Because both amounts are Object, callers must check the runtime type before using them, and
     * either may be null if never set.
     */
    private Object BusinessMoney;
    private Object PlatformMoney;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public Object getBusinessMoney() {
        return BusinessMoney;
    }

    public void setBusinessMoney(Object BusinessMoney) {
        this.BusinessMoney = BusinessMoney;
    }

    public Object getPlatformMoney() {
        return PlatformMoney;
    }

    public void setPlatformMoney(Object PlatformMoney) {
        this.PlatformMoney = PlatformMoney;
    }

    /**
     * Status part: an int Code that defaults to 0 and free-text Inform.
     */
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
