/*
 * Holds a status message and three amounts as strings, BusinessMoney, PlatformMoney and Balance,
 * all reached through plain getters and setters.
 */
package com.melmerix.weddingbusiness.model;

public class FullReturnMoneyBean {

    private MessageBean Message;
    /**
     * All three values are stored as text, so arithmetic needs parsing, and nothing here enforces
     * any relation between Balance and the other two.
     */
    private String BusinessMoney;
    private String PlatformMoney;
    private String Balance;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public String getBusinessMoney() {
        return BusinessMoney;
    }

    public void setBusinessMoney(String BusinessMoney) {
        this.BusinessMoney = BusinessMoney;
    }

    public String getPlatformMoney() {
        return PlatformMoney;
    }

    public void setPlatformMoney(String PlatformMoney) {
        this.PlatformMoney = PlatformMoney;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String Balance) {
        this.Balance = Balance;
    }

    /**
     * Status part: an int Code that defaults to 0 and free-text Inform, separate from the other
     * beans' MessageBean types.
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
