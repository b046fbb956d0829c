/*
 * Wraps a single isOpen flag; as a data class, equal flags give equal instances.
 */
package com.melmerix.weddingbusiness.event

data class ResponseMainDrawerLayoutEvent(val isOpen:Boolean)
