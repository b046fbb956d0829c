/*
 * Keeps a process-wide stack of activities through the lazy singleton instance: callers push in
 * addActivity, drop in removeActivity and read the latest as topActivity, which throws when the
 * stack is empty. exitApp finishes them all and ends the process.
 */
package com.fenvario.wx.library.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import java.util.Stack

/**
 * desc:Activity管理类
 */
class ActivityCollector private constructor() {
    private val activityStack = Stack<Activity>()

    /**
     * 添加Activity到栈中
     */
    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    /**
     * 从Activity栈中移除Activity
     */
    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    /**
     * 获取栈顶的Activity
     */
    val topActivity: Activity
        get() = activityStack.lastElement()

    /**
     * 清空Activity栈所有Activity
     */
    fun clearAllActivity() {
        for (activity in activityStack) {
            activity.finish()
        }
        activityStack.clear()
    }

    /**
     * 退出APP
     */
    fun exitApp(context: Context) {
        clearAllActivity()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and acts only on
        // background processes, so System.exit is what ends this one.
        manager.killBackgroundProcesses(context.packageName)
        System.exit(0)
    }

    companion object {

        //多线程的单例
        val instance: ActivityCollector by lazy { ActivityCollector() }
    }
}
