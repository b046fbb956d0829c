package com.melmerix.weddingbusiness.model.area;

/**
 * Payload of SelectLocationCityEvent.
 */
public class City {
}
