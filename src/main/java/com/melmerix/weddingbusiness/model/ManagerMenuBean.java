/*
 * Holds a status message, a total, and a result of three menu lists, head, top and bottom, whose
 * items each have an int id, a name, a code and an image string. The three item types have the
 * same four fields but are separate nested classes, so code that works on menu items in general
 * must handle each type or copy fields across. In the sample below, Total is 1 while HeadMenu has
 * 1 item, TopMenu has 5 and BottomMenu is empty. The class does not link Total to any list.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class ManagerMenuBean {

    /**
     * Message : {"Code":0,"Inform":"数据返回成功"}
     * Result : {"HeadMenu":[{"Id":39,"Name":"菜品管理","Code":"B020001","Img":"100"}],"TopMenu":[{"Id":40,"Name":"作坊管理","Code":"B020002","Img":"1"},{"Id":41,"Name":"套餐编辑","Code":"B020003","Img":"2"},{"Id":45,"Name":"接收消息","Code":"B020008","Img":"3"},{"Id":46,"Name":"消息推送","Code":"B020009","Img":"4"},{"Id":49,"Name":"资产管理","Code":"B020012","Img":"100"}],"BottomMenu":[]}
     * Total : 1
     */

    private MessageBean Message;
    private ResultBean Result;
    /**
     * Total is set independently of the lists and is 0 if never set.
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
        private List<HeadMenuBean> HeadMenu;
        private List<TopMenuBean> TopMenu;
        /**
         * BottomMenu is an empty array in the sample. The getter returns whatever list was set,
         * which can be empty or null, so callers should handle both.
         */
        private List<BottomMenuBean> BottomMenu;

        /**
         * Returns the stored list itself, not a copy, so caller edits change this result.
         */
        public List<HeadMenuBean> getHeadMenu() {
            return HeadMenu;
        }

        public void setHeadMenu(List<HeadMenuBean> HeadMenu) {
            this.HeadMenu = HeadMenu;
        }

        public List<TopMenuBean> getTopMenu() {
            return TopMenu;
        }

        public void setTopMenu(List<TopMenuBean> TopMenu) {
            this.TopMenu = TopMenu;
        }

        public List<BottomMenuBean> getBottomMenu() {
            return BottomMenu;
        }

        public void setBottomMenu(List<BottomMenuBean> BottomMenu) {
            this.BottomMenu = BottomMenu;
        }

        /**
         * Id is an int while Code and Img are strings. In the sample, Img holds digits such as 100
         * yet is kept as text, so numeric ordering needs a parse.
         */
        public static class HeadMenuBean {
            /**
             * Id : 39
             * Name : 菜品管理
             * Code : B020001
             * Img : 100
             */

            private int Id;
            private String Name;
            private String Code;
            private String Img;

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

            public String getImg() {
                return Img;
            }

            public void setImg(String Img) {
                this.Img = Img;
            }
        }

        /**
         * Has the same fields and types as HeadMenuBean but is a separate class, so its items
         * cannot be placed in HeadMenu.
         */
        public static class TopMenuBean {
            /**
             * Id : 40
             * Name : 作坊管理
             * Code : B020002
             * Img : 1
             */

            private int Id;
            private String Name;
            private String Code;
            private String Img;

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

            public String getImg() {
                return Img;
            }

            public void setImg(String Img) {
                this.Img = Img;
            }
        }

        /**
         * BottomMenuBean has no sample comment because the sample list is empty. Its fields match
         * the other two menu item types.
         */
        public static class BottomMenuBean {
            private int Id;
            private String Name;
            private String Code;
            private String Img;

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

            public String getImg() {
                return Img;
            }

            public void setImg(String Img) {
                this.Img = Img;
            }
        }
    }
}
