/*
 * Holds a status message, a total, and a single result record with an id, name, phone, identity,
 * identity name, price and group name. Result is one object here, not a list, so Total is not a
 * list size; it stays whatever the caller sets, 0 by default.
 */
package com.melmerix.weddingbusiness.model;

public class ModifySupplierInfoBean {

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

    /**
     * This status holder has an int Code and a String Inform. Code reads 0 when unset.
     */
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

    public static class ResultBean {
        private String Id;
        private String Name;
        private String Phone;
        /**
         * Identity and IdentityName are stored separately, and nothing here keeps them consistent
         * with each other.
         */
        private String Identity;
        private String IdentityName;
        /**
         * Price is a String, so it is neither parsed nor range-checked here. Callers that need a
         * number must convert it.
         */
        private String Price;
        private String GroupName;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getIdentity() {
            return Identity;
        }

        public void setIdentity(String Identity) {
            this.Identity = Identity;
        }

        public String getIdentityName() {
            return IdentityName;
        }

        public void setIdentityName(String IdentityName) {
            this.IdentityName = IdentityName;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getGroupName() {
            return GroupName;
        }

        public void setGroupName(String GroupName) {
            this.GroupName = GroupName;
        }
    }
}
