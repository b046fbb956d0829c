/*
 * Wraps one nullable Message and delegates equality, hashing and text form to it. Two bodies are
 * equal when both Messages are null, or when the Messages match on Code and Inform.
 */
package com.melmerix.weddingbusiness.model

import androidx.annotation.Keep

@Keep
class MessageBody {
    var Message: Message? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MessageBody

        if (Message != other.Message) return false

        return true
    }

    override fun hashCode(): Int {
        // A null Message hashes to 0.
        return Message?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "MessageBody(Message=$Message)"
    }


}
