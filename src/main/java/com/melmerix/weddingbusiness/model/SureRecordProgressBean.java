/*
 * Describes the progress of one record: a MessageBean status, a single ResultBean, and a Total.
 * The ResultBean holds a name, phone, wedding date, table and meal fields as text, and a list of
 * ProgressBean steps. Each step has a type, name, property text, amount text and state. Callers
 * read Result once and then iterate its Progress list. Nothing is derived or validated, and Total
 * is never compared with the number of steps.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class SureRecordProgressBean {

    private MessageBean Message;
    /**
     * Unlike the list-shaped Result in the sibling beans, this is one object, so a missing result
     * is null rather than an empty list.
     */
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

        private String Name;
        private String Phone;
        private String WedDate;
        /**
         * TablesNumber and MealMark are strings here, while TouristSourceBean keeps fields of the
         * same names as ints, so moving values between them needs conversion.
         */
        private String TablesNumber;
        private String MealMark;
        private List<ProgressBean> Progress;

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

        public String getWedDate() {
            return WedDate;
        }

        public void setWedDate(String WedDate) {
            this.WedDate = WedDate;
        }

        public String getTablesNumber() {
            return TablesNumber;
        }

        public void setTablesNumber(String TablesNumber) {
            this.TablesNumber = TablesNumber;
        }

        public String getMealMark() {
            return MealMark;
        }

        public void setMealMark(String MealMark) {
            this.MealMark = MealMark;
        }

        public List<ProgressBean> getProgress() {
            return Progress;
        }

        public void setProgress(List<ProgressBean> Progress) {
            this.Progress = Progress;
        }

        public static class ProgressBean {
            /**
             * Name : 金立手机
             * Prop : 第三方配置
             * PropMoney : 2015
             * State : 0
             */

            private int Type;
            private String Name;
            private String Prop;
            /**
             * PropMoney is text even though the sample shows a bare number like 2015, so callers
             * must parse it before any arithmetic.
             */
            private String PropMoney;
            private int State;

            public int getType() {
                return Type;
            }

            public void setType(int type) {
                Type = type;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getProp() {
                return Prop;
            }

            public void setProp(String Prop) {
                this.Prop = Prop;
            }

            public String getPropMoney() {
                return PropMoney;
            }

            public void setPropMoney(String PropMoney) {
                this.PropMoney = PropMoney;
            }

            public int getState() {
                return State;
            }

            public void setState(int State) {
                this.State = State;
            }
        }
    }
}
