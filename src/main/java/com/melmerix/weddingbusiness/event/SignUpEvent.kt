package com.melmerix.weddingbusiness.event

/**
 * Path of the saved signature image.
 */
data class SignUpEvent(val imgPath: String)
