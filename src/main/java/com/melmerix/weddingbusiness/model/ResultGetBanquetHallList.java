/*
 * Wraps a Message status and a Data list of BanquetBean entries with plain getters and setters;
 * Data is null until assigned, so check it before iterating.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

import java.util.List;

public class ResultGetBanquetHallList {

    private ResultCode Message;
    private List<BanquetBean> Data;

    public ResultCode getMessage() {
        return Message;
    }

    public void setMessage(ResultCode message) {
        Message = message;
    }

    public List<BanquetBean> getData() {
        return Data;
    }

    public void setData(List<BanquetBean> data) {
        Data = data;
    }
}
