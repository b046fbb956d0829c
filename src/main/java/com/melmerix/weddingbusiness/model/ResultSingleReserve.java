/*
 * Pairs a ResultCode status with a list of BeanSignalReservel entries; the getters and setters
 * only read and store those two fields.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

import java.util.List;

public class ResultSingleReserve {

    /**
     * Message : {"Code":0,"Inform":"string"}
     */

    private ResultCode Message;
    /**
     * setData keeps the caller's list itself, not a copy, so later changes to that list show
     * through getData.
     */
    private List<BeanSignalReservel> Data;

    public ResultCode getMessage() {
        return Message;
    }

    public void setMessage(ResultCode message) {
        Message = message;
    }

    public List<BeanSignalReservel> getData() {
        return Data;
    }

    public void setData(List<BeanSignalReservel> data) {
        Data = data;
    }
}
