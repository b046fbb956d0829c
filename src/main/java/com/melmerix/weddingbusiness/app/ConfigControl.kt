/*
 * Holds the logged-in user for the whole process and mirrors it in shared preferences. init must
 * run first, because every other member uses the stored Application; it loads the saved fields on
 * an IO thread and assigns the result on the main thread. Saving or clearing writes the preference
 * keys and then replaces currentUser, whose setter posts a UserInfoChangeEvent through postSticky.
 * Login state is a reference check of currentUser against a private sentinel, and the top-level
 * functions expose it, with null ids turned into "".
 */
package com.melmerix.weddingbusiness.app

import android.annotation.SuppressLint
import android.app.Application
import androidx.annotation.WorkerThread
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.postSticky
import com.melmerix.weddingbusiness.event.UserInfoChangeEvent
import com.melmerix.weddingbusiness.model.LoginBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object ConfigControl {

    /**
     * Sentinel meaning "no user". It is compared by reference, so a new LoginBean with empty
     * fields still counts as logged in.
     */
    private val DEFAULT_USER = LoginBean()
    var currentUser: LoginBean = DEFAULT_USER
        /**
         * Every assignment, including the reset to DEFAULT_USER, posts a UserInfoChangeEvent
         * carrying the new value.
         */
        internal set(value) {
            field = value
            postSticky(UserInfoChangeEvent(value))
        }

    val isLogin
        get() = currentUser !== DEFAULT_USER

    /**
     * 子线程使用
     */
    @WorkerThread
    internal fun getLocalUserInfo(): LoginBean {
        // Reads preferences, so it is meant for a worker thread. A missing or empty userId returns
        // DEFAULT_USER without reading the other keys, which keeps isLogin false. userPhone,
        // cityId and areaId are written by saveUserInfo but are not restored here.
        return SpUtils.getString(mContext, "userId", "")
            .takeUnless { it.isNullOrEmpty() }
            ?.let {
                LoginBean().also { userInfo ->
                    userInfo.userId = it
                    userInfo.facilitatorId = SpUtils.getString(mContext, "facilitatorId", "")
                    userInfo.identity = SpUtils.getString(mContext, "identity", "")
                    userInfo.identityName = SpUtils.getString(mContext, "identityName", "")
                    userInfo.headportrait = SpUtils.getString(mContext, "userHead", "")
                    userInfo.name = SpUtils.getString(mContext, "userName", "")
                    userInfo.region = SpUtils.getString(mContext, "region", "")
                    userInfo.regionname = SpUtils.getString(mContext, "regionname", "")
                }
            }
            ?: DEFAULT_USER
    }


    /**
     * Set only by init; any member that touches it before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Application

    fun init(context: Application) {
        mContext = context
        readLocalConfig()
    }


    /**
     * 获取用户缓存信息
     */
    @SuppressLint("CheckResult")
    private fun readLocalConfig() {
        // Emits a single value on the IO scheduler and assigns it on the main thread, so
        // currentUser changes asynchronously after init returns.
        Observable.create<LoginBean> {
            it.onNext(getLocalUserInfo())
            it.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                currentUser = it
            }
    }


    /**
     * Writes the preferences first and then replaces currentUser; the new object is not the
     * sentinel, so isLogin becomes true.
     */
    fun saveUserInfo(loginModel: LoginBean) {
        SpUtils.putString(mContext, "userId", loginModel.userId)
        SpUtils.putString(mContext, "userPhone", loginModel.phone)
        SpUtils.putString(mContext, "facilitatorId", loginModel.facilitatorId)
        SpUtils.putString(mContext, "identity", loginModel.identity)
        SpUtils.putString(mContext, "identityName", loginModel.identityName)
        SpUtils.putString(mContext, "userHead", loginModel.headportrait)
        SpUtils.putString(mContext, "userName", loginModel.name)
        SpUtils.putString(mContext, "region", loginModel.region)
        SpUtils.putString(mContext, "regionname", loginModel.regionname)
        SpUtils.putString(mContext, "cityId", loginModel.cityID)
        SpUtils.putString(mContext, "areaId", loginModel.areaID)
        currentUser = loginModel
    }

    fun cleanUserInfo() {
        // Writes null to the same eleven keys that saveUserInfo sets, then resets currentUser to
        // the sentinel so that isLogin turns false.
        SpUtils.putString(mContext, "userId", null)
        SpUtils.putString(mContext, "userPhone", null)
        SpUtils.putString(mContext, "facilitatorId", null)
        SpUtils.putString(mContext, "identity", null)
        SpUtils.putString(mContext, "identityName", null)
        SpUtils.putString(mContext, "userHead", null)
        SpUtils.putString(mContext, "userName", null)
        SpUtils.putString(mContext, "region", null)
        SpUtils.putString(mContext, "regionname", null)
        SpUtils.putString(mContext, "cityId", null)
        SpUtils.putString(mContext, "areaId", null)
        currentUser = DEFAULT_USER
    }


}


fun currentUser() = ConfigControl.currentUser

/**
 * A null id becomes "", so callers always get a non-null string; when logged out, these return
 * whatever the sentinel holds.
 */
fun currentFacilitatorID() = ConfigControl.currentUser.facilitatorId ?: ""

fun currentUserID() = ConfigControl.currentUser.userId ?: ""

fun isLogin() = ConfigControl.isLogin
