/*
 * Carries a ResultCode status plus a list of per-day entries, each pairing a Day string with a
 * Number string.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

import java.util.List;

public class ResultYearBookList {

    /**
     * Message : {"Code":0,"Inform":""}
     * Data : [{"Day":"string","Number":"string"}]
     */

    private ResultCode Message;
    private List<DataBean> Data;

    public ResultCode getMessage() {
        return Message;
    }

    public void setMessage(ResultCode message) {
        Message = message;
    }

    /**
     * Data is null until setData is called, and the setter stores the caller's list as given.
     */
    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> data) {
        Data = data;
    }

    public static class DataBean {
        /**
         * Day : string
         * Number : string
         */

        private String Day;
        /**
         * Number is stored as text, so summing or comparing counts needs a parse first; an unset
         * entry returns null for both Day and Number.
         */
        private String Number;

        public String getDay() {
            return Day;
        }

        public void setDay(String day) {
            Day = day;
        }

        public String getNumber() {
            return Number;
        }

        public void setNumber(String number) {
            Number = number;
        }
    }
}
