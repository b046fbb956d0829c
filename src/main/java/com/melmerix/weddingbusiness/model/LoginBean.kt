package com.melmerix.weddingbusiness.model

class LoginBean {

    var Headportrait: String? = null
    var Name: String? = null
    var Phone: String? = null
    var Profession: String? = null
    var Address: String? = null
    var Identity: String? = null
    var WeChatName: String? = null
    /**
     * Int fields default to 0, so an absent value reads the same as 0.
     */
    var WeChatType: Int = 0
    var ModelID: String? = null
    var _statusType: Int = 0
    var FansNumber: Int = 0
    var Abstract: String? = null
    var FacilitatorId: String? = null
    var Wedding: String? = null
    var AreaID: String? = null
    var CityID: String? = null
    var regionname: String? = null
    var region: String? = null
    var StatusType: Int = 0
    var FollowNumber: Int = 0
    var IdentityName: String? = null
    var CaptainID: String? = null
    var UserId: String? = null

    var IsMotorcade: Int = 0

    var IsNews: Int = 0

    var Message: MessageBean? = null

    /**
     * Separate from the shared Message class, so its Code has no helpers such as isOk.
     */
    class MessageBean {
        var Code: Int = 0
        var Inform: String? = null
    }

}
