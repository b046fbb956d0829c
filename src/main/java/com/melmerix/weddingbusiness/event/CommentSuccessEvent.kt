/*
 * Declares a bodiless marker type that carries no data, only its type.
 */
package com.melmerix.weddingbusiness.event

class CommentSuccessEvent
