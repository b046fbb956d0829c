/*
 * Models a menu response as a status (a code plus inform text), a result that groups menu entries
 * into five separate lists, and an int total. Each list has its own entry class, but all five
 * declare the same Id, Name, Code, PId and Img fields. Code that walks every list must therefore
 * handle each type separately or copy the fields out. Every accessor reads or writes one field,
 * and nothing links the lists to each other or derives Total from them.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class WorkbenchBean {

    /**
     * Message : {"Code":200,"Inform":"获取菜单信息成功"}
     * Result : {"KYMenu":[{"Id":1001,"Name":"酒店预定","Code":"HotelBooking","PId":"","Img":"https://....."},{"Id":5001,"Name":"排表管理","PId":"","Img":"https://....."},{"Id":3001,"Name":"菜品管理","PId":"","Img":"https://....."},{"Id":4001,"Name":"我的订单","PId":"","Img":"https://..."}],"FXMenu":[{"Id":2001,"Name":"客户信息","Code":"CustomerInfo","PId":"","Img":"https://....."},{"Id":2002,"Name":"策划案管理","Code":"CustomerProject","PId":"","Img":"https://...."},{"Id":7001,"Name":"活动管理","PId":"","Img":"https://...."},{"Id":7002,"Name":"我的收藏","PId":"","Img":"https://...."}],"FBMenu":[{"Id":8001,"Name":"我的店铺","PId":"","Img":"https://....."},{"Id":8002,"Name":"活动管理","PId":"","Img":"https://"},{"Id":6001,"Name":"会员管理","PId":"","Img":"https://"},{"Id":1001,"Name":"卡卷管理","PId":"","Img":"https://...."},{"Id":3001,"Name":"分销商信息","PId":"","Img":"https://...."}],"TXMenu":[{"Id":8003,"Name":"榜单管理","PId":"","Img":"https://....."},{"Id":2001,"Name":"我的营销员","Code":"MarketingMgr","PId":"","Img":"https://...."},{"Id":1001,"Name":"业绩汇总","","Img":"https://....."}],"QTMenu":[{"Id":1001,"Name":"意见反馈","PId":"","Img":"https://...."},{"Id":4001,"Name":"设置","PId":"","Img":"https://...."}]}
     * Total : 15
     */

    private MessageBean Message;
    /**
     * Result is null until it is set, so callers must null-check it before reaching any of the
     * five lists.
     */
    private ResultBean Result;
    /**
     * Total is a plain int taken as given; nothing in the class computes it from the list sizes.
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

    /**
     * Separate from TouristSourceDetailBean.MessageBean despite identical fields, and unlike that
     * one it is not Serializable, so the two types are not interchangeable.
     */
    public static class MessageBean {
        /**
         * Code : 200
         * Inform : 获取菜单信息成功
         */

        private int Code;
        private String Inform;

        /**
         * Returns 0 when never set, and the sample success value is 200, so test the code
         * explicitly before trusting Result.
         */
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

    /**
     * Each of the five lists is null when its key is absent. Getters return the held list itself
     * rather than a copy, so changes made through a getter's result change this object.
     */
    public static class ResultBean {
        private List<KYMenuBean> KYMenu;
        private List<FXMenuBean> FXMenu;
        private List<FBMenuBean> FBMenu;
        private List<TXMenuBean> TXMenu;
        private List<QTMenuBean> QTMenu;

        /**
         * The element type is specific to this list; a KYMenuBean cannot be placed into FXMenu or
         * any other list without copying its fields into the other class.
         */
        public List<KYMenuBean> getKYMenu() {
            return KYMenu;
        }

        public void setKYMenu(List<KYMenuBean> KYMenu) {
            this.KYMenu = KYMenu;
        }

        public List<FXMenuBean> getFXMenu() {
            return FXMenu;
        }

        public void setFXMenu(List<FXMenuBean> FXMenu) {
            this.FXMenu = FXMenu;
        }

        public List<FBMenuBean> getFBMenu() {
            return FBMenu;
        }

        public void setFBMenu(List<FBMenuBean> FBMenu) {
            this.FBMenu = FBMenu;
        }

        public List<TXMenuBean> getTXMenu() {
            return TXMenu;
        }

        public void setTXMenu(List<TXMenuBean> TXMenu) {
            this.TXMenu = TXMenu;
        }

        public List<QTMenuBean> getQTMenu() {
            return QTMenu;
        }

        public void setQTMenu(List<QTMenuBean> QTMenu) {
            this.QTMenu = QTMenu;
        }

        /**
         * In the sample, KY entries carry a Code string such as "HotelBooking", while other
         * entries in the same list have none. A missing Code leaves the field null, so check it
         * before switching on it.
         */
        public static class KYMenuBean {
            /**
             * Id : 1001
             * Name : 酒店预定
             * Code : HotelBooking
             * PId :
             * Img : https://.....
             */

            private int Id;
            private String Name;
            private String Code;
            private String PId;
            private String Img;

            /**
             * Id is an int that stays 0 if absent. The sample reuses ids such as 1001 across
             * different lists, so Id alone does not identify an entry across the whole result;
             * pair it with the list it came from.
             */
            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getCode() {
                return Code;
            }

            public void setCode(String Code) {
                this.Code = Code;
            }

            /**
             * PId is text and is empty in every sample entry, so test for an empty string as well
             * as for null.
             */
            public String getPId() {
                return PId;
            }

            public void setPId(String PId) {
                this.PId = PId;
            }

            /**
             * Img holds an image address as text; nothing here loads, resolves or checks it.
             */
            public String getImg() {
                return Img;
            }

            public void setImg(String Img) {
                this.Img = Img;
            }
        }

        /**
         * FX entries have the same shape and rules as KY entries, including an optional Code that
         * is null when absent and an Id that may repeat in other lists.
         */
        public static class FXMenuBean {
            /**
             * Id : 2001
             * Name : 客户信息
             * Code : CustomerInfo
             * PId :
             * Img : https://.....
             */

            private int Id;
            private String Name;
            private String Code;
            private String PId;
            private String Img;

            /**
             * Returns 0 when the entry had no Id, so 0 is not a usable menu identifier.
             */
            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getCode() {
                return Code;
            }

            public void setCode(String Code) {
                this.Code = Code;
            }

            public String getPId() {
                return PId;
            }

            public void setPId(String PId) {
                this.PId = PId;
            }

            public String getImg() {
                return Img;
            }

            public void setImg(String Img) {
                this.Img = Img;
            }
        }

        /**
         * The FB sample omits Code, yet the class still declares it, so entries read from such
         * data return null from getCode.
         */
        public static class FBMenuBean {
            /**
             * Id : 8001
             * Name : 我的店铺
             * PId :
             * Img : https://.....
             */

            private int Id;
            private String Name;
            private String Code;
            private String PId;
            private String Img;

            /**
             * As in the other menu classes, an absent Id reads as 0.
             */
            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getCode() {
                return Code;
            }

            public void setCode(String Code) {
                this.Code = Code;
            }

            public String getPId() {
                return PId;
            }

            public void setPId(String PId) {
                this.PId = PId;
            }

            public String getImg() {
                return Img;
            }

            public void setImg(String Img) {
                this.Img = Img;
            }
        }

        /**
         * TX entries repeat the same five fields. The sample's third TX entry lacks a Name key, so
         * Name can also be null here.
         */
        public static class TXMenuBean {
            /**
             * Id : 8003
             * Name : 榜单管理
             * PId :
             * Img : https://.....
             */

            private int Id;
            private String Name;
            private String Code;
            private String PId;
            private String Img;

            /**
             * As in the other menu classes, an absent Id reads as 0, and the sample reuses 1001
             * here as well.
             */
            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getCode() {
                return Code;
            }

            public void setCode(String Code) {
                this.Code = Code;
            }

            public String getPId() {
                return PId;
            }

            public void setPId(String PId) {
                this.PId = PId;
            }

            public String getImg() {
                return Img;
            }

            public void setImg(String Img) {
                this.Img = Img;
            }
        }

        /**
         * QT entries repeat the same five fields; the sample gives them no Code, so getCode
         * returns null for such data.
         */
        public static class QTMenuBean {
            /**
             * Id : 1001
             * Name : 意见反馈
             * PId :
             * Img : https://....
             */

            private int Id;
            private String Name;
            private String Code;
            private String PId;
            private String Img;

            /**
             * An absent Id reads as 0, and the sample's 1001 also appears in the KY, FB and TX
             * lists.
             */
            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getCode() {
                return Code;
            }

            public void setCode(String Code) {
                this.Code = Code;
            }

            public String getPId() {
                return PId;
            }

            public void setPId(String PId) {
                this.PId = PId;
            }

            public String getImg() {
                return Img;
            }

            public void setImg(String Img) {
                this.Img = Img;
            }
        }
    }
}
