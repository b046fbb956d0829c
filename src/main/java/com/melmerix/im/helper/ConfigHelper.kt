package com.melmerix.im.helper

import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs

/**
 * The settings TUIKit.init starts the chat kit with: the kit's files go to the app's cache folder.
 */
class ConfigHelper {
    fun getConfigs(): TUIKitConfigs = TUIKitConfigs()
}
