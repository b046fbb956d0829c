/*
 * Holds the status part of server responses, a numeric Code and an Inform text. Each flag tests
 * Code against one fixed value: 200, 203 or 204. @Keep stops shrinking from removing or renaming
 * the class and its members, so reflection-based parsing still finds them.
 */
package com.melmerix.weddingbusiness.model

import androidx.annotation.Keep

@Keep
open class Message {
    var Code = 0
    var Inform = ""

    /**
     * 是否操作成功
     */
    val isOk: Boolean
        get() = Code == 200

    /**
     * 是否已提交过
     */
    val haveCommit: Boolean
        get() = Code == 203

    /**
     * True only when Code is 204.
     */
    val moneyNotEnough: Boolean
        get() = Code == 204

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Message

        if (Code != other.Code) return false
        if (Inform != other.Inform) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses both fields, matching equals, so equal messages always hash alike.
        return Code.hashCode() * 31 + Inform.hashCode()
    }

    override fun toString(): String {
        return "Message(Code=$Code, Inform='$Inform')"
    }


}
