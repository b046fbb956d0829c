package com.melmerix.weddingbusiness.event

/**
 * Search keyword typed on a list screen, for the list fragments below it.
 */
data class KeyWordEvent(val keyword: String)
