/*
 * Pairs a ResultCode status with a list of BeanSignalRoom entries; the getters and setters only
 * read and store those two fields.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

import java.util.List;

public class ResultSingleRoomList {


    /**
     * Message : {"Code":0,"Inform":"string"}
     */

    private ResultCode Message;
    /**
     * Data is null until setData is called, and the setter keeps the caller's list, so later edits
     * to that list show up here.
     */
    private List<BeanSignalRoom> Data;


    public ResultCode getMessage() {
        return Message;
    }

    public void setMessage(ResultCode message) {
        Message = message;
    }

    public List<BeanSignalRoom> getData() {
        return Data;
    }

    public void setData(List<BeanSignalRoom> data) {
        Data = data;
    }

}
