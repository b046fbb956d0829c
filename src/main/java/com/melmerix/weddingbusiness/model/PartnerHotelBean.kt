/*
 * Represents one partner hotel with a selection flag. Identity rests on Id alone: equals and
 * hashCode ignore every other field. Two entries with the same Id therefore count as one in sets
 * and as one key in maps.
 */
package com.melmerix.weddingbusiness.model

import com.fenvario.wx.library.utils.ifEmpty
import com.fenvario.wx.library.utils.toString
import java.util.Calendar

/**
 * 合作酒店
 */
class PartnerHotelBean {

    var Id: String = ""
        get() = (field ?:"")
    var Name: String? = null
        get() = field.ifEmpty("??")
    var ToUserProportion: String? = null
    var Logo: String? = null
    var CreateTime: String? = null
    var isSelected: Boolean = false

    fun initCreateTime(){
        val instance = Calendar.getInstance()
        val time = instance.time
        // Stamps the current local time as text: a four-digit year, then month and day, then
        // 24-hour hours, minutes and seconds.
        CreateTime = time.toString("yyyy-MM-dd HH:mm:ss")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PartnerHotelBean

        if (Id != other.Id) return false

        return true
    }

    override fun hashCode(): Int {
        return Id.hashCode()
    }

}
