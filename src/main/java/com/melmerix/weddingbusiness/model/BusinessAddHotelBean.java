/*
 * Models a response that wraps a status MessageBean, a Total count and a list of ResultBean
 * entries, each of which may hold a list of BanquetDataBean entries. The outer class and all three
 * nested classes implement Serializable, so a whole tree can go through Java object serialization.
 * All values are plain fields with getters and setters and no checks.
 */
package com.melmerix.weddingbusiness.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding or
 * removing a field changes it, and instances serialized before the change can then no longer be
 * read back.
 */
public class BusinessAddHotelBean implements Serializable{

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean message) {
        Message = message;
    }

    /**
     * Message, Total and Result start as null, 0 and null respectively, so callers reading a bean
     * that was never filled must handle the nulls.
     */
    private MessageBean Message;
    private int Total;
    /**
     * Java serialization writes the actual List object held here, so the list assigned must itself
     * be serializable, as ArrayList is, or writing the bean throws NotSerializableException.
     */
    private List<ResultBean> Result;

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

    /**
     * MessageBean pairs an int Code with an Inform text; this class attaches no meaning to any
     * particular Code value.
     */
    public static class MessageBean implements Serializable {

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

    /**
     * ResultBean is a static nested class, so it can be created without an enclosing
     * BusinessAddHotelBean instance.
     */
    public static class ResultBean implements Serializable {

        private String Id;
        private String HotelName;
        private String Address;
        private String AreaId;
        private String AreaName;
        /**
         * As with Result above, the list held here must be serializable for the enclosing bean to
         * serialize.
         */
        private List<BanquetDataBean> BanquetData;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getHotelName() {
            return HotelName;
        }

        public void setHotelName(String HotelName) {
            this.HotelName = HotelName;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getAreaId() {
            return AreaId;
        }

        public void setAreaId(String AreaId) {
            this.AreaId = AreaId;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }

        public List<BanquetDataBean> getBanquetData() {
            return BanquetData;
        }

        public void setBanquetData(List<BanquetDataBean> BanquetData) {
            this.BanquetData = BanquetData;
        }

        /**
         * Every dimension and table count here is a String, unlike the int Columns, MinTableNum
         * and MaxTableNum in BusinessListBean's BanquetDataBean, so copying between the two needs
         * conversion; for example, the text 30 must be parsed to get the int 30.
         */
        public static class BanquetDataBean implements Serializable {

            private String Id;
            private String BanquetName;
            private String Length;
            private String Width;
            private String Height;
            private String Columns;
            private String MinTableNum;
            private String MaxTableNum;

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

            public String getLength() {
                return Length;
            }

            public void setLength(String Length) {
                this.Length = Length;
            }

            public String getWidth() {
                return Width;
            }

            public void setWidth(String Width) {
                this.Width = Width;
            }

            public String getHeight() {
                return Height;
            }

            public void setHeight(String Height) {
                this.Height = Height;
            }

            public String getColumns() {
                return Columns;
            }

            public void setColumns(String Columns) {
                this.Columns = Columns;
            }

            public String getMinTableNum() {
                return MinTableNum;
            }

            public void setMinTableNum(String MinTableNum) {
                this.MinTableNum = MinTableNum;
            }

            public String getMaxTableNum() {
                return MaxTableNum;
            }

            public void setMaxTableNum(String MaxTableNum) {
                this.MaxTableNum = MaxTableNum;
            }
        }
    }
}
