/*
 * Carries a status message and a list of meal entries, each with an id, a name, a table range and
 * an int type. All of it passes through plain getters and setters that store and return values
 * unchanged.
 */
package com.fenvario.wx.library.model;

import java.util.List;

public class MealListBean {

    private MessageBean Message;
    private List<DataBean> Data;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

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

    public static class DataBean {

        private String Id;
        private String BanquetName;
        /**
         * Nothing checks that MinTableNumber is at most MaxTableNumber. Both default to 0 and are
         * set independently, so a caller must cope with a minimum of 12 beside a maximum of 10 on
         * its own.
         */
        private int MinTableNumber;
        private int MaxTableNumber;
        /**
         * ShelfType matches the int field of the same name in BanquetListBean.DataBean, yet the
         * two classes share no type, so nothing links their values.
         */
        private int ShelfType;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getBanquetName() {
            return BanquetName;
        }

        public void setBanquetName(String BanquetName) {
            this.BanquetName = BanquetName;
        }

        public int getMinTableNumber() {
            return MinTableNumber;
        }

        public void setMinTableNumber(int MinTableNumber) {
            this.MinTableNumber = MinTableNumber;
        }

        public int getMaxTableNumber() {
            return MaxTableNumber;
        }

        public void setMaxTableNumber(int MaxTableNumber) {
            this.MaxTableNumber = MaxTableNumber;
        }

        public int getShelfType() {
            return ShelfType;
        }

        public void setShelfType(int ShelfType) {
            this.ShelfType = ShelfType;
        }
    }
}
