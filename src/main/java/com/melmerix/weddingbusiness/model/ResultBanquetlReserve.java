/*
 * Pairs a Message status with a Data list of BeanBanquetReserve items; both are plain stored
 * values that start null.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

import java.util.List;

public class ResultBanquetlReserve {

    private ResultCode Message;
    private List<BeanBanquetReserve>Data ;

    public ResultCode getMessage() {
        return Message;
    }

    public void setMessage(ResultCode message) {
        Message = message;
    }

    public List<BeanBanquetReserve> getData() {
        return Data;
    }

    public void setData(List<BeanBanquetReserve> data) {
        Data = data;
    }

    /**
     * A Code/Inform pair shaped like the sample status, kept apart from the ResultCode type that
     * the Message field actually uses, so filling one never fills the other.
     */
    public static class MessageBean {
        /**
         * Code : 1
         * Inform : 新增成功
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
}
