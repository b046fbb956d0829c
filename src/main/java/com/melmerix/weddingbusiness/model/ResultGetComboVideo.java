/*
 * Serializable, read-only holder for a Message status and a Data list of ComboVideoBean;
 * serializing it also requires those list elements to be serializable.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

import java.io.Serializable;
import java.util.List;

//套系视屏集锦
public class ResultGetComboVideo implements Serializable {
    private ResultCode Message;

    public ResultCode getMessage() {
        return Message;
    }

    public List<ComboVideoBean> getData() {
        return Data;
    }

    private List<ComboVideoBean> Data;
}
