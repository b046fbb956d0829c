/*
 * Holds a Message status, read through a getter, and a public Id field that callers read and write
 * directly.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

public class ResultMessage {
        /**
         * Message : {"Code":1,"Inform":"请求成功"}
         */

        private ResultCode Message;
        public String Id;

        public ResultCode getMessage() {
                return Message;
        }


}
