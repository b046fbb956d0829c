package com.melmerix.weddingbusiness.event

import com.melmerix.weddingbusiness.model.SearchBusinessBean

/**
 * The shop picked for the row at position.
 */
data class SelectBusinessEvent(val position: Int, val bean: SearchBusinessBean.ResultBean)
