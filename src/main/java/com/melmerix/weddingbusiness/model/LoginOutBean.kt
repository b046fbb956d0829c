/*
 * An empty type with no properties and no members of its own.
 */
package com.melmerix.weddingbusiness.model

class LoginOutBean
