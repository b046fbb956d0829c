/*
 * Holds a Message status and a Data list of BeanSignalRoom entries, each described in the sample
 * by an id, a name, a price and the package it belongs to. An instance can be built empty and
 * filled through setters, or built in one step with both values.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

import java.util.List;

public class ResultGetHotelSingleRoom {

    /**
     * Message : {"Code":1,"Inform":"请求成功"}
     * Data : [{"Id":"7dfb815d-6653-731a-c894-edfdf7dba1b0","Name":"标准间","Price":100,"PackageId":"b522017c-eb24-6452-9be8-8af56fea251c","PackageName":"套1"}]
     */

    private ResultCode Message;
    /**
     * Id : 7dfb815d-6653-731a-c894-edfdf7dba1b0
     * Name : 标准间
     * Price : 100.0
     * PackageId : b522017c-eb24-6452-9be8-8af56fea251c
     * PackageName : 套1
     */

    private List<BeanSignalRoom> Data;

    /**
     * Declared explicitly because the two-argument constructor suppresses Java's implicit
     * no-argument one; removing it would leave only the two-argument form.
     */
    public ResultGetHotelSingleRoom() {

    }

    public ResultGetHotelSingleRoom(ResultCode message, List<BeanSignalRoom> data) {
        Message = message;
        Data = data;
    }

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
