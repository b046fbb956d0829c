/*
 * Boolean-driven View visibility extensions plus EditText input helpers. The three properties each
 * map true and false onto two visibility constants and write only when the value changes, while
 * the two setter functions write unconditionally. checkEmpty validates text and, when it is empty,
 * toasts, focuses and requests the soft keyboard; changeIME shows or hides that keyboard.
 */
package com.fenvario.wx.library.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Setting false yields VISIBLE even when the view was INVISIBLE, so false does not restore a
 * previous state.
 */
var View.isGone: Boolean
    get() = visibility == View.GONE
    set(value) {
        val newVisibility = if (value) View.GONE else View.VISIBLE
        if (visibility != newVisibility) {
            visibility = newVisibility
        }
    }

var View.isVisibility: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        val newVisibility = if (value) View.VISIBLE else View.GONE
        if (visibility != newVisibility) {
            visibility = newVisibility
        }
    }

/**
 * if value = true, the new value of visibility is [View.INVISIBLE].
 * if value = false, the new value of visibility is [View.VISIBLE].
 */
var View.isInvisibility: Boolean
    get() = visibility == View.INVISIBLE
    set(value) {
        val newVisibility = if (value) View.INVISIBLE else View.VISIBLE
        if (visibility != newVisibility) {
            visibility = newVisibility
        }
    }

/**
 * Returns true when the text holds any character, including only spaces; on null or empty text it
 * toasts the resource hint, focuses the field and asks for the keyboard, then returns false.
 */
fun EditText.checkEmpty(@StringRes emptyHint: Int): Boolean {
    if (text.isNullOrEmpty()) {
        Toast.makeText(context, emptyHint, Toast.LENGTH_SHORT).show()
        requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(this, 0)
        return false
    }
    return true
}

/**
 * Showing focuses the field before asking for the keyboard. Hiding needs a window token, so on a
 * detached view neither the hide nor clearFocus happens.
 */
fun EditText.changeIME(isShow: Boolean = true){
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.apply {
        if(isShow){
            this@changeIME.requestFocus()
            showSoftInput(this@changeIME,0)
        }else{
            val windowToken = this@changeIME.windowToken
            windowToken?.let {
                hideSoftInputFromWindow(it,0)
                this@changeIME.clearFocus()
            }
        }
    }
}

fun EditText.checkEmpty(emptyHint: String): Boolean {
    if (text.isNullOrEmpty()) {
        Toast.makeText(context, emptyHint, Toast.LENGTH_SHORT).show()
        requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(this, 0)
        return false
    }
    return true
}

/** true shows the view, false makes it GONE. */
@JvmName("setVisible")
fun View.setVisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** true makes the view INVISIBLE (keeping its space), false shows it. */
@JvmName("setInvisible")
fun View.setInvisibility(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}
