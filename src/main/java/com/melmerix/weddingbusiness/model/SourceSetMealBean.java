/*
 * Holds a set-meal selection response as plain data: a MessageBean status, three counts, a money
 * total, an info string and a list of ResultBean line items. Each field has a getter and setter
 * and nothing else, so no value is derived, checked or defaulted here. Field names keep the
 * capitalised spelling of the keys in the sample payload, so renaming a field breaks that match.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class SourceSetMealBean {
    /**
     * Message : {"Code":0,"Inform":""}
     * Number : 11
     * PNumber : 1
     * VNumber : 10
     * Money : 1110000.00
     * Info : 选套餐
     * Result : [{"Id":"4ab9e193-f67c-4e26-88d6-58ccd3ec6653","Name":"虚拟星级大酒店婚礼A套餐-实体1111","Tag":"Food","Num":"1","WedNum":"10","SalePrice":"111000.00","CostPrice":"0.00"}]
     */

    private MessageBean Message;
    /**
     * Number, PNumber and VNumber are stored separately. In the sample, Number 11 equals PNumber 1
     * plus VNumber 10, but no setter recomputes or checks that sum. Being primitives, each reads 0
     * when never set.
     */
    private int Number;
    private int PNumber;
    private int VNumber;
    /**
     * Money is kept as text such as "1110000.00", so callers must parse it before any arithmetic.
     * In the sample it equals the item's SalePrice 111000.00 times WedNum 10, but no code here
     * enforces that relation.
     */
    private String Money;
    private String Info;
    private List<ResultBean> Result;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int Number) {
        this.Number = Number;
    }

    public int getPNumber() {
        return PNumber;
    }

    public void setPNumber(int PNumber) {
        this.PNumber = PNumber;
    }

    public int getVNumber() {
        return VNumber;
    }

    public void setVNumber(int VNumber) {
        this.VNumber = VNumber;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String Money) {
        this.Money = Money;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * This MessageBean is nested in its outer class, so it is a distinct type from the same-shaped
     * classes in the other beans. A value cannot be assigned across them without copying its
     * fields.
     */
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

    public static class ResultBean {
        /**
         * Id : 4ab9e193-f67c-4e26-88d6-58ccd3ec6653
         * Name : 虚拟星级大酒店婚礼A套餐-实体1111
         * Tag : Food
         * Num : 1
         * WedNum : 10
         * SalePrice : 111000.00
         * CostPrice : 0.00
         */

        private String Id;
        private String Name;
        private String Tag;
        /**
         * SecurityDeposit has no key in the sample item, so it stays null whenever the source
         * leaves it out.
         */
        private String SecurityDeposit;
        /**
         * Num and WedNum are strings such as "1" and "10", not ints, so counting or multiplying
         * with them needs parsing first.
         */
        private String Num;
        private String WedNum;
        private String SalePrice;
        private String CostPrice;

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

        public String getTag() {
            return Tag;
        }

        public void setTag(String Tag) {
            this.Tag = Tag;
        }

        public String getSecurityDeposit() {
            return SecurityDeposit;
        }

        public void setSecurityDeposit(String SecurityDeposit) {
            this.SecurityDeposit = SecurityDeposit;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String Num) {
            this.Num = Num;
        }

        public String getWedNum() {
            return WedNum;
        }

        public void setWedNum(String WedNum) {
            this.WedNum = WedNum;
        }

        public String getSalePrice() {
            return SalePrice;
        }

        public void setSalePrice(String SalePrice) {
            this.SalePrice = SalePrice;
        }

        public String getCostPrice() {
            return CostPrice;
        }

        public void setCostPrice(String CostPrice) {
            this.CostPrice = CostPrice;
        }
    }
}
