/*
 * Pairs a status Message with a list of partner hotels, and either one may be null.
 */
package com.melmerix.weddingbusiness.model

class PartnerHotelDataBean {

    var Message: Message? = null
    var Data: List<PartnerHotelBean>? = null

}
