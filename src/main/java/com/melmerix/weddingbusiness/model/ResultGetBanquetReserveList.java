/*
 * Holds a Message status and a Data list of BeanOrder items through plain getters and setters;
 * nothing is checked, and Data is null until assigned.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

import java.util.List;

//我的预约数据
public class ResultGetBanquetReserveList {
    private ResultCode Message;
    private List<BeanOrder> Data;

    public ResultCode getMessage() {
        return Message;
    }

    public void setMessage(ResultCode message) {
        Message = message;
    }

    public List<BeanOrder> getData() {
        return Data;
    }

    public void setData(List<BeanOrder> data) {
        Data = data;
    }
}
