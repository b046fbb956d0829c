/*
 * Pairs a Message status with a Data list of BeanBanquetMeal entries through plain accessors; Data
 * stays null until set, so check it before iterating.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

import java.util.List;

public class ResultBanquetMealTable {

    private ResultCode Message;
    private List<BeanBanquetMeal>Data ;

    public ResultCode getMessage() {
        return Message;
    }

    public void setMessage(ResultCode message) {
        Message = message;
    }

    public List<BeanBanquetMeal> getData() {
        return Data;
    }

    public void setData(List<BeanBanquetMeal> data) {
        Data = data;
    }

}
