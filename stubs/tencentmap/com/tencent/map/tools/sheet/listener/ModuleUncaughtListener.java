// Stand-in for the Tencent map tools' ModuleUncaughtListener (crash hook of the map SDK modules).
package com.tencent.map.tools.sheet.listener;

public abstract class ModuleUncaughtListener {
    /** Returns true when the crash has been handled and must not be passed on. */
    public abstract boolean onModuleSDKCrashed(Throwable e);

    public void uncaughtException(Thread thread, Throwable e) {
    }
}
