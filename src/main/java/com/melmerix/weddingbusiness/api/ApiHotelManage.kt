package com.melmerix.weddingbusiness.api

import com.fenvario.wx.library.base.AbsDialogFragment
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.base.BaseFragment
import com.melmerix.weddingbusiness.model.BeanCreateBanquet
import com.melmerix.weddingbusiness.model.BeanCreateSinglelReserveTable
import com.melmerix.weddingbusiness.model.BeanUpdateBanquet
import com.melmerix.weddingbusiness.model.BeanUpdateSinglelReserveTable
import com.melmerix.weddingbusiness.model.GetColorProjectData
import com.melmerix.weddingbusiness.model.HallDetailBean
import com.melmerix.weddingbusiness.model.ResultBanquetMealTable
import com.melmerix.weddingbusiness.model.ResultBanquetReservatDetail
import com.melmerix.weddingbusiness.model.ResultBanquetlReserve
import com.melmerix.weddingbusiness.model.ResultGetBanquetHallList
import com.melmerix.weddingbusiness.model.ResultGetBanquetIdentity
import com.melmerix.weddingbusiness.model.ResultGetBanquetReserveList
import com.melmerix.weddingbusiness.model.ResultGetColor
import com.melmerix.weddingbusiness.model.ResultGetHotelSingleRoom
import com.melmerix.weddingbusiness.model.ResultHotelPersonnel
import com.melmerix.weddingbusiness.model.ResultMessage
import com.melmerix.weddingbusiness.model.ResultSingleReserve
import com.melmerix.weddingbusiness.model.ResultSinglelReserveInfo
import com.melmerix.weddingbusiness.model.ResultYearBookList
import com.melmerix.weddingbusiness.model.SingleDateSelectBean

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 饭店管理
 */
interface ApiHotelManage {

    /**
     * The three request overloads turn the shared helper's separate failure and success handlers
     * into one two-argument callback. Failure always reports (false, null). Success always reports
     * true with the received value and drops the first argument the success handler gets. Callers
     * must test the Boolean first, because when T is nullable a null value can arrive on success
     * as well. ApiHotelManage::class is passed along, matching the ApiHotelManage parameter that
     * the request lambda expects.
     */
    companion object {

        // 发起请求，失败时回调 (false, null)
        fun <T> request(activity: BaseActivity, request: (ApiHotelManage) -> Observable<T>, callback: (Boolean, T?) -> Unit) =
                request(activity, ApiHotelManage::class, { callback(false, null) }, request, { _, t -> callback(true, t) })

        /**
         * This is the BaseFragment version of the same mapping. Keep it in step with the
         * BaseActivity and AbsDialogFragment versions, so every host sees the same (Boolean, T?)
         * contract.
         */
        fun <T> request(fragment: BaseFragment, request: (ApiHotelManage) -> Observable<T>, callback: (Boolean, T?) -> Unit) =
                request(fragment, ApiHotelManage::class, { callback(false, null) }, request, { _, t -> callback(true, t) })

        /**
         * This is the AbsDialogFragment version. It differs from the others only in the host type
         * passed to the shared helper.
         */
        fun <T> request(fragment: AbsDialogFragment, request: (ApiHotelManage) -> Observable<T>, callback: (Boolean, T?) -> Unit) =
                request(fragment, ApiHotelManage::class, { callback(false, null) }, request, { _, t -> callback(true, t) })

    }


    /**
     * 预定流水
     * @param PageIndex 页码
     * @param orderStart ==>可不传
     * @param Color ==>1:标黄 2：标红 3：标蓝 4：标绿 5：标紫==>可不传
     * @param PlanKeyWord ==>可不传
     * @param PlanTitle ==>可不传
     * @param PageCount ==>页条数==>可以不传
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetNewPeoplePlanList")
    fun getNewPeoplePlanList(
            @Field("PlanTitle") PlanTitle: String,
            @Field("PlanKeyWord") PlanKeyWord: String,
            @Field("Color") Color: String,
            @Field("PageIndex") PageIndex: String,
            @Field("PageCount") PageCount: String,
            @Field("OrderStart") orderStart: String
    ):Observable<GetColorProjectData>

    /**
     * 响应状态列表
     * @param id 婚宴ID
     */
    @FormUrlEncoded
    @POST("HQOAApi/PlanColorList")
    fun getColorList(@Field("Id") id: String): Observable<ResultGetColor>


