/*
 * Models a hotel list response: a status MessageBean, a Total count and a list of ResultBean
 * entries, each holding a list of BanquetDataBean entries. The outer shape matches
 * BusinessAddHotelBean, but here no class is Serializable. Each result carries Type and HeadUrl in
 * place of area fields, and three of the banquet counts are ints.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class BusinessListBean {

    private MessageBean Message;
    private int Total;
    /**
     * Result stays null until setResult is called, and Total is set separately, so it need not
     * match the size of the list.
     */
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
        private String HotelName;
        private String Address;
        /**
         * Type is a primitive int, so a result with no Type set reads as 0.
         */
        private int Type;
        private String HeadUrl;
        /**
         * BanquetData may be null or empty for any result; nothing here replaces a null with an
         * empty list.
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

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getHeadUrl() {
            return HeadUrl;
        }

        public void setHeadUrl(String HeadUrl) {
            this.HeadUrl = HeadUrl;
        }

        public List<BanquetDataBean> getBanquetData() {
            return BanquetData;
        }

        public void setBanquetData(List<BanquetDataBean> BanquetData) {
            this.BanquetData = BanquetData;
        }

        public static class BanquetDataBean {

            private String Id;
            private String BanquetName;
            /**
             * Length, Width and Height are Strings, while Columns and the two table counts below
             * are ints, so combining them needs parsing, e.g. Integer.parseInt on the text 10.
             */
            private String Length;
            private String Width;
            private String Height;
            /**
             * Columns, MinTableNum and MaxTableNum default to 0, and nothing checks that
             * MinTableNum is at most MaxTableNum.
             */
            private int Columns;
            private int MinTableNum;
            private int MaxTableNum;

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

            public int getColumns() {
                return Columns;
            }

            public void setColumns(int Columns) {
                this.Columns = Columns;
            }

            public int getMinTableNum() {
                return MinTableNum;
            }

            public void setMinTableNum(int MinTableNum) {
                this.MinTableNum = MinTableNum;
            }

            public int getMaxTableNum() {
                return MaxTableNum;
            }

            public void setMaxTableNum(int MaxTableNum) {
                this.MaxTableNum = MaxTableNum;
            }
        }
    }
}
