/*
 * Holds the profile returned at login as Gson fills it. Where a property name differs from its
 * JSON key, @SerializedName gives the key. Other properties use their own names as keys. Keys
 * missing from the JSON leave the declared defaults: 0 for Int and null for String.
 */
package com.melmerix.weddingbusiness.model

import com.google.gson.annotations.SerializedName

class LoginBean {

    @SerializedName("Headportrait") var headportrait: String? = null
    @SerializedName("Name") var name: String? = null
    @SerializedName("Phone") var phone: String? = null
    var Profession: String? = null
    var Address: String? = null
    @SerializedName("Identity") var identity: String? = null
    var WeChatName: String? = null
    var WeChatType: Int = 0
    var ModelID: String? = null
    var _statusType: Int = 0
    var FansNumber: Int = 0
    var Abstract: String? = null
    @SerializedName("FacilitatorId") var facilitatorId: String? = null
    var Wedding: String? = null
    @SerializedName("AreaID") var areaID: String? = null
    @SerializedName("CityID") var cityID: String? = null
    var regionname: String? = null
    var region: String? = null
    var StatusType: Int = 0
    var FollowNumber: Int = 0
    @SerializedName("IdentityName") var identityName: String? = null
    var CaptainID: String? = null
    @SerializedName("UserId") var userId: String? = null

    var IsMotorcade: Int = 0

    var IsNews: Int = 0

    /**
     * Because message is a val, only Gson's reflection can set it, and other code can only read
     * it.
     */
    @SerializedName("Message") val message: MessageBean? = null

    /**
     * Has the same Code and Inform shape as Message, but mapped onto lowercase property names.
     */
    class MessageBean {
        @SerializedName("Code") var code: Int = 0
        @SerializedName("Inform") var inform: String? = null
    }

}