    /**
     * 获取当前日期、半个月、全年
     * @param Info
     * @param FacId
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetMonthSingleRoomList")
    fun getMonthSingleRoomList(@Field("FacId") FacId: String,
                               @Field("Info")Info: String): Observable<SingleDateSelectBean>


    /**
     * 饭店成员列表
     *
     * @param IdentityId 成员职业id
     * @param FacilitatorId 饭店ID
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetHotelPersonnelList")
    fun getHotelPersonnelList(
            @Field("IdentityId") IdentityId: String,
            @Field("FacilitatorId") FacilitatorId: String
    ): Observable<ResultHotelPersonnel>

    /**
     * 创建单项预定
     *
     * @param bean
     */
    @POST("HQOAApi/CreateSinglelReserveTable")
    fun createSinglelReserveTable(@Body bean: BeanCreateSinglelReserveTable):
            Observable<ResultHotelPersonnel>

    //创建跟进记录
    @POST("HQOAApi/CreateBanquetlReserve")
    fun createBanquetlReserve(@Body bean: BeanCreateBanquet): Observable<ResultMessage>

    //修改跟进记录
    @POST("HQOAApi/UpdateBanquetlReserve")
    fun updateBanquetlReserve(@Body bean: BeanUpdateBanquet): Observable<ResultMessage>

    //删除跟进记录
    @FormUrlEncoded
    @POST("HQOAApi/DeleteBanquetlReserve")
    fun deleteBanquetlReserve(@Field("Id") Id: String): Observable<ResultMessage>

    //删除跟进记录
    @FormUrlEncoded
    @POST("HQOAApi/DeleteBanquetlReserve")
    fun deleteBanquetlReserve(
            @Field("Id") Id: String,
            @Field("AdminId") AdminId: String,
            @Field("AdminName") AdminName: String): Observable<ResultMessage>

    // 更新意向金
    @FormUrlEncoded
    @POST("HQOAApi/GetUpdateMoney")
    fun getUpdateMoney(
            @Field("id") id: String,
            @Field("EarnestMoney") EarnestMoney: Int
    ): Observable<ResultMessage>

    //信息详情
    @FormUrlEncoded
    @POST("HQOAApi/GetBanquetlReserveInfo")
    fun getHallDetailInfo(
            @Field("Id") id: String
    ): Observable<HallDetailBean>

    /**
     * 修改单项预定
     *
     * @param bean
     */
    @POST("HQOAApi/UpdateSinglelReserveTable")
    fun updateSinglelReserveTable(@Body bean: BeanUpdateSinglelReserveTable):
            Observable<ResultMessage>


