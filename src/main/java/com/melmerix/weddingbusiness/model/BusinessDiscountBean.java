/*
 * Models a discount list response made of a status MessageBean, a Total count and a list of
 * DataBean entries. Unlike BusinessAddHotelBean, none of these classes implement Serializable.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class BusinessDiscountBean {

    private MessageBean Message;
    private int Total;
    /**
     * Total and Data are set independently, so nothing keeps Total equal to Data.size(); Data
     * stays null until setData is called.
     */
    private List<DataBean> Data;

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
        /**
         * Discount is a String, so it carries whatever text is set, with no numeric parsing.
         */
        private String Discount;
        private String Caption;
        /**
         * Caption_Width and Caption_Height are ints that default to 0; the underscore in each name
         * carries into its accessors, e.g. getCaption_Width.
         */
        private int Caption_Width;
        private int Caption_Height;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getDiscount() {
            return Discount;
        }

        public void setDiscount(String Discount) {
            this.Discount = Discount;
        }

        public String getCaption() {
            return Caption;
        }

        public void setCaption(String Caption) {
            this.Caption = Caption;
        }

        public int getCaption_Width() {
            return Caption_Width;
        }

        public void setCaption_Width(int Caption_Width) {
            this.Caption_Width = Caption_Width;
        }

        public int getCaption_Height() {
            return Caption_Height;
        }

        public void setCaption_Height(int Caption_Height) {
            this.Caption_Height = Caption_Height;
        }
    }
}
