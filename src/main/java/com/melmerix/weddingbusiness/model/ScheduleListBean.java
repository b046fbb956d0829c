/*
 * Holds a status message, a Total count and a list of per-person rows, each with ids, contact
 * details, role, two selection flags, three prices, a table number and a contract flag. The outer
 * class and both nested classes implement Serializable, so an instance can be written out whole as
 * long as the stored Result list is itself serializable. Accessors only store and return fields,
 * without checks.
 */
package com.melmerix.weddingbusiness.model;

import java.io.Serializable;
import java.util.List;

public class ScheduleListBean  implements Serializable{

    /**
     * Message : {"Code":0,"Inform":"string"}
     * Total : 0
     * Result : [{"FacId":"string","UserId":"string","HeadUrl":"string","Name":"string","Phone":"string","Type":"string","Identity":"string","IdentityName":"string","Btn0":0,"Btn1":0,"Price0":0,"Price1":0,"Price2":0,"TableNum":"string","IsContract":true}]
     */

    private MessageBean Message;
    /**
     * Total is kept apart from Result, so it is not computed from the list size and the two can
     * differ.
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

    public static class MessageBean  implements Serializable{
        /**
         * Code : 0
         * Inform : string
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

    public static class ResultBean  implements Serializable{
        /**
         * FacId : string
         * UserId : string
         * HeadUrl : string
         * Name : string
         * Phone : string
         * Type : string
         * Identity : string
         * IdentityName : string
         * Btn0 : 0
         * Btn1 : 0
         * Price0 : 0
         * Price1 : 0
         * Price2 : 0
         * TableNum : string
         * IsContract : true
         */

        private String FacId;
        private String UserId;
        private String HeadUrl;   //工作人员头像
        private String Name;
        private String Phone;
        /**
         * Type is an int, so a row whose type was never set reports 0.
         */
        private int Type;
        private String Identity;  //工作人员角色
        private String IdentityName;
        /**
         * The setters accept any int; nothing limits Btn0 or Btn1 to 0 and 1, so callers reading
         * them should handle other values.
         */
        private int Btn0;   //陪同品尝  0未选 1已选
        private int Btn1;   //用餐0选 1已选
        /**
         * Prices are doubles that default to 0.0, so an unset price looks the same as a price of
         * 0; binary doubles can also show rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004, so
         * format before display.
         */
        private double Price0;   //大型
        private double Price1;   //中型
        private double Price2;   //小型
        /**
         * TableNum is text, so a table count needs parsing before any arithmetic.
         */
        private String TableNum;
        /**
         * IsContract defaults to false; its getter is isIsContract, the boolean is-prefix added in
         * front of the field name.
         */
        private boolean IsContract;

        public String getIdentityName() {
            return IdentityName;
        }

        public void setIdentityName(String identityName) {
            IdentityName = identityName;
        }

        public String getFacId() {
            return FacId;
        }

        public void setFacId(String FacId) {
            this.FacId = FacId;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getHeadUrl() {
            return HeadUrl;
        }

        public void setHeadUrl(String HeadUrl) {
            this.HeadUrl = HeadUrl;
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

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getIdentity() {
            return Identity;
        }

        public void setIdentity(String Identity) {
            this.Identity = Identity;
        }

        public String getTableNum() {
            return TableNum;
        }

        public void setTableNum(String TableNum) {
            this.TableNum = TableNum;
        }

        public boolean isIsContract() {
            return IsContract;
        }

        public void setIsContract(boolean IsContract) {
            this.IsContract = IsContract;
        }

        public int getBtn0() {
            return Btn0;
        }

        public void setBtn0(int btn0) {
            Btn0 = btn0;
        }

        public int getBtn1() {
            return Btn1;
        }

        public void setBtn1(int btn1) {
            Btn1 = btn1;
        }
        public double getPrice0() {
            return Price0;
        }

        public void setPrice0(double price0) {
            Price0 = price0;
        }


        public double getPrice1() {
            return Price1;
        }

        public void setPrice1(double price1) {
            Price1 = price1;
        }
        public double getPrice2() {
            return Price2;
        }

        public void setPrice2(double price2) {
            Price2 = price2;
        }

    }
}
