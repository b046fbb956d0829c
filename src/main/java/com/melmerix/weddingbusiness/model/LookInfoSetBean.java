/*
 * Holds a status message, a total, and a result made of two lists of settings; each item has an
 * identity string, a description and an on or off flag. The two item types, ToUserDataBean and
 * ToCropDataBean, have the same three fields yet are distinct classes, so items cannot move
 * between the lists without copying their fields. In the sample below, Total 2 matches the two
 * items in each list, but the class does not enforce that.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class LookInfoSetBean {

    /**
     * Message : {"Code":0,"Inform":"成功"}
     * Result : {"ToUserData":[{"Identity":"EB29FC8D-F922-44FF-B42E-9003351655A0","Desc":"期望参加宴会数","Switch":true},{"Identity":"F2180E60-D1E6-47AA-9C60-8145785D865E","Desc":"缴纳定金且尾款未支付订单","Switch":true}],"ToCropData":[{"Identity":"836DC6C4-B7C1-4FEF-8F8C-EEC34C5854DE","Desc":"电子请帖预览数","Switch":true},{"Identity":"7E6E6DE8-8AE2-4FA3-A57D-D0A7417B3866","Desc":"电子请帖分享数","Switch":false}]}
     * Total : 2
     */

    private MessageBean Message;
    private ResultBean Result;
    /**
     * Total is independent of both list sizes and stays 0 until setTotal is called.
     */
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
         * Inform : 成功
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
        private List<ToUserDataBean> ToUserData;
        /**
         * ToCropData keeps its spelling exactly as the key in the sample above and holds only
         * ToCropDataBean items.
         */
        private List<ToCropDataBean> ToCropData;

        /**
         * Returns the stored list itself. It is null before setToUserData is called, so callers
         * should check it before iterating.
         */
        public List<ToUserDataBean> getToUserData() {
            return ToUserData;
        }

        public void setToUserData(List<ToUserDataBean> ToUserData) {
            this.ToUserData = ToUserData;
        }

        public List<ToCropDataBean> getToCropData() {
            return ToCropData;
        }

        public void setToCropData(List<ToCropDataBean> ToCropData) {
            this.ToCropData = ToCropData;
        }

        public static class ToUserDataBean {
            /**
             * Identity : EB29FC8D-F922-44FF-B42E-9003351655A0
             * Desc : 期望参加宴会数
             * Switch : true
             */

            private String Identity;
            private String Desc;
            /**
             * The capital S keeps this field from clashing with the switch keyword, since Java
             * keywords are case-sensitive. Its accessors follow the boolean style, isSwitch and
             * setSwitch, and an unset flag reads false.
             */
            private boolean Switch;

            public String getIdentity() {
                return Identity;
            }

            public void setIdentity(String Identity) {
                this.Identity = Identity;
            }

            public String getDesc() {
                return Desc;
            }

            public void setDesc(String Desc) {
                this.Desc = Desc;
            }

            public boolean isSwitch() {
                return Switch;
            }

            public void setSwitch(boolean Switch) {
                this.Switch = Switch;
            }
        }

        public static class ToCropDataBean {
            /**
             * Identity : 836DC6C4-B7C1-4FEF-8F8C-EEC34C5854DE
             * Desc : 电子请帖预览数
             * Switch : true
             */

            private String Identity;
            private String Desc;
            /**
             * Follows the same rules as the flag in ToUserDataBean: it is false until set and is
             * read through isSwitch.
             */
            private boolean Switch;

            public String getIdentity() {
                return Identity;
            }

            public void setIdentity(String Identity) {
                this.Identity = Identity;
            }

            public String getDesc() {
                return Desc;
            }

            public void setDesc(String Desc) {
                this.Desc = Desc;
            }

            public boolean isSwitch() {
                return Switch;
            }

            public void setSwitch(boolean Switch) {
                this.Switch = Switch;
            }
        }
    }
}
