/*
 * Declares a marker type with no fields, so only its type carries meaning.
 */
package com.melmerix.weddingbusiness.event

class BanquetChangeEvent {
}
