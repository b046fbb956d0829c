/*
 * Pairs a tag with a Province; as a plain class, equality is identity, not field comparison.
 */
package com.melmerix.weddingbusiness.event

import com.melmerix.weddingbusiness.model.area.Province

class SelectLocationProvinceEvent(val tag:String,val result: Province)
