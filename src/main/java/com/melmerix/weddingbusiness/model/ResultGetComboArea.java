/*
 * Read-only, Serializable holder for a Message status, a Data list of ComboAreaBean and an
 * ImgCount; ImgCount is stored apart from Data rather than counted from it, and it is 0 when
 * unset.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

import java.io.Serializable;
import java.util.List;

//套系亮点
public class ResultGetComboArea implements Serializable {
    private ResultCode Message;

    public ResultCode getMessage() {
        return Message;
    }

    public List<ComboAreaBean> getData() {
        return Data;
    }

    public int getImgCount() {
        return ImgCount;
    }

    private List<ComboAreaBean> Data;
    private int ImgCount;
}
