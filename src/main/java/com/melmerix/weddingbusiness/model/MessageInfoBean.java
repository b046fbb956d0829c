/*
 * Holds a status message, a total, and a list of result records. Each record has an id, a message
 * id, a state, times, a banquet name, a table count, money values and a nested list of name, phone
 * and type entries. Nothing is computed: getters return stored values and lists as they are, and
 * setters replace them. The money values here are doubles, whereas HallDetailBean keeps its meal
 * price as a String, so moving values between the two needs a conversion.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class MessageInfoBean {

    private MessageBean Message;
    /**
     * Total is kept apart from Result and is not computed from the list's size.
     */
    private int Total;
    private List<ResultBean> Result;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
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

    public static class ResultBean {
        private String Id;
        private String MessageId;
        /**
         * State is an int code whose values are not defined in this class. It reads 0 when unset.
         */
        private int State;
        private String CreateTime;
        private String BanquetName;
        private int TableNumber;
        private String ReserveTime;
        /**
         * MealPrice, PaidMoney and PayAmount are three independent doubles. This class derives
         * none from the others and checks none against them.
         */
        private double MealPrice;
        private double PaidMoney;
        private double PayAmount;
        private String PayTime;
        /**
         * Holds the nested DataBean entries. The getter returns this exact list, which is null
         * until setData is called.
         */
        private List<DataBean> Data;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getMessageId() {
            return MessageId;
        }

        public void setMessageId(String MessageId) {
            this.MessageId = MessageId;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getBanquetName() {
            return BanquetName;
        }

        public void setBanquetName(String BanquetName) {
            this.BanquetName = BanquetName;
        }

        public int getTableNumber() {
            return TableNumber;
        }

        public void setTableNumber(int TableNumber) {
            this.TableNumber = TableNumber;
        }

        public String getReserveTime() {
            return ReserveTime;
        }

        public void setReserveTime(String ReserveTime) {
            this.ReserveTime = ReserveTime;
        }

        public double getMealPrice() {
            return MealPrice;
        }

        public void setMealPrice(double MealPrice) {
            this.MealPrice = MealPrice;
        }

        public double getPaidMoney() {
            return PaidMoney;
        }

        public void setPaidMoney(double PaidMoney) {
            this.PaidMoney = PaidMoney;
        }

        public double getPayAmount() {
            return PayAmount;
        }

        public void setPayAmount(double PayAmount) {
            this.PayAmount = PayAmount;
        }

        public String getPayTime() {
            return PayTime;
        }

        public void setPayTime(String PayTime) {
            this.PayTime = PayTime;
        }

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        public static class DataBean {
            /**
             * TypeName's accessors come before its field declaration. The lower camel case
             * parameter lets the setter assign without this.
             */
            public String getTypeName() {
                return TypeName;
            }

            public void setTypeName(String typeName) {
                TypeName = typeName;
            }

            /**
             * Name, Phone and TypeName are plain strings with no format check.
             */
            private String Name;
            private String Phone;
            private String TypeName;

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
        }
    }
}
