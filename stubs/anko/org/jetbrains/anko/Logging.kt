// Stand-in for Anko commons (org.jetbrains.anko.AnkoLogger): a logger interface whose tag defaults to the class's simple name, writing to android.util.Log.
package org.jetbrains.anko

import android.util.Log

interface AnkoLogger {
    val loggerTag: String
        get() = javaClass.simpleName
}

fun AnkoLogger.error(message: Any?, thr: Throwable? = null) {
    if (thr != null) Log.e(loggerTag, message?.toString() ?: "null", thr)
    else Log.e(loggerTag, message?.toString() ?: "null")
}
