/*
 * Wraps a Message status and a Data list of BeanHotelPersonnel entries with plain getters and
 * setters; Data stays null until assigned, so check it before iterating.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

import java.util.List;

public class ResultHotelPersonnel {

    private ResultCode Message;
    private List<BeanHotelPersonnel>Data ;

    public ResultCode getMessage() {
        return Message;
    }

    public void setMessage(ResultCode message) {
        Message = message;
    }

    public List<BeanHotelPersonnel> getData() {
        return Data;
    }

    public void setData(List<BeanHotelPersonnel> data) {
        Data = data;
    }

}