    /**
     * 获取饭店所有职业列表
     * @param Type 类别 0 感谢，1 客户通用
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetAllOccupationList")
    fun getAllOccupationList(@Field("Type") Type: String): Observable<ResultGetBanquetIdentity>

    /**
     * 获取饭店详情
     * @param Id 饭店Id
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetBanquetHallList")
    fun getBanquetHallList(@Field("Id") Id: String): Observable<ResultGetBanquetHallList>

    /**
     * 获取预定列表（综合）
     *
     * @param FacId 饭店ID
     * @param Date 日期
     * @param DateType 0 月, 1 半年，2 全年
     * @param BanquetID 婚宴ID
     * @param StateType ==> 0全部，1预定意向，2下定预定，3取消预定
     * @param SuourceType ==> 0所有，其他参照客户资源
     * @param PageIndex 默认1
     * @param PageSize 默认10
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetBanquetlReserveList")
    fun getBanquetlReserveList(
            @Field("FacId") FacId: String,
            @Field("Date") Date: String,
            @Field("DateType") DateType: Int,
            @Field("BanquetID") BanquetID: String,
            @Field("StateType") StateType: Int,
            @Field("SuourceType") SuourceType: Int,
            @Field("PageIndex") PageIndex: Int,
            @Field("PageSize") PageSize: Int
    ): Observable<ResultGetBanquetReserveList>

    /**
     * 今日预定列表
     * @param FacId 饭店ID
     * @param Date 日期
     * @param DateType 0 月, 1 半年，2 全年
     * @param BanquetID 婚宴ID
     * @param StateType ==> 0全部，1预定意向，2下定预定，3取消预定
     * @param SuourceType ==> 0所有，其他参照客户资源
     * @param PageIndex 默认1
     * @param PageSize 默认10
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetBanquetlReserveList")
    fun getBanquetlReserveList1(
            @Field("FacId") FacId: String,
            @Field("Date") Date: String,
            @Field("DateType") DateType: Int,
            @Field("BanquetID") BanquetID: String,
            @Field("StateType") StateType: Int,
            @Field("SuourceType") SuourceType: Int,
            @Field("PageIndex") PageIndex: Int,
            @Field("PageSize") PageSize: Int
    ): Observable<ResultBanquetlReserve>

    /**
     * 获取预定列表（日、半个月）
     *
     * @param BanquetID 婚宴Id
     * @param Time 日期 传2018-06-10 或 2018-07
     * @param TimeType 类型，1 一天，0 一个月
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetBanquetlReserveList")
    fun getBanquetlReserveList(
            @Field("TimeType") TimeType: Int,
            @Field("BanquetID") BanquetID: String,
            @Field("Time") Time: String
    ): Observable<ResultGetBanquetReserveList>

/**
     * 获取预定列表（日、半个月）
     *
     * @param BanquetID 婚宴Id
     * @param Time 日期 传2018-06-10 或 2018-07
     * @param TimeType 类型，1 一天，0 一个月
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetBanquetlReserveList")
    fun getBanquetlReserveList(
            @Field("BanquetID") BanquetID: String,
            @Field("Time") Time: String,
            @Field("TimeType") TimeType: Int
    ): Observable<ResultBanquetlReserve>

    /**
     * 获取预定列表（全年）
     *
     * @param BanquetID 婚宴Id
     * @param Year 日期 2018
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetYearBanquetlReserveList")
    fun getYearBanquetlReserveList(
            @Field("BanquetID") BanquetID: String,
            @Field("Year") Year: String
    ): Observable<ResultYearBookList>

    /**
     * 获取大堂列表
     *
     * @param BanquetId 婚宴Id
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetBanquetMealTable")
    fun getBanquetMealTable(
            @Field("BanquetId") BanquetId: String
    ): Observable<ResultBanquetMealTable>

    /**
     * 获取预定详情
     * @param Id ---> ID
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetBanquetlReserveInfo")
    fun getBanquetlReserveInfo(@Field("Id") Id: String): Observable<ResultBanquetReservatDetail>

    /**
     * 删除单项预定
     * @param Id ---> ID
     * @param AdminId ---> 管理员ID
     * @param AdminName ---> 管理员名称
     */
    @FormUrlEncoded
    @POST("HQOAApi/DeleteSinglelReserveTable")
    fun deleteSinglelReserveTable(@Field("Id") Id: String,
                                  @Field("AdminId") AdminId: String,
                                  @Field("AdminName") AdminName: String): Observable<ResultMessage>

    /**
     * 获取饭店单项预订列表
     *
     * @param Time 时间
     * @param FacilitatorId 饭店Id
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetSinglelReserveList")
    fun obtainHotelSingleRoomList(@Field("Time") Time: String,
                                  @Field("FacilitatorId") FacilitatorId: String): Observable<ResultSingleReserve>

    /**
     * 获取饭店客房列表列表
     *
     * @param Type 默认为0
     * @param ReserveTime 预定时间
     * @param FacilitatorId 饭店Id
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetHotelSingleRoomList_1")
    fun getHotelSingleRoomList_1(@Field("Type") Type: Int,
                                 @Field("ReserveTime") ReserveTime: String,
                                 @Field("FacilitatorId") FacilitatorId: String): Observable<ResultGetHotelSingleRoom>

    /**
     * 获取单项订单详情
     *
     * @param Id 详情Id
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetSinglelReserveInfo")
    fun getSinglelReserveInfo(@Field("Id") Id: String): Observable<ResultSinglelReserveInfo>

    /**
     * 跟进记录转下定
     *
     * @param Id 记录id
     * @param SingleId 预订的餐桌id
     * @param ReceiptType 收据类型 0 通用 1 定金 3个月以内 2 定金 3个月以外
     * @param AdminId 管理员ID
     * @param AdminName 管理员名称
     */
    @FormUrlEncoded
    @POST("HQOAApi/TurnSinglelReserve")
    fun turnSinglelReserve(@Field("Id") Id: String,
                           @Field("SingleId") SingleId: String,
                           @Field("ReceiptType") ReceiptType: Int,
                           @Field("AdminId") AdminId: String,
                           @Field("AdminName") AdminName: String): Observable<ResultMessage>

    /**
     * 取消订单
     *
     * @param Id 订单ID
     */
    @FormUrlEncoded
    @POST("HQOAApi/CancelReserveOrder")
    fun cancelReserveOrder(@Field("Id") Id: String): Observable<ResultMessage>
}
