package com.melmerix.weddingbusiness.model.area;

/**
 * Payload of SelectLocationProvinceEvent.
 */
public class Province {
}
