/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.melmerix.weddingbusiness.model;

public class SelectAreaBean {
}
