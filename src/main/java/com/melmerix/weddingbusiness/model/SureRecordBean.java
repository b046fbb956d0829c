/*
 * Represents records grouped by date: a MessageBean status and a Total, then ResultBean groups
 * that each pair a Date string with a list of DataBean records. Each record carries its own Date
 * plus three integer counters, State_0, State_1 and State_2. The classes only hold values. Nothing
 * ties a record's Date to its group's Date or checks Total against the number of groups or
 * records.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class SureRecordBean {

    private MessageBean Message;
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

        private String Date;
        private List<DataBean> Data;

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        /**
         * Outside code names this type SureRecordBean.ResultBean.DataBean, and it is a different
         * type from the DataBean classes in the other beans.
         */
        public static class DataBean {

            private String Id;
            private String Name;
            private String Phone;
            private String Date;
            /**
             * The three State fields are independent ints that read 0 when unset; no code here
             * sums them or links one to another.
             */
            private int State_0;
            private int State_1;
            private int State_2;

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

            public String getDate() {
                return Date;
            }

            public void setDate(String Date) {
                this.Date = Date;
            }

            public int getState_0() {
                return State_0;
            }

            public void setState_0(int State_0) {
                this.State_0 = State_0;
            }

            public int getState_1() {
                return State_1;
            }

            public void setState_1(int State_1) {
                this.State_1 = State_1;
            }

            public int getState_2() {
                return State_2;
            }

            /**
             * The lowercase parameter leaves the bare name State_2 meaning the field, so this sets
             * the field without a this prefix and has the same effect as the other setters.
             */
            public void setState_2(int state_2) {
                State_2 = state_2;
            }
        }
    }
}
