package com.melmerix.weddingbusiness.model.area;

/**
 * Payload of SelectLocationDistrictEvent.
 */
public class Country {
}
