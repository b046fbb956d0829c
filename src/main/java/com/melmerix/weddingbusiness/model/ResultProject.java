/*
 * Carries only the response code of the case detail request.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

//案例详情
public class ResultProject {
    private ResultCode Message;

    public ResultCode getMessage() {
        return Message;
    }
}
