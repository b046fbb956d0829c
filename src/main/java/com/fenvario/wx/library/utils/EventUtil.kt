/*
 * Shortcuts over the default EventBus; register and unregister first check the current
 * registration, so repeated calls are ignored instead of reaching EventBus.
 */
package com.fenvario.wx.library.utils

import org.greenrobot.eventbus.EventBus

val eventBus: EventBus
    get() = EventBus.getDefault()

fun Any.registerEvent() {
    if (!eventBus.isRegistered(this)) {
        eventBus.register(this)
    }
}

fun Any.unregisterEvent() {
    if (eventBus.isRegistered(this))
        eventBus.unregister(this)
}

fun postEvent(event: Any) {
    eventBus.post(event)
}

fun postSticky(event: Any) {
    eventBus.postSticky(event)
}
