/*
 * Read-only holder for a history list of allocation records, made of the Message status,
 * iTotalCount and the Data list. It has no setters, so nothing outside the class can assign these
 * fields except by reflection.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

import java.util.List;

/**
 * 预约客户或住房客户-历史记录列表
 */

public class ResultAllocationRecord {
    /**
     * Message : {"Code":1,"Inform":"请求成功"}
     * iTotalCount : 8
     */

    private ResultCode Message;
    private int iTotalCount;
    private List<AllocationRecordBean> Data;

    public ResultCode getMessage() {
        return Message;
    }

    public int getiTotalCount() {
        return iTotalCount;
    }

    public List<AllocationRecordBean> getData() {
        return Data;
    }
}
