/*
 * Read-only holder for a Message status and a Data list of ComboCommentBean; it has no setters, so
 * reflection fills both fields.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

import java.util.List;

//套系评论
public class ResultGetComboComment {
    private ResultCode Message;

    public ResultCode getMessage() {
        return Message;
    }

    public List<ComboCommentBean> getData() {
        return Data;
    }

    private List<ComboCommentBean> Data;
}
