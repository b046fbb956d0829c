/*
 * Pairs a tag string with a mutable list of NewHotelBean.DataBean held by reference, so later
 * edits to that list show through.
 */
package com.melmerix.weddingbusiness.event

import com.melmerix.weddingbusiness.model.NewHotelBean

data class PartnerHotelEvent(val tag:String,val list: MutableList<NewHotelBean.DataBean>)
