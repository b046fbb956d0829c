/*
 * Wraps one LoginBean; as a data class, equality and hashing follow that bean.
 */
package com.melmerix.weddingbusiness.event

import com.melmerix.weddingbusiness.model.LoginBean

data class UserInfoChangeEvent(val info: LoginBean)
