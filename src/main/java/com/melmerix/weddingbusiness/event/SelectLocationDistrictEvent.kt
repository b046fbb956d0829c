/*
 * Pairs a tag with a Country; as a plain class, equality is identity, not field comparison.
 */
package com.melmerix.weddingbusiness.event

import com.melmerix.weddingbusiness.model.area.Country

class SelectLocationDistrictEvent(val tag:String,val result: Country)
