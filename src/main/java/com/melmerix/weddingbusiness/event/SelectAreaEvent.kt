/*
 * Pairs a tag with a nullable AreaBean.DataBean, so an instance may carry no selected entry.
 */
package com.melmerix.weddingbusiness.event

import com.melmerix.weddingbusiness.model.AreaBean

data class SelectAreaEvent(val tag:String,val bean:AreaBean.DataBean?)
