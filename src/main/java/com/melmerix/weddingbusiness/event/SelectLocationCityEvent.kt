/*
 * Pairs a tag with a City; as a plain class, equality is identity, not field comparison.
 */
package com.melmerix.weddingbusiness.event

import com.melmerix.weddingbusiness.model.area.City

class SelectLocationCityEvent(val tag:String,val result: City)
