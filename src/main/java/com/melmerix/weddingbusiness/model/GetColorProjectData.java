/*
 * Carries only the response code of the booking flow request; its nested DataList has no fields.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

/**
 * 预定流水 (GetNewPeoplePlanList).
 */
public class GetColorProjectData {
    private ResultCode Message;

    public ResultCode getMessage() {
        return Message;
    }

    public static class DataList {
    }
}
