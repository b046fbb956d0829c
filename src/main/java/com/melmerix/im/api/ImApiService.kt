/*
 * Declares form-encoded POST endpoints that return RxJava Observables, plus companion helpers that
 * run one call for a screen. A helper gets the service from ImMainRetrofit and invokes the
 * caller's lambda on it. It subscribes on the IO scheduler, delivers on the Android main thread
 * and passes the stream through the host's bindToLifecycle transformer. The value and any error
 * both reach one callback, told apart by its Boolean.
 */
package com.melmerix.im.api

import com.fenvario.wx.library.base.AbsDialogFragment
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.model.BanquetListBean
import com.fenvario.wx.library.model.CaseListBean
import com.fenvario.wx.library.model.DiscountListBean
import com.fenvario.wx.library.model.DynamicListBean
import com.fenvario.wx.library.model.MealListBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ImApiService {

    ///获取动态圈动态列表
    @FormUrlEncoded
    @POST("HQOAApi/GetDynamicList")
    fun getDynamicList(@Field("UserId") UserId:String,
                       @Field("GetUserId") GetUserId:String,
                       @Field("GetFileType") GetFileType:String,
                       @Field("PageIndex") PageIndex:Int,
                       @Field("PageCount")  PageCount:Int):Observable<DynamicListBean>


    /**
     * Sends only FacilitatorId and parses the reply as DiscountListBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetFacilitatorBasicPreferences")
    fun businessDiscount( @Field("FacilitatorId") FacilitatorId :String ): Observable<DiscountListBean>

    //获取酒店包间列表
    @FormUrlEncoded
    @POST("HQOAApi/GetBanquetHallList")
    fun getBanquetHallList(@Field("Id") id : String): Observable<BanquetListBean>

    /**
     * Sends FacilitatorId; the reply is parsed as MealListBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetHotelSingleRoomList")
    fun getHotelSingleRoomList(@Field("FacilitatorId") facilitatorId: String ) : Observable<MealListBean>


    //我的案例
    @FormUrlEncoded
    @POST("HQOAApi/CaseInfoInfoList")
    fun myCaseList(@Field("FacilitatorId") facilitatorId: String): Observable<CaseListBean>

    /**
     * The three overloads differ only in which host supplies bindToLifecycle; being inline with
     * crossinline lambdas lets the caller's lambdas be captured inside the Consumer objects.
     */
    companion object{

        //普通请求(订阅失败回调)
        inline fun <reified T>request(activity: BaseActivity, crossinline request : ImApiService.()->Observable<T>, crossinline callback:  (isSucceed: Boolean, result: T?) -> Unit){
            // The Throwable is dropped, so the callback sees only (false, null) whatever the
            // failure.
            val fail: ((Throwable) -> Unit) = {
                callback(false, null)
            }
            // subscribeOn moves the upstream subscription, and so the network call, to the IO
            // scheduler even though it follows observeOn; emitted values then switch to the main
            // thread.
            request.invoke(ImMainRetrofit.getApi(ImApiService::class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(activity.bindToLifecycle())
                .subscribe(Consumer { t: T ->  callback(true, t) }, Consumer<Throwable> { fail(it) })
        }


        //适用于Fragment
        inline fun <reified T:Any>request(fragment: BaseFragment, crossinline request : ImApiService.()->Observable<T>, crossinline callback: (isSucceed:Boolean,result:T?)->Unit){
            // Unlike the activity overload, this one bounds T to Any.
            val fail:((Throwable)->Unit) = { callback(false,null)}
            request.invoke(ImMainRetrofit.getApi(ImApiService::class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(fragment.bindToLifecycle())
                .subscribe(io.reactivex.functions.Consumer { t: T? -> callback(true,t)}, Consumer<Throwable> { fail(it) })
        }


        //适用于DialogFragment
        inline fun <reified T:Any>request(fragment: AbsDialogFragment, crossinline request : ImApiService.()->Observable<T>, crossinline callback: (isSucceed:Boolean,result:T?)->Unit){
            val fail:((Throwable)->Unit) = { callback(false,null)}
            // Same chain as above, bound to the dialog fragment's lifecycle.
            request.invoke(ImMainRetrofit.getApi(ImApiService::class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(fragment.bindToLifecycle())
                .subscribe(io.reactivex.functions.Consumer { t: T? -> callback(true,t)}, Consumer<Throwable> { fail(it) })
        }

    }

}
