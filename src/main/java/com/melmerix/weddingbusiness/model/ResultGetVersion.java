/*
 * Read-only holder for a Message status and a Data list of VersionBean entries; it has no setters,
 * so both are filled only by reflection.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

import java.util.List;

/**
 * 获取版本信息
 */
public class ResultGetVersion {

    private ResultCode Message;
    private List<VersionBean>Data;

    public ResultCode getMessage() {
        return Message;
    }

    public List<VersionBean> getData() {
        return Data;
    }

}
