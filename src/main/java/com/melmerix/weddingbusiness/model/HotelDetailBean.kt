/*
 * Holds a response made of a status Message and a list of banquet halls. Each hall has its own
 * list of priced entries, and every count and price is kept as a string.
 */
package com.melmerix.weddingbusiness.model

class HotelDetailBean {

    var Message: Message? = null
    var Data: List<ContentData>? = null

    class ContentData {

        var BanquetHallName: String? = null
        var BanquetID: String? = null
        var MinTableNumber: String? = null
        var MaxTableCount: String? = null
        var Proportion: String? = null
        var Data: List<PriceData>? = null

    }

    class PriceData {

        var Name: String? = null
        var Price: String? = null
        var Menu: String? = null
    }
}
