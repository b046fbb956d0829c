package com.fenvario.wx.library.utils

/** null as "" */
fun nonNull(s: String?): String = s ?: ""

/** A mainland mobile number: 11 digits starting with 1 and 3-9. */
fun String?.isPhoneNumber(): Boolean = this != null && Regex("^1[3-9]\\d{9}$").matches(this)

@JvmName("isPhoneNumberOf")
fun isPhoneNumber(s: String?): Boolean = s.isPhoneNumber()

/** The text, or def when it is null or empty. */
fun String?.ifEmpty(def: String): String = if (this.isNullOrEmpty()) def else this

@JvmName("ifEmptyOf")
fun ifEmpty(s: String?, def: String): String = s.ifEmpty(def)
