/*
 * Declares the Retrofit interface that maps the app's calls onto POST endpoints under the
 * "HQOAApi/" path, resolved against the base URL of MainRetrofit.retrofit. It also holds a
 * companion helper that builds the service, runs one call and reports back. Most endpoints send
 * form-encoded fields; a few send one object as the request body. Each returns a cold RxJava
 * Observable, except getMaterialListByApp1, which returns a Retrofit Call. A caller passes request
 * a lambda that picks an endpoint on the service returned by api(). That service is cached in
 * MainRetrofit.mApiMap, the only shared state here. The resulting Observable is subscribed on the
 * io scheduler, bound to the host's lifecycle, and its outcome is delivered on the main thread as
 * a (Boolean, T?) pair.
 */
package com.melmerix.weddingbusiness.api

import com.fenvario.wx.library.base.AbsDialogFragment
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.base.BaseFragment
import com.melmerix.weddingbusiness.model.AccountBean
import com.melmerix.weddingbusiness.model.AllocationRecordBean
import com.melmerix.weddingbusiness.model.AreaBean
import com.melmerix.weddingbusiness.model.AssociatedUserBean
import com.melmerix.weddingbusiness.model.BanquetDetailInfoBean
import com.melmerix.weddingbusiness.model.BeanAddBanquetHallInfo
import com.melmerix.weddingbusiness.model.BeanAdminId
import com.melmerix.weddingbusiness.model.BeanCreateBanquetMealTable
import com.melmerix.weddingbusiness.model.BeanCreateHotelPersonnel
import com.melmerix.weddingbusiness.model.BeanCreateSignalRoom
import com.melmerix.weddingbusiness.model.BeanDeleteBanquetMealTable
import com.melmerix.weddingbusiness.model.BeanUpBanquetHallInfo
import com.melmerix.weddingbusiness.model.BeanUpdateBanquetMealMenu
import com.melmerix.weddingbusiness.model.BeanUpdateHotelPersonnel
import com.melmerix.weddingbusiness.model.BeanUpdateSignalRoom
import com.melmerix.weddingbusiness.model.BusinessAddHotelBean
import com.melmerix.weddingbusiness.model.BusinessDetailBean
import com.melmerix.weddingbusiness.model.BusinessDiscountBean
import com.melmerix.weddingbusiness.model.BusinessInfoBean
import com.melmerix.weddingbusiness.model.BusinessListBean
import com.melmerix.weddingbusiness.model.CaseClassifyBean
import com.melmerix.weddingbusiness.model.CaseClassifyTypeBean
import com.melmerix.weddingbusiness.model.CaseDetailBean
import com.melmerix.weddingbusiness.model.CaseNewListBean
import com.melmerix.weddingbusiness.model.ContractListBean
import com.melmerix.weddingbusiness.model.CooperationInfoBean
import com.melmerix.weddingbusiness.model.CostSureBean
import com.melmerix.weddingbusiness.model.CustomerDetailBean
import com.melmerix.weddingbusiness.model.CustomersRecordBean
import com.melmerix.weddingbusiness.model.DynamicData
import com.melmerix.weddingbusiness.model.DynamicDetailsData
import com.melmerix.weddingbusiness.model.EditBanquetBean
import com.melmerix.weddingbusiness.model.FacStaffBean
import com.melmerix.weddingbusiness.model.FacStateBean
import com.melmerix.weddingbusiness.model.FullReturnBean
import com.melmerix.weddingbusiness.model.GetOrderPriceBean
import com.melmerix.weddingbusiness.model.GiveSourceBean
import com.melmerix.weddingbusiness.model.GiveSourceRecordBean
import com.melmerix.weddingbusiness.model.HaveSelectAreaBean
import com.melmerix.weddingbusiness.model.JsNumInfoBean
import com.melmerix.weddingbusiness.model.LoginBean
import com.melmerix.weddingbusiness.model.LookInfoSetBean
import com.melmerix.weddingbusiness.model.LookPhoneBean
import com.melmerix.weddingbusiness.model.ManagerMenuBean
import com.melmerix.weddingbusiness.model.MealReservationDetailBean
import com.melmerix.weddingbusiness.model.MessageCommonBean
import com.melmerix.weddingbusiness.model.MessageInfoBean
import com.melmerix.weddingbusiness.model.ModifySupplierInfoBean
import com.melmerix.weddingbusiness.model.MoneyBean
import com.melmerix.weddingbusiness.model.OrderOtherBean
import com.melmerix.weddingbusiness.model.OrderWaitBean
import com.melmerix.weddingbusiness.model.PersonBean
import com.melmerix.weddingbusiness.model.PersonnelOperationBean
import com.melmerix.weddingbusiness.model.PlantUserBean
import com.melmerix.weddingbusiness.model.PlatformBean
import com.melmerix.weddingbusiness.model.RateBean
import com.melmerix.weddingbusiness.model.RecommendPeopleBean
import com.melmerix.weddingbusiness.model.ReservedOrderBean
import com.melmerix.weddingbusiness.model.ReservedOrderInfoBean
import com.melmerix.weddingbusiness.model.ResultAllocationRecord
import com.melmerix.weddingbusiness.model.ResultBanquetMealMenu
import com.melmerix.weddingbusiness.model.ResultGetBanquetIdentity
import com.melmerix.weddingbusiness.model.ResultGetCase
import com.melmerix.weddingbusiness.model.ResultGetComboArea
import com.melmerix.weddingbusiness.model.ResultGetComboComment
import com.melmerix.weddingbusiness.model.ResultGetComboInfo
import com.melmerix.weddingbusiness.model.ResultGetComboVideo
import com.melmerix.weddingbusiness.model.ResultGetCombos
import com.melmerix.weddingbusiness.model.ResultGetVersion
import com.melmerix.weddingbusiness.model.ResultGetWebPro
import com.melmerix.weddingbusiness.model.ResultHotelBanquetInfo
import com.melmerix.weddingbusiness.model.ResultHotelPersonnel
import com.melmerix.weddingbusiness.model.ResultMessage
import com.melmerix.weddingbusiness.model.ResultProject
import com.melmerix.weddingbusiness.model.ResultSingleRoomList
import com.melmerix.weddingbusiness.model.ResultWXPay
import com.melmerix.weddingbusiness.model.ResultYearBookList
import com.melmerix.weddingbusiness.model.RoleBean
import com.melmerix.weddingbusiness.model.SaveBaseInfoBean
import com.melmerix.weddingbusiness.model.ScheduleListBean
import com.melmerix.weddingbusiness.model.ScoreDetailBean
import com.melmerix.weddingbusiness.model.SearchBusinessBean
import com.melmerix.weddingbusiness.model.SelectJobBean
import com.melmerix.weddingbusiness.model.SetMealPhotoData
import com.melmerix.weddingbusiness.model.SourceOrderBean
import com.melmerix.weddingbusiness.model.SourceSetMealBean
import com.melmerix.weddingbusiness.model.SourceSureBean
import com.melmerix.weddingbusiness.model.SupplierListBean
import com.melmerix.weddingbusiness.model.SureRecordBean
import com.melmerix.weddingbusiness.model.SureRecordProgressBean
import com.melmerix.weddingbusiness.model.SwitchStateBean
import com.melmerix.weddingbusiness.model.TeamListBean
import com.melmerix.weddingbusiness.model.TouristApplyBean
import com.melmerix.weddingbusiness.model.TouristSourceBean
import com.melmerix.weddingbusiness.model.TouristSourceDetailBean
import com.melmerix.weddingbusiness.model.WXOrderBean
import com.melmerix.weddingbusiness.model.WorkbenchBean

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiService {

    @FormUrlEncoded
    @POST("HQOAApi/UpdateAPPEditionInfo")
    fun checkUpdate(@Field("VersionAlias") VersionAlias: String,
                    @Field("Type") Type: String,
                    @Field("TerminalType") TerminalType: String): Observable<ResultGetVersion>

    /**
     * Info is a single text field. Whatever structure the server expects must already be
     * serialized into that string by the caller; this layer adds nothing beyond form
     * percent-encoding.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Get2RelateOrderList")
    fun get2RelateOrderList(@Field("Id") Id: String,
                            @Field("Info") Info: String): Observable<AssociatedUserBean>

    /**
     * Sends three plain strings. An empty string is still sent, as a key with an empty value,
     * rather than being left out.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Get2ContractList")
    fun getContractList(@Field("Id") Id: String,
                        @Field("UserId") UserId: String,
                        @Field("Info") Info: String): Observable<ContractListBean>

    /**
     * Int fields are written as decimal text, so PageIndex=2 and PageSize=10 go out as
     * "PageIndex=2&PageSize=10". Because the Observable is cold, no request is made until
     * something subscribes to it.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetMaterialListByApp")
    fun getMaterialListByApp(@Field("TitleId") TitleId: String,
                             @Field("TypeId") TypeId: String,
                             @Field("UserId") UserId: String,
                             @Field("PageIndex") PageIndex: Int,
                             @Field("PageSize") PageSize: Int): Observable<CaseNewListBean>

    /**
     * Same path and fields as getMaterialListByApp, but it returns a Call. Nothing is sent until
     * the caller runs execute or enqueue. It cannot be passed to the request helpers below,
     * because they take functions returning an Observable.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetMaterialListByApp")
    fun getMaterialListByApp1(@Field("TitleId") TitleId: String,
                              @Field("TypeId") TypeId: String,
                              @Field("UserId") UserId: String,
                              @Field("PageIndex") PageIndex: Int,
                              @Field("PageSize") PageSize: Int): Call<CaseNewListBean>

    /**
     * Sends the phone number together with a code string. The outcome is parsed into LoginBean;
     * this layer does not check the code.
     */
    @FormUrlEncoded
    @POST("HQOAApi/PhoneGetUserInfo")
    fun getLogin(@Field("Phone") Phone: String,
                 @Field("Code") Code: String): Observable<LoginBean>

    /**
     * The server's reply for the given phone number is parsed into ResultMessage.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetSMSCode")
    fun getSMSCode(@Field("Phone") Phone: String)
            : Observable<ResultMessage>

    /**
     * All fourteen parameters are non-null Strings, so a caller with no value must pass something,
     * such as an empty string. That value is sent as a present key with an empty value, not
     * omitted.
     */
    @FormUrlEncoded
    @POST("HQOAApi/PhonePasswordRegister")
    fun registerHotel(@Field("Id") Id: String,
                      @Field("Phone") Phone: String,
                      @Field("NickName") NickName: String,
                      @Field("BName") BName: String,
                      @Field("Identify") Identify: String,
                      @Field("TelPhone") TelPhone: String,
                      @Field("AreaID") AreaID: String,
                      @Field("Address") Address: String,
                      @Field("Principal") Principal: String,
                      @Field("PrincipalTel") PrincipalTel: String,
                      @Field("CoverMap") CoverMap: String,
                      @Field("HeadImg") HeadImg: String,
                      @Field("LicenseImg") LicenseImg: String,
                      @Field("LicenseNumber") LicenseNumber: String)
            : Observable<MessageCommonBean>

    /**
     * CreateTime travels as plain text in whatever format the caller builds. IDnumber, S_Phone and
     * the image fields are sent exactly as given, with no checking here.
     */
    @FormUrlEncoded
    @POST("HQOAApi/OtherFacilitatorInfoRegister")
    fun registerOther(@Field("Id") Id: String,
                      @Field("Phone") Phone: String,
                      @Field("NickName") NickName: String,
                      @Field("GroupName") GroupName: String,
                      @Field("Name") Name: String,
                      @Field("Identify") Identify: String,
                      @Field("Sex") Sex: String,
                      @Field("AreaID") AreaID: String,
                      @Field("Address") Address: String,
                      @Field("S_Phone") S_Phone: String,
                      @Field("UserPhone") UserPhone: String,
                      @Field("IDnumber") IDnumber: String,
                      @Field("FrontCard") FrontCard: String,
                      @Field("BackCard") BackCard: String,
                      @Field("HeadImg") HeadImg: String,
                      @Field("LicenseImg") LicenseImg: String,
                      @Field("CreateTime") CreateTime: String): Observable<MessageCommonBean>

    /**
     * Sends only the Id and parses the reply into FacStateBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetFacStatus")
    fun getFacStatus(@Field("Id") Id: String): Observable<FacStateBean>

    /**
     * Shares its path with businessInfo; this variant parses the response into BusinessDetailBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetFacilitatorInfo")
    fun getFacilitatorInfo(@Field("Id") Id: String): Observable<BusinessDetailBean>

    /**
     * The parameter is named FacilitatorId but is sent under the key "Id", the same request
     * getFacilitatorInfo makes. The reply is parsed into BusinessInfoBean instead, so both models
     * must fit the same response.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetFacilitatorInfo")
    fun businessInfo(@Field("Id") FacilitatorId: String): Observable<BusinessInfoBean>

    /**
     * The path carries a "2" suffix and takes Search and FacId; the reply is parsed into
     * PlantUserBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/IsPlatUser2")
    fun isPlatUser(@Field("Search") Search: String,
                   @Field("FacId") FacId: String): Observable<PlantUserBean>

    /**
     * Uses PageSize as its page-length key. Other list endpoints here use PageCount, so the key
     * name must match the endpoint being called.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Get2HotelBanquetAll")
    fun getHotelBanquetAll(@Field("FacId") FacId: String,
                           @Field("Search") Search: String,
                           @Field("CityId") CityId: String,
                           @Field("PageIndex") PageIndex: Int,
                           @Field("PageSize") PageSize: Int): Observable<BusinessListBean>

    /**
     * Takes the same five fields as getHotelBanquetAll but calls a different path and parses into
     * BusinessAddHotelBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Get2FacHotelBanquet")
    fun getFacHotelBanquet(@Field("FacId") FacId: String,
                           @Field("Search") Search: String,
                           @Field("CityId") CityId: String,
                           @Field("PageIndex") PageIndex: Int,
                           @Field("PageSize") PageSize: Int): Observable<BusinessAddHotelBean>

    /**
     * Seven text fields, with Id and Info among them. Whatever Id and Info carry is left to the
     * caller and the server.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Set2FacHotelBanquet")
    fun setFacHotelBanquet(@Field("Id") Id: String,
                           @Field("HotelName") HotelName: String,
                           @Field("AreaId") AreaId: String,
                           @Field("Address") Address: String,
                           @Field("FacId") FacId: String,
                           @Field("UserId") UserId: String,
                           @Field("Info") Info: String): Observable<ResultMessage>

    /**
     * Reads by Id into CooperationInfoBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Get2Cooperation")
    fun getCooperationInfo(@Field("Id") Id: String): Observable<CooperationInfoBean>

    /**
     * The dates and the Signature are plain strings, formatted by the caller.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Set2Cooperation")
    fun setCooperationInfo(@Field("Id") Id: String,
                           @Field("ContractDate") ContractDate: String,
                           @Field("SignedDate") SignedDate: String,
                           @Field("CreateUser") CreateUser: String,
                           @Field("Signature") Signature: String): Observable<ResultMessage>

    /**
     * Unlike most endpoints, this one sends its key in lower case, "id". Renaming it in the
     * annotation changes what the server receives.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Get2FacStaff")
    fun getFacStaff(@Field("id") id: String): Observable<FacStaffBean>

    /**
     * Takes one Type string and parses into ResultGetBanquetIdentity. The same path also backs
     * getPersonnel2 and getJobList.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetAllOccupationList")
    fun getPersonnel(@Field("Type") type: String)
            : Observable<ResultGetBanquetIdentity>

    /**
     * Identical to getPersonnel in path, field and result type, so both send byte-for-byte the
     * same request.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetAllOccupationList")
    fun getPersonnel2(@Field("Type") type: String)
            : Observable<ResultGetBanquetIdentity>

    /**
     * The key "OpreaId" is sent with exactly this spelling. The server matches on the literal key,
     * so correcting the spelling here would change the request.
     */
    @FormUrlEncoded
    @POST("HQOAApi/AddStaff")
    fun addStaff(@Field("Id") Id: String,
                 @Field("Phone") Phone: String,
                 @Field("NickName") NickName: String,
                 @Field("RId") RId: String,
                 @Field("OpreaId") OpreaId: String)
            : Observable<ResultMessage>

    /**
     * A paged search using PageSize; Identity and Search are passed through as given.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Get2TakeOrderFacList")
    fun getBusinessList(@Field("CityId") CityId: String,
                        @Field("Search") Search: String,
                        @Field("Identity") Identity: String,
                        @Field("PageIndex") PageIndex: Int,
                        @Field("PageSize") PageSize: Int)
            : Observable<SearchBusinessBean>

    /**
     * Sends one RegionID and parses into AreaBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetRegionList")
    fun getArea(@Field("RegionID") RegionID: String): Observable<AreaBean>


    /**
     * Sends the Id and parses into SureRecordBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetCropDisMonthList")
    fun getDisMonthList(@Field("Id") Id: String)
            : Observable<SureRecordBean>

    /**
     * Sends the Id and parses into SureRecordProgressBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetDisCashBackInfo")
    fun getDisCashBackInfo(@Field("Id") Id: String)
            : Observable<SureRecordProgressBean>

    /**
     * Month is text in whatever form the caller supplies, sent with BusinessId.
     */
    @FormUrlEncoded
    @POST("HQOAApi/PTSummaryCashbackList")
    fun getReconciliationList(@Field("Month") Month: String,
                              @Field("BusinessId") BusinessId: String): Observable<AccountBean>

    /**
     * Pages with PageCount rather than PageSize. UserId and GetUserId are separate fields, both
     * sent on every call.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetDynamicList")
    fun getDynamicList(@Field("UserId") UserId: String,
                       @Field("GetUserId") GetUserId: String,
                       @Field("GetFileType") GetFileType: String,
                       @Field("PageIndex") PageIndex: Int,
                       @Field("PageCount") PageCount: Int) : Observable<DynamicData>

    /**
     * Also pages with PageCount. Phone is sent even when empty.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetFPCustomerList")
    fun getAllocationRecordList(@Field("RecommendId") RecommendId: String,
                       @Field("Phone") Phone: String,
                       @Field("PageIndex") PageIndex: Int,
                       @Field("PageCount") PageCount: Int)
            : Observable<ResultAllocationRecord>

    /**
     * Sends the dynamic's id and the liker's id. Whatever the server does with a repeated call for
     * the same pair is decided server-side.
     */
    @FormUrlEncoded
    @POST("HQOAApi/AddDelGivethumb")
    fun addLike(@Field("DynamicId") DynamicId: String,
                @Field("GivethumberId") GivethumberId: String)
            : Observable<ResultMessage>

    /**
     * Sends UserId with DynamicID; the key spelling "DynamicID" differs from the "DynamicId" used
     * by addLike and addComment.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetDynamicInfo")
    fun getDynamicInfo(@Field("UserId") UserId: String,
                       @Field("DynamicID") DynamicID: String)
            : Observable<DynamicDetailsData>

    /**
     * Posts comment text as Content; long text is percent-encoded into the body rather than the
     * URL.
     */
    @FormUrlEncoded
    @POST("HQOAApi/AddComments")
    fun addComment(@Field("DynamicId") DynamicId: String,
                   @Field("CommentserId") CommentserId: String,
                   @Field("Content") Content: String)
            : Observable<ResultMessage>

    /**
     * Identifies the comment by CommentsID and also sends the CommentserId.
     */
    @FormUrlEncoded
    @POST("HQOAApi/DelComments")
    fun delComment(@Field("CommentsID") CommentsID: String,
                   @Field("CommentserId") CommentserId: String)
            : Observable<ResultMessage>

    /**
     * Deletes by DynamicID alone.
     */
    @FormUrlEncoded
    @POST("HQOAApi/DelDynamic")
    fun delDynamic(@Field("DynamicID") DynamicID: String)
            : Observable<ResultMessage>

    /**
     * A paged list using PageCount, keyed by BusinessId and Type.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetFullRefundTable")
    fun customersRecord(@Field("BusinessId") BusinessId: String,
                        @Field("Type") Type: String,
                        @Field("PageIndex") PageIndex: Int,
                        @Field("PageCount") PageCount: Int): Observable<CustomersRecordBean>

    /**
     * Sends the UserId and CollectionId pair.
     */
    @FormUrlEncoded
    @POST("HQOAApi/DeleteUserCollection")
    fun delCollection(@Field("UserId") UserId: String,
                      @Field("CollectionId") CollectionId: String)
            : Observable<ResultMessage>

    /**
     * Same pair as delCollection, plus a CollectionType string.
     */
    @FormUrlEncoded
    @POST("HQOAApi/CreateUserCollection")
    fun addCollection(@Field("UserId") UserId: String,
                      @Field("CollectionId") CollectionId: String,
                      @Field("CollectionType") CollectionType: String)
            : Observable<ResultMessage>

    /**
     * Sends a lower-case "type" key, as do caseMove and basicPreMoveBLL.
     */
    @FormUrlEncoded
    @POST("HQOAApi/DynamicMove")
    fun dynamicMove(@Field("Id") Id: String,
                    @Field("type") type: String)
            : Observable<ResultMessage>

    /**
     * Same field layout as dynamicMove but on a different path.
     */
    @FormUrlEncoded
    @POST("HQOAApi/CaseMove")
    fun caseMove(@Field("Id") Id: String,
                 @Field("type") type: String)
            : Observable<ResultMessage>

    /**
     * Same Id plus lower-case "type" layout on another path.
     */
    @FormUrlEncoded
    @POST("HQOAApi/BasicPreMoveBLL")
    fun basicPreMoveBLL(@Field("Id") Id: String,
                        @Field("type") type: String)
            : Observable<ResultMessage>

    /**
     * Imgs is one string. Several images must be joined into it by the caller in whatever form the
     * server expects.
     */
    @FormUrlEncoded
    @POST("HQOAApi/AddFeedbackInfo")
    fun feedback(@Field("LogTitle") LogTitle: String,
                 @Field("LogContent") LogContent: String,
                 @Field("Imgs") Imgs: String,
                 @Field("Name") Name: String,
                 @Field("ContactInformation") ContactInformation: String)
            : Observable<ResultMessage>

    /**
     * Returns SourceOrderBean rather than the generic ResultMessage most write calls use.
     */
    @FormUrlEncoded
    @POST("HQOAApi/AddJsjPackagesOrderModel")
    fun addJsjPackagesOrderModel(@Field("Id") Id: String,
                 @Field("UserId") UserId: String)
            : Observable<SourceOrderBean>

    /**
     * Four string fields; Type is text even where the caller holds a number.
     */
    @FormUrlEncoded
    @POST("HQOAApi/AddOrCancelFav")
    fun addOrCancelFav(@Field("UserId") UserId: String,
                       @Field("Id") Id: String,
                       @Field("PId") PId: String,
                       @Field("Type") Type: String)
            : Observable<ResultMessage>

    /**
     * Money is sent as text exactly as the caller formats it; there is no numeric parsing or
     * rounding here. FileIds is likewise one joined string.
     */
    @FormUrlEncoded
    @POST("HQOAApi/AddCashback")
    fun addCashback(@Field("Type") Type: String,
                       @Field("Id") Id: String,
                       @Field("CashbackId") CashbackId: String,
                       @Field("FileIds") FileIds: String,
                       @Field("Money") Money: String)
            : Observable<MessageCommonBean>

    /**
     * Reads a status into SwitchStateBean using Id, UserId and Info.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetScheduleStatus")
    fun getScheduleStatus(@Field("Id") Id: String,
                          @Field("UserId") UserId: String,
                          @Field("Info") Info: String)
            : Observable<SwitchStateBean>

    /**
     * Same three fields as getScheduleStatus plus a Type.
     */
    @FormUrlEncoded
    @POST("HQOAApi/SetCloseSchedule")
    fun setCloseSchedule(@Field("Id") Id: String,
                         @Field("UserId") UserId: String,
                         @Field("Info") Info: String,
                         @Field("Type") Type: String)
            : Observable<ResultMessage>

    /**
     * One of two getReservesList overloads. This one takes two Strings and calls
     * "GetReservesList"; the four-argument overload calls "Get2ReservesList". Kotlin chooses
     * between them by argument count and types.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetReservesList")
    fun getReservesList(@Field("Id") Id: String,
                        @Field("Type") Type: String)
            : Observable<MessageInfoBean>

    /**
     * Sends Id and Type and parses into PersonBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetYdXsDropDown")
    fun getYdXsDropDown(@Field("Id") Id: String,
                        @Field("Type") Type: String)
            : Observable<PersonBean>

    /**
     * Despite the name, it calls "GetSinglelReserveInfo" and parses into
     * MealReservationDetailBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetSinglelReserveInfo")
    fun getMealInfo(@Field("Id") Id: String)
            : Observable<MealReservationDetailBean>

   /**
    * The shifted annotation indentation has no effect; Retrofit reads the annotations the same
    * way.
    */
   @FormUrlEncoded
   @POST("HQOAApi/GetBanquetlReserveInfo")
    fun getBanquetlReserveInfo(@Field("Id") Id: String)
            : Observable<BanquetDetailInfoBean>

   /**
    * Sends only the Id.
    */
   @FormUrlEncoded
   @POST("HQOAApi/ViewMessages")
    fun viewMessages(@Field("Id") Id: String)
            : Observable<ResultMessage>

    /**
     * Deletes by Id on "Del2Qmessage".
     */
    @FormUrlEncoded
    @POST("HQOAApi/Del2Qmessage")
    fun delQmessage(@Field("Id") Id: String)
            : Observable<ResultMessage>

   /**
    * Sends only two text fields, TypeQuestion and BanquetID; no image bytes are part of this
    * request.
    */
   @FormUrlEncoded
   @POST("HQOAApi/UpBanquetHallInfoPhoto")
    fun upBanquetHallInfoPhoto(@Field("TypeQuestion") TypeQuestion: String,
                               @Field("BanquetID") BanquetID: String)
            : Observable<ResultMessage>

   /**
    * Info carries the price data as one caller-built string.
    */
   @FormUrlEncoded
   @POST("HQOAApi/UpdateCostPrice")
    fun updateCostPrice(@Field("Id") Id: String,
                        @Field("Info") Info: String)
            : Observable<ResultMessage>

    /**
     * Shares its path with getHotelBanquetlInfo1, which parses the same response into
     * EditBanquetBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetHotelBanquetlInfo")
    fun getHotelBanquetlInfo(@Field("Id") Id: String)
            : Observable<ResultHotelBanquetInfo>

   /**
    * Sends one Id and parses into ResultBanquetMealMenu.
    */
   @FormUrlEncoded
   @POST("HQOAApi/GetBanquetlMealMenu")
    fun getBanquetlMealMenu(@Field("Id") Id: String)
            : Observable<ResultBanquetMealMenu>

    /**
     * The Kotlin name says case, but the request sends PlanID to "GetPlanInfo".
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetPlanInfo")
    fun getCaseInfo(@Field("PlanID") PlanID: String): Observable<ResultGetWebPro>

    /**
     * Three string fields, with FacId sent alongside Id and Type.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Get2GiveNumList")
    fun getGiveNumList(@Field("Id") Id: String,
                       @Field("Type") Type: String,
                       @Field("FacId") FacId: String): Observable<GiveSourceBean>

    @FormUrlEncoded
    @POST("HQOAApi/Get2ExchangeRecord")
    fun getExchangeRecord(@Field("Id") Id: String): Observable<GiveSourceRecordBean>

    /**
     * Sends the Id together with the UserId.
     */
    @FormUrlEncoded
    @POST("HQOAApi/ExchangePoints")
    fun exchangePoints(@Field("Id") Id: String,
                       @Field("UserId") UserId: String): Observable<ResultMessage>

    /**
     * Parses into RoleBean, the same model getAllRoleList uses for a different path.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetRoleList")
    fun getRoleList(@Field("Id") Id: String,
                    @Field("Info") Info: String): Observable<RoleBean>


    /**
     * A paged list using PageSize, keyed by FacId.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetPointDetailRecord")
    fun getPointDetailRecord(@Field("FacId") FacId: String,
                             @Field("PageIndex") PageIndex: Int,
                             @Field("PageSize") PageSize: Int): Observable<ScoreDetailBean>

    /**
     * The argument order is Type then Id; callers passing positional strings must keep that order.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetWeddingPackageInfo")
    fun getCombosInfo(@Field("Type") Type: String,
                      @Field("Id") Id: String
    ): Observable<ResultGetComboInfo>

    /**
     * Pages with PageCount.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetWeddingPackageList")
    fun getCombos(@Field("Type") Type: String,
                  @Field("PageIndex") PageIndex: Int,
                  @Field("PageCount") PageCount: Int
    ): Observable<ResultGetCombos>

    /**
     * Parses the contract response into ModifySupplierInfoBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Get2FacContract")
    fun getFacContract(@Field("Id") Id: String): Observable<ModifySupplierInfoBean>

    @FormUrlEncoded
    @POST("HQOAApi/Get2SupplyList")
    fun getSupplyList(@Field("Id") Id: String): Observable<SupplierListBean>

    /**
     * Deletes by Id alone.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Del2FacContract")
    fun delFacContract(@Field("Id") Id: String): Observable<ResultMessage>

    /**
     * Deletes by Id alone.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Del2FacHotelBanquet")
    fun delFacHotelBanquet(@Field("Id") Id: String): Observable<ResultMessage>

    /**
     * Price is text as given by the caller; seven fields are always sent.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Add2FacContract")
    fun addFacContract(@Field("Id") Id: String,
                       @Field("FacId") FacId: String,
                       @Field("Name") Name: String,
                       @Field("Phone") Phone: String,
                       @Field("Identity") Identity: String,
                       @Field("Price") Price: String,
                       @Field("GroupName") GroupName: String)
            : Observable<ResultMessage>

    /**
     * Shares its path and fields with getCombosImgs. This variant parses into SetMealPhotoData.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetWeddingPackageAreaImg")
    fun getCombosImg(@Field("SchemeId") SchemeId: String,
                     @Field("AreaId") AreaId: String
    ): Observable<SetMealPhotoData>

    /**
     * The same request as getCombosImg, parsed into ResultGetComboArea.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetWeddingPackageAreaImg")
    fun getCombosImgs(@Field("SchemeId") SchemeId: String,
                      @Field("AreaId") AreaId: String
    ): Observable<ResultGetComboArea>

    /**
     * Sends one Id and parses into ResultGetComboVideo.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetWeddingPackageVideoCaseList")
    fun getWeddingPackageVideoCaseList(@Field("Id") Id: String): Observable<ResultGetComboVideo>

    /**
     * Deletes by Id alone.
     */
    @FormUrlEncoded
    @POST("HQOAApi/DeleteFacilitatorBasicPreferences")
    fun deleteFacilitatorBasicPreferences(@Field("Id") Id: String): Observable<ResultMessage>

    /**
     * uploadDynamic and uploadVideo have the same path, fields and result type. Whether a post is
     * treated as images or video depends only on the FileType value the caller passes.
     */
    @FormUrlEncoded
    @POST("HQOAApi/AddDynamic")
    fun uploadDynamic(@Field("UserID") UserID: String,
                      @Field("Title") Title: String,
                      @Field("Content") Content: String,
                      @Field("FilesId") FilesId: String,
                      @Field("CoverImg") CoverImg: String,
                      @Field("FileType") FileType: String): Observable<MessageCommonBean>

    /**
     * Identical request to uploadDynamic; the only difference is the Kotlin name.
     */
    @FormUrlEncoded
    @POST("HQOAApi/AddDynamic")
    fun uploadVideo(@Field("UserID") UserID: String,
                    @Field("Title") Title: String,
                    @Field("Content") Content: String,
                    @Field("FilesId") FilesId: String,
                    @Field("CoverImg") CoverImg: String,
                    @Field("FileType") FileType: String): Observable<MessageCommonBean>

    /**
     * The key here is "FacilitatorId", where other facilitator reads use "Id".
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetFacilitatorBasicPreferences")
    fun businessDiscount(@Field("FacilitatorId") FacilitatorId: String)
            : Observable<BusinessDiscountBean>

    /**
     * Discount and Caption are free text, sent as given.
     */
    @FormUrlEncoded
    @POST("HQOAApi/CreateFacilitatorBasicPreferences")
    fun uploadCoupon(@Field("FacilitatorId") FacilitatorId: String,
                     @Field("Discount") Discount: String,
                     @Field("Caption") Caption: String): Observable<MessageCommonBean>

    /**
     * Filters by RId together with FacilitatorId.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetHotelPersonnelList")
    fun getHotelPersonnelList(@Field("RId") RId: String,
                              @Field("FacilitatorId") FacilitatorId: String): Observable<ResultHotelPersonnel>

    /**
     * Sends Id and FacId and parses into PersonnelOperationBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetStaffPermList")
    fun jurisdictionList(@Field("Id") Id: String,
                         @Field("FacId") FacId: String): Observable<PersonnelOperationBean>

    /**
     * Sends AdminId and AdminName with the target Id, so the server receives who performed the
     * deletion.
     */
    @FormUrlEncoded
    @POST("HQOAApi/DeleteHotelPersonnel")
    fun deleteHotelPersonnel(@Field("Id") Id: String,
                             @Field("AdminId") AdminId: String,
                             @Field("AdminName") AdminName: String): Observable<ResultMessage>

    /**
     * Deletes by Id alone.
     */
    @FormUrlEncoded
    @POST("HQOAApi/DeleteBanquetlReserve")
    fun deleteBanquetlReserve(@Field("Id") Id: String): Observable<ResultMessage>

    /**
     * Deletes by Id alone.
     */
    @FormUrlEncoded
    @POST("HQOAApi/DeleteHotelBanquetl")
    fun deleteHotelBanquetl(@Field("Id") Id: String): Observable<ResultMessage>

    /**
     * Sends FacilitatorId and parses into SourceSureBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/FacilitatorGetCashbackList")
    fun getSourceSureList(@Field("FacilitatorId") FacilitatorId: String): Observable<SourceSureBean>

    /**
     * Sends FacilitatorId and parses into CostSureBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/FacilitatorGetAmountList")
    fun getCostSureList(@Field("FacilitatorId") FacilitatorId: String): Observable<CostSureBean>

    /**
     * Parses into RoleBean, the same model getRoleList uses.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetAllRoleList")
    fun getAllRoleList(@Field("Id") Id: String): Observable<RoleBean>

    /**
     * Shares "Get2CorpMenu" with getWorkbenchMenu. Each parses the same response into its own
     * bean, so a change to that response affects both screens.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Get2CorpMenu")
    fun getManagerMenu(@Field("Id") Id: String): Observable<ManagerMenuBean>

    /**
     * The same request as getManagerMenu, parsed into WorkbenchBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Get2CorpMenu")
    fun getWorkbenchMenu(@Field("Id") Id: String): Observable<WorkbenchBean>

    /**
     * The four-argument getReservesList overload. It pages with PageSize on "Get2ReservesList" and
     * returns OrderWaitBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Get2ReservesList")
    fun getReservesList(@Field("UserId") UserId: String,
                        @Field("FacId") FacId: String,
                        @Field("PageIndex") PageIndex: Int,
                        @Field("PageSize") PageSize: Int): Observable<OrderWaitBean>

    /**
     * Sends one Id and parses into SourceSetMealBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetJsjPackagesList")
    fun getSourceSetMealData(@Field("Id") Id: String): Observable<SourceSetMealBean>

    /**
     * Five string fields, with Code sent alongside Type, UserId and FacId.
     */
    @FormUrlEncoded
    @POST("HQOAApi/SetStaffPerm")
    fun setStaffPerm(@Field("Id") Id: String,
                     @Field("Type") Type: String,
                     @Field("UserId") UserId: String,
                     @Field("FacId") FacId: String,
                     @Field("Code") Code: String): Observable<ResultMessage>

    /**
     * Reads by UserId into HaveSelectAreaBean; setHaveSelectList writes to the matching "Set2"
     * path.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Get2TakeOrderRange")
    fun getHaveSelectList(@Field("UserId") UserId: String): Observable<HaveSelectAreaBean>

    /**
     * The whole selection travels in the single Info string.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Set2TakeOrderRange")
    fun setHaveSelectList(@Field("UserId") UserId: String,
                          @Field("Info") Info: String): Observable<ResultMessage>

    /**
     * Sends Id and Type.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Cancel2ReservedOrder")
    fun cancelReservedOrder(@Field("Id") Id: String,
                            @Field("Type") Type: String)
            : Observable<ResultMessage>

    @FormUrlEncoded
    @POST("HQOAApi/Get2RecommenderList")
    fun getRecommenderList(@Field("Id") Id: String)
            : Observable<RecommendPeopleBean>

    /**
     * Sends Id with a caller-built Info string.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Set2RelateOrder")
    fun setRelateOrder(@Field("Id") Id: String,
                       @Field("Info") Info: String): Observable<ResultMessage>

    /**
     * Pages with PageSize; the argument order is UserId then Id.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Get2ReservedOrderList")
    fun getReservedOrderList(@Field("UserId") UserId: String,
                        @Field("Id") Id: String,
                        @Field("PageIndex") PageIndex: Int,
                        @Field("PageSize") PageSize: Int): Observable<ReservedOrderBean>

    /**
     * Six text fields, with WeddingDate formatted by the caller. set2ReservedOrder targets a
     * different path with a different field set.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Set2ReservedOrder")
    fun setReservedOrder(@Field("UserId") UserId: String,
                         @Field("Identity") Identity: String,
                         @Field("WeddingDate") WeddingDate: String,
                         @Field("Info") Info: String,
                         @Field("CreateFacId") CreateFacId: String,
                         @Field("CreateUserId") CreateUserId: String): Observable<ResultMessage>

    /**
     * Sends BusinessId and parses into RateBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetMerchantRebate")
    fun getReturnRate(@Field("BusinessId") BusinessId: String)
            : Observable<RateBean>

    /**
     * Sends UserId and Id and parses into TeamListBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Get2GroupList")
    fun getGroupList(@Field("UserId") UserId: String,
                     @Field("Id") Id: String)
            : Observable<TeamListBean>

    /**
     * DateType, SourceType and StatusType are Ints written as decimal text, while Date stays a
     * caller-formatted string.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Get2ReserveList")
    fun getOtherOrderList(@Field("FacId") FacId: String,
                          @Field("DateType") DateType: Int,
                          @Field("Date") Date: String,
                          @Field("SourceType") SourceType: Int,
                          @Field("StatusType") StatusType: Int,
                          @Field("PageIndex") PageIndex: Int,
                          @Field("PageSize") PageSize: Int)
            : Observable<OrderOtherBean>

    /**
     * Pages with PageSize and sends Search even when empty.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Get2PlatformList")
    fun getPlatformList(@Field("FacId") FacId: String,
                        @Field("Identity") Identity: String,
                        @Field("Search") Search: String,
                        @Field("PageIndex") PageIndex: Int,
                        @Field("PageSize") PageSize: Int)
            : Observable<PlatformBean>

    /**
     * All prices are text. The Data and Preferential strings are sent as given, with no arithmetic
     * between the price fields done here.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Set2TakeOrderPrice")
    fun setOrderPrice(@Field("UserId") UserId: String,
                      @Field("MarketPrice") MarketPrice: String,
                      @Field("CooperaPrice") CooperaPrice: String,
                      @Field("EarnestPrice") EarnestPrice: String,
                      @Field("Data") Data: String,
                      @Field("Preferential") Preferential: String)
            : Observable<ResultMessage>

    /**
     * Sends only the Id.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Get2TakeOrderPrice")
    fun getOrderPrice(@Field("Id") Id: String)
            : Observable<GetOrderPriceBean>

    /**
     * The parameter is named FacilitatorId but is sent under "Id"; the other eight fields are sent
     * as given.
     */
    @FormUrlEncoded
    @POST("HQOAApi/UpdateFacilitatorInfo")
    fun updateBusinessInfo(@Field("Id") FacilitatorId: String,
                           @Field("Address") Address: String,
                           @Field("Phone") Phone: String,
                           @Field("AreaId") AreaId: String,
                           @Field("CoverMap") CoverMap: String,
                           @Field("HeadImg") HeadImg: String,
                           @Field("Name") Name: String,
                           @Field("Principal") Principal: String,
                           @Field("PrincipalTel") PrincipalTel: String): Observable<MessageCommonBean>

    /**
     * Sends FacilitatorId and parses into MoneyBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetCorpBalance")
    fun getMoney(@Field("FacilitatorId") FacilitatorId: String)
            : Observable<MoneyBean>

    /**
     * ReceiptType chooses the outcome, and RefundMeno, AdminId and AdminName are sent alongside
     * it.
     */
    @FormUrlEncoded
    @POST("HQOAApi/UpdateBanquetlReserveReceiptType")
    fun agreeOrRejectBanquet(@Field("Id") Id: String,
                           @Field("ReceiptType") ReceiptType: String,
                           @Field("RefundMeno") RefundMeno: String,
                           @Field("AdminId") AdminId: String,
                           @Field("AdminName") AdminName: String): Observable<ResultMessage>

    /**
     * Sends Id, Type and Meno; it has no admin fields, unlike the two receipt-type methods around
     * it.
     */
    @FormUrlEncoded
    @POST("HQOAApi/ExamineBanquetOrderRefundApplyType")
    fun agreeOrRejectCashBack(@Field("Id") Id: String,
                             @Field("Type") Type: String,
                             @Field("Meno") Meno: String): Observable<ResultMessage>

    /**
     * Same field set as agreeOrRejectBanquet, sent to the single-reservation path.
     */
    @FormUrlEncoded
    @POST("HQOAApi/UpdateSinglelReserveReceiptType")
    fun agreeOrRejectMeal(@Field("Id") Id: String,
                              @Field("ReceiptType") ReceiptType: String,
                              @Field("RefundMeno") RefundMeno: String,
                              @Field("AdminId") AdminId: String,
                              @Field("AdminName") AdminName: String): Observable<ResultMessage>

    /**
     * TotalMoney is text; the reply is parsed into FullReturnBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/AddFullRefundTable")
    fun commitNewCustomers(@Field("BusinessId") BusinessId: String,
                               @Field("Name") Name: String,
                               @Field("Phone") Phone: String,
                               @Field("WeddingDate") WeddingDate: String,
                               @Field("TotalMoney") TotalMoney: String,
                               @Field("Type") Type: String): Observable<FullReturnBean>

    @FormUrlEncoded
    @POST("HQOAApi/UpdateBanquetlReserve")
    fun updateBanquetlReserve(@Field("Id") Id: String,
                           @Field("ReserveTime") ReserveTime: String?,
                           @Field("DinnerTime") DinnerTime: String?,
                           @Field("MealId") MealId: String?,
                           @Field("BanquetId") BanquetId: String?,
                           @Field("TableNumber") TableNumber: Int?,
                           @Field("Meno") Meno: String?,
                           @Field("AdminId") AdminId: String?,
                           @Field("AdminName") AdminName: String?,
                           @Field("TotalOrders") TotalOrders: String?,
                           @Field("EarnestItem") EarnestItem: String?,
                           @Field("FinalItem") FinalItem: String?,
                           @Field("RepresentativeId") RepresentativeId: String?,
                           @Field("ScheduledPeopleId") ScheduledPeopleId: String?): Observable<ResultMessage>

    /**
     * Sends only the Id; setInfoConfig is the variant that also sends Info, Type and Switch.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Set2InfoConfigAll")
    fun setInfoConfigAll(@Field("Id") Id: String): Observable<ResultMessage>

    /**
     * caseInfoInfoList and myCaseList send the same request and parse into the same ResultGetCase.
     */
    @FormUrlEncoded
    @POST("HQOAApi/CaseInfoInfoList")
    fun caseInfoInfoList(@Field("FacilitatorId") FacilitatorId: String)
            : Observable<ResultGetCase>

    @FormUrlEncoded
    @POST("HQOAApi/CaseInfoInfoList")
    fun myCaseList(@Field("FacilitatorId") FacilitatorId: String)
            : Observable<ResultGetCase>

    /**
     * Sends FacilitatorId with CaseID and parses into ResultProject.
     */
    @FormUrlEncoded
    @POST("HQOAApi/CaseInfoInfo")
    fun caseInfoInfo(@Field("FacilitatorId") FacilitatorId: String,
                     @Field("CaseID") CaseID: String)
            : Observable<ResultProject>

    /**
     * Imgs and VIDeos are single strings; the key is spelled "VIDeos" in the request.
     */
    @FormUrlEncoded
    @POST("HQOAApi/AddCaseInfoInfo")
    fun uploadPic(@Field("FacilitatorId") FacilitatorId: String,
                  @Field("CoverMap") CoverMap: String,
                  @Field("LogTitle") LogTitle: String,
                  @Field("LogContent") LogContent: String,
                  @Field("Imgs") Imgs: String,
                  @Field("VIDeos") VIDeos: String): Observable<MessageCommonBean>

    /**
     * Deletes by FacilitatorId and CaseID; the reply is parsed into MessageCommonBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/DelCaseInfoInfo")
    fun deleCase(@Field("FacilitatorId") FacilitatorId: String,
                 @Field("CaseID") CaseID: String)
            : Observable<MessageCommonBean>

    /**
     * Eight fields, with Date and Time as caller-formatted text and paging by PageSize.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Get2ScheduleList")
    fun getScheduleList(@Field("FacId") FacId: String,
                        @Field("UserId") UserId: String,
                        @Field("Identity") Identity: String,
                        @Field("AreaId") AreaId: String,
                        @Field("Date") Date: String,
                        @Field("Time") Time: String,
                        @Field("PageIndex") PageIndex: Int,
                        @Field("PageSize") PageSize: Int): Observable<ScheduleListBean>

    /**
     * The same request as getHotelBanquetlInfo, parsed into EditBanquetBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetHotelBanquetlInfo")
    fun getHotelBanquetlInfo1(@Field("Id") Id: String): Observable<EditBanquetBean>

    @POST("HQOAApi/CreateHotelSingleRoom")
    fun createHotelSingleRoom(@Body bean: BeanCreateSignalRoom): Observable<ResultMessage>

    /**
     * A form-encoded read; the write counterparts around it send whole bean bodies instead.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetHotelSingleRoomList")
    fun getHotelSingleRoomList(@Field("FacilitatorId") FacilitatorId: String)
            : Observable<ResultSingleRoomList>

    /**
     * The body-based endpoints take one object, so all their fields are defined by that bean class
     * rather than here.
     */
    @POST("HQOAApi/DeleteHotelSingleRoom")
    fun deleteHotelSingleRoom(@Body bean: BeanAdminId): Observable<ResultMessage>

    /**
     * Sends the BeanUpdateSignalRoom object as the body.
     */
    @POST("HQOAApi/UpdateHotelSingleRoom")
    fun updateHotelSingleRoom(@Body bean: BeanUpdateSignalRoom): Observable<ResultMessage>

    /**
     * Sends the BeanUpdateHotelPersonnel object as the body.
     */
    @POST("HQOAApi/UpdateHotelPersonnel")
    fun updateHotelPersonnel(@Body bean: BeanUpdateHotelPersonnel): Observable<ResultMessage>

    /**
     * Sends the BeanCreateHotelPersonnel object as the body.
     */
    @POST("HQOAApi/CreateHotelPersonnel")
    fun createHotelPersonnel(@Body bean: BeanCreateHotelPersonnel): Observable<ResultMessage>

    /**
     * Sends Id with the full Info string.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Update2ReservedInfo")
    fun updateReservedOrder(@Field("Id") Id: String,
                            @Field("Info") Info: String): Observable<ResultMessage>

    /**
     * Four text fields; Switch is sent as a string, not a boolean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Set2InfoConfig")
    fun setInfoConfig(@Field("Id") Id: String,
                      @Field("Info") Info: String,
                      @Field("Type") Type: String,
                      @Field("Switch") Switch: String): Observable<ResultMessage>

    @FormUrlEncoded
    @POST("HQOAApi/GetWeddingPackageEvaluateList")
    fun getWeddingPackageEvaluateList(@Field("Id") Id: String): Observable<ResultGetComboComment>

    /**
     * Image is one string field; any several images must already be joined by the caller.
     */
    @FormUrlEncoded
    @POST("HQOAApi/CreateWeddingPackageEvaluate")
    fun addMealComment(@Field("PeopleId") PeopleId: String,
                       @Field("Content") Content: String,
                       @Field("Image") Image: String,
                       @Field("SchemeId") SchemeId: String): Observable<ResultMessage>

    /**
     * Deletes by Id alone.
     */
    @FormUrlEncoded
    @POST("HQOAApi/DeleteWeddingPackageEvaluate")
    fun deleteComment(@Field("Id") Id: String): Observable<ResultMessage>

    /**
     * SortField and Sort are passed through as text, and paging uses PageCount.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetJSJTableList")
    fun getTouristSource(@Field("FacilitatorId") FacilitatorId: String,
                         @Field("IdentityId") IdentityId: String,
                         @Field("SortField") SortField: String,
                         @Field("Sort") Sort: String,
                         @Field("PageIndex") PageIndex: Int,
                         @Field("PageCount") PageCount: Int,
                         @Field("AreaId") AreaId: String,
                         @Field("Type") Type: String)
            : Observable<TouristSourceBean>

    /**
     * Takes the same fields as getTouristSource minus IdentityId.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetFacilitatorIdJSJTableList")
    fun getTouristOfficialSource(@Field("FacilitatorId") FacilitatorId: String,
                                 @Field("SortField") SortField: String,
                                 @Field("Sort") Sort: String,
                                 @Field("PageIndex") PageIndex: Int,
                                 @Field("PageCount") PageCount: Int,
                                 @Field("AreaId") AreaId: String,
                                 @Field("Type") Type: String)
            : Observable<TouristSourceBean>

    /**
     * Takes the same fields as getTouristOfficialSource but posts to the "_1" path.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetFacilitatorIdJSJTableList_1")
    fun getTouristOfficialSource1(@Field("FacilitatorId") FacilitatorId: String,
                                  @Field("SortField") SortField: String,
                                  @Field("Sort") Sort: String,
                                  @Field("PageIndex") PageIndex: Int,
                                  @Field("PageCount") PageCount: Int,
                                  @Field("AreaId") AreaId: String,
                                  @Field("Type") Type: String)
            : Observable<TouristSourceBean>

    /**
     * Paged by PageCount with a Type filter and no facilitator key.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetJSJApplyRecordsTable")
    fun getTouristSourceApplyList(@Field("PageIndex") PageIndex: Int,
                         @Field("PageCount") PageCount: Int,
                         @Field("Type") Type: String)
            : Observable<TouristApplyBean>

    /**
     * Sends FacilitatorId, Id and OperaId; the reply is parsed into MessageCommonBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/CreateJSJApplyRecords")
    fun applyTouristSource(@Field("FacilitatorId") FacilitatorId: String,
                         @Field("Id") Id: String,
                         @Field("OperaId") OperaId: String): Observable<MessageCommonBean>

    /**
     * Sends only FacilitatorId.
     */
    @FormUrlEncoded
    @POST("HQOAApi/ApplyBusinessPartner")
    fun applyBusinessPartner(@Field("FacilitatorId") FacilitatorId: String): Observable<MessageCommonBean>

    /**
     * Sends Id and FacilitatorId and parses into TouristSourceDetailBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetJSJTableInfo")
    fun getTouristSourceDetail(@Field("Id") Id: String,
                         @Field("FacilitatorId") FacilitatorId: String)
            : Observable<TouristSourceDetailBean>

    /**
     * Returns LookPhoneBean, while lookPhoneNum returns the generic ResultMessage.
     */
    @FormUrlEncoded
    @POST("HQOAApi/SourceCheck")
    fun sourceCheck(@Field("Id") Id: String,
                    @Field("Type") Type: String,
                    @Field("OperaId") OperaId: String)
            : Observable<LookPhoneBean>

    /**
     * Sends Id, FacId and UserId.
     */
    @FormUrlEncoded
    @POST("HQOAApi/NumberEnquiry")
    fun lookPhoneNum(@Field("Id") Id: String,
                     @Field("FacId") FacId: String,
                     @Field("UserId") UserId: String)
            : Observable<ResultMessage>

    /**
     * TableNumber is a String here, whereas updateBanquetlReserve sends it as Int?. The key
     * "EarnestMonty" is sent with this exact spelling.
     */
    @FormUrlEncoded
    @POST("HQOAApi/SyncOrder")
    fun syncOrder(@Field("Id") Id: String,
                         @Field("UserId") UserId: String,
                         @Field("TypeName") TypeName: String,
                        @Field("BanquetId") BanquetId: String,
                        @Field("MealId") MealId: String,
                        @Field("TableNumber") TableNumber: String,
                        @Field("Type") Type: String,
                        @Field("MealMark") MealMark: String,
                        @Field("EarnestMonty") EarnestMonty: String)
            : Observable<ResultMessage>

    /**
     * Sends the whole SaveBaseInfoBean as the body, with no form encoding.
     */
    @POST("HQOAApi/Set2CustomerDetail")
    fun setCustomerDetail(@Body bean: SaveBaseInfoBean): Observable<ResultMessage>

    /**
     * Sends Id and Type and parses into ReservedOrderInfoBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Get2ReservedOrderInfoList")
    fun getReservedOrderInfoList(@Field("Id") Id: String,
                        @Field("Type") Type: String): Observable<ReservedOrderInfoBean>

    /**
     * Type is an Int sent as decimal text, e.g. Type=1 becomes "Type=1". Info is sent as given.
     */
    @FormUrlEncoded
    @POST("HQOAApi/RefundOrder2")
    fun refundOrder(@Field("Id") Id: String,
            @Field("Type") Type: Int,
            @Field("Info") Info: String): Observable<ResultMessage>

    /**
     * Carries a MsgId as well as the order Id, UserId and Type.
     */
    @FormUrlEncoded
    @POST("HQOAApi/ReceiptOrder2")
    fun receiptOrder(@Field("Id") Id: String,
                                @Field("Type") Type: String,
                                @Field("UserId") UserId: String,
                                @Field("MsgId") MsgId: String): Observable<ResultMessage>

    /**
     * Same four fields as receiptOrder on the reserved-order path.
     */
    @FormUrlEncoded
    @POST("HQOAApi/ReceiptReservedOrder2")
    fun receiptReservedOrder(@Field("Id") Id: String,
                     @Field("Type") Type: String,
                     @Field("UserId") UserId: String,
                     @Field("MsgId") MsgId: String): Observable<ResultMessage>

    /**
     * Sends only the Id and the MsgId.
     */
    @FormUrlEncoded
    @POST("HQOAApi/ReceiptFeedBack")
    fun receiptFeedBack(@Field("Id") Id: String,
                             @Field("MsgId") MsgId: String): Observable<ResultMessage>

    /**
     * Type is an Int here, whereas cancelReservedOrder sends Type as a String.
     */
    @FormUrlEncoded
    @POST("HQOAApi/CancelOrder2")
    fun cancelOrder(@Field("Id") Id: String,
                                @Field("Type") Type: Int): Observable<ResultMessage>

    /**
     * Differs from setReservedOrder: it has no WeddingDate or Info, and adds Source and
     * RelateOrderId.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Set2ReservedOrder2")
    fun set2ReservedOrder(@Field("UserId") UserId: String,
                         @Field("Identity") Identity: String,
                         @Field("CreateFacId") CreateFacId: String,
                         @Field("CreateUserId") CreateUserId: String,
                          @Field("Source") Source: String,
                         @Field("RelateOrderId") RelateOrderId: String): Observable<ResultMessage>

    /**
     * The parameter is named BusinessId but is sent under the key "UserId". Paging uses PageCount.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetAgainFullRefund")
    fun getAgainFullRefund(@Field("UserId") BusinessId: String,
                           @Field("PageIndex") PageIndex: Int,
                           @Field("PageCount") PageCount: Int): Observable<CustomersRecordBean>

    /**
     * Sends the BeanUpBanquetHallInfo object as the body.
     */
    @POST("HQOAApi/UpBanquetHallInfo")
    fun upBanquetHallInfo(@Body bean: BeanUpBanquetHallInfo): Observable<ResultMessage>

    /**
     * Sends the BeanAddBanquetHallInfo object as the body.
     */
    @POST("HQOAApi/AddBanquetHallInfo")
    fun addBanquetHallInfo(@Body bean: BeanAddBanquetHallInfo): Observable<ResultMessage>

    /**
     * The update call takes BeanUpdateBanquetMealMenu, while the path names a meal table.
     */
    @POST("HQOAApi/UpdateBanquetMealTable")
    fun updateBanquetMealTable(@Body bean: BeanUpdateBanquetMealMenu): Observable<ResultMessage>

    /**
     * Sends the BeanCreateBanquetMealTable object as the body.
     */
    @POST("HQOAApi/CreateBanquetMealTable")
    fun createBanquetMealTable(@Body bean: BeanCreateBanquetMealTable): Observable<ResultMessage>

    /**
     * Sends the BeanDeleteBanquetMealTable object as the body.
     */
    @POST("HQOAApi/DeleteBanquetMealTable")
    fun deleteBanquetMealTable(@Body bean: BeanDeleteBanquetMealTable): Observable<ResultMessage>

    /**
     * Sends a single Id.
     */
    @FormUrlEncoded
    @POST("HQOAApi/DeleteSinglelReserveTable")
    fun deleteSinglelReserveTable(@Field("Id") id: String): Observable<ResultMessage>

    /**
     * Sends a single Id and parses into JsNumInfoBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Get2JsjNumInfo")
    fun getJsjNumInfo(@Field("Id") id: String): Observable<JsNumInfoBean>

    /**
     * SourceType is an Int sent as text, together with Id and UserId.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetMaterialDetailforPlatByApp")
    fun getMaterialDetailforPlatByApp(@Field("Id") id: String,
                                      @Field("UserId") userId: String,
                                      @Field("SourceType") sourceType: Int): Observable<CaseDetailBean>

    /**
     * Sends one Id and parses into CaseClassifyTypeBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetMaterialTypeByApp")
    fun getMaterialTypeByApp(@Field("Id") id: String): Observable<CaseClassifyTypeBean>

    /**
     * Sends one Type and parses into CaseClassifyBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetMaterialTitleByApp")
    fun getMaterialTitleByApp(@Field("Type") type: String): Observable<CaseClassifyBean>

    /**
     * Year is a string, so the caller decides its format.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetYearBanquetlReserveList")
    fun getYearBanquetlReserveList(@Field("BanquetID") BanquetID: String,
                                   @Field("Year") Year: String): Observable<ResultYearBookList>

    /**
     * Ten text fields are always sent. Amounts such as AdvanceEarnest and ActualConsumption travel
     * as strings formatted by the caller.
     */
    @FormUrlEncoded
    @POST("HQOAApi/UpdateJSJTouristType")
    fun editTouristStatus(@Field("OperaId") OperaId: String,
                          @Field("TouristType") TouristType: String,
                          @Field("Id") Id: String,
                          @Field("Explain") Explain: String,
                          @Field("AdvanceEarnest") AdvanceEarnest: String,
                          @Field("AdvanceTime") AdvanceTime: String,
                          @Field("PreliminaryBudget") PreliminaryBudget: String,
                          @Field("ActualConsumption") ActualConsumption: String,
                          @Field("RejectionReasons") RejectionReasons: String,
                          @Field("Meno") Meno: String)
            : Observable<MessageCommonBean>

    /**
     * The third method on "GetAllOccupationList"; this one parses into SelectJobBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetAllOccupationList")
    fun getJobList(@Field("Type") Type: String)
            : Observable<SelectJobBean>

    /**
     * Reads by Id; the setInfoConfig methods write to the matching "Set2" paths.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Get2InfoConfig")
    fun getInfoConfig(@Field("Id") Id: String)
            : Observable<LookInfoSetBean>

    /**
     * State and Reason travel with the CashbackId and Id.
     */
    @FormUrlEncoded
    @POST("HQOAApi/ExamineCashback")
    fun setMoneyStatus(@Field("CashbackId") CashbackId: String,
                              @Field("Id") Id: String,
                              @Field("Type") Type: String,
                              @Field("State") State: String,
                              @Field("Reason") Reason: String)
            : Observable<MessageCommonBean>

    /**
     * Type is the first parameter here, before Id and CashbackId, and the reject text uses the key
     * "ReasonRejection".
     */
    @FormUrlEncoded
    @POST("HQOAApi/ExamineFaciTS")
    fun setSourceStatus(@Field("Type") Type: String, @Field("Id") Id: String,
                         @Field("CashbackId") CashbackId: String,
                         @Field("State") State: String,
                         @Field("ReasonRejection") ReasonRejection: String)
            : Observable<MessageCommonBean>

    /**
     * Sends WeddingDate and TotalMoney as caller-formatted text.
     */
    @FormUrlEncoded
    @POST("HQOAApi/UpInformation")
    fun modifyInfo(@Field("Id") Id: String,
                   @Field("WeddingDate") WeddingDate: String,
                   @Field("TotalMoney") TotalMoney: String)
            : Observable<MessageCommonBean>

    /**
     * Sends one Id and parses into AllocationRecordBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/GetFPdetailsList")
    fun getDetail(@Field("Id") Id: String)
            : Observable<AllocationRecordBean>

    /**
     * Sends Id and UserId and parses into CustomerDetailBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/Get2CustomerDetail")
    fun getCustomerDetail(@Field("Id") Id: String,
                          @Field("UserId") UserId: String)
            : Observable<CustomerDetailBean>

    /**
     * Sends CashbackId, Type and Id.
     */
    @FormUrlEncoded
    @POST("HQOAApi/CustomerInitiation")
    fun customerInitiation(@Field("CashbackId") CashbackId: String,
                           @Field("Type") Type: String,
                           @Field("Id") Id: String)
            : Observable<MessageCommonBean>

    /**
     * The parameter is named FacilitatorId but is sent under "UserId". Capital is a string amount,
     * and the reply is parsed into WXOrderBean.
     */
    @FormUrlEncoded
    @POST("HQOAApi/FacilitatorPayment")
    fun wxGetOrderId(@Field("UserId") FacilitatorId: String,
            @Field("PayType") PayType: String,
            @Field("TransType") TransType: String,
            @Field("Capital") Capital: String,
            @Field("OrderId") OrderId: String): Observable<WXOrderBean>

    /**
     * Sends a single TransNumber and parses the reply into ResultWXPay.
     */
    @FormUrlEncoded
    @POST("HQOAApi/WeChatAppPay")
    fun wxPay(@Field("TransNumber") TransNumber: String): Observable<ResultWXPay>

    /**
     * Sends the UserId and FollowId pair.
     */
    @FormUrlEncoded
    @POST("HQOAApi/UserFollow")
    fun userFollow(@Field("UserId") UserId: String,
                   @Field("FollowId") FollowId: String): Observable<ResultMessage>

    /**
     * Uses the same UserId and FollowId pair as userFollow, on the delete path.
     */
    @FormUrlEncoded
    @POST("HQOAApi/DeleteUserFollow")
    fun delUserFollow(@Field("UserId") UserId: String,
                   @Field("FollowId") FollowId: String): Observable<ResultMessage>

    /**
     * The request overloads differ only in the host type whose bindToLifecycle transformer is
     * applied. They share api() and the same success and error handling.
     */
    companion object {

        // 复用缓存的 ApiService 实例，结果在主线程回调，出错时回调 (false, null)
        private fun api(): ApiService =
            MainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: MainRetrofit.retrofit.create(ApiService::class.java).apply {
                    // apply stores the new instance under ApiService::class, so later calls skip
                    // create. Because of the as? cast, a missing entry and an entry of another
                    // type both lead to a fresh instance that overwrites the slot.
                    MainRetrofit.mApiMap[ApiService::class] = this
                }

        // The callback parameter names isSuccess and t are labels only; the two other overloads
        // take the same (Boolean, T?) shape without them.
        fun <T> request(
            activity: BaseActivity,
            function: ((ApiService) -> Observable<T>),
            callback: (isSuccess: Boolean, t: T?) -> Unit) {
            // api() and the lambda run right away on the calling thread, which only builds the
            // Observable. A Retrofit Observable starts its HTTP call on subscription, and
            // subscribeOn moves that to the io scheduler regardless of where it sits in the chain.
            // observeOn then moves results to the main thread, and compose applies the host's
            // transformer last. subscribe returns a Disposable that is dropped, so only that
            // transformer can stop the call.
            function(api()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).compose(activity.bindToLifecycle<T>())
                .subscribe(Consumer<T>{
                    // A Retrofit body Observable emits at most one non-null value and then
                    // completes, so success normally produces exactly one callback(true, value).
                    // In RxJava2, if this consumer throws, the exception is routed to the error
                    // consumer, and the callback runs a second time with (false, null).
                    callback(true, it)
                }, Consumer<Throwable>{
                    // The Throwable is dropped, so a network failure, an HTTP error status under
                    // the standard RxJava2 adapter, and a parse failure all look the same: (false,
                    // null). Completion has no handler. If the lifecycle transformer ends the
                    // stream before any value or error, the callback is never called.
                    callback(false, null)
                })
        }

        // Same pipeline as the activity overload, with the fragment supplying bindToLifecycle.
        fun <T> request(
            fragment: BaseFragment,
            function: (ApiService) -> Observable<T>,
            callback: (Boolean, T?) -> Unit) {
            // As in the activity version, the lambda runs on the caller's thread, the request runs
            // on io, and results arrive on the main thread.
            function(api()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).compose(fragment.bindToLifecycle<T>())
                .subscribe(Consumer<T>{
                    // At most one success call per request, since the Retrofit Observable emits a
                    // single body.
                    callback(true, it)
                }, Consumer<Throwable>{
                    // Every failure type collapses to (false, null), and the cause is not passed
                    // on.
                    callback(false, null)
                })
        }

        // Same pipeline again, for AbsDialogFragment hosts.
        fun <T>request(fragment: AbsDialogFragment,
            function: (ApiService) -> Observable<T>,
            callback: (Boolean, T?) -> Unit) {
            // The stream is bound to the dialog fragment's transformer after the main-thread hop,
            // in the same order as the other overloads.
            function(api()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).compose(fragment.bindToLifecycle<T>())
                .subscribe(Consumer<T>{
                    // A throwing callback here also leads to a second call with (false, null), as
                    // in the other overloads.
                    callback(true, it)
                }, Consumer<Throwable>{
                    // As with the other overloads, a stream ended by the lifecycle transformer
                    // without an error never reaches this consumer.
                    callback(false, null)
                })
        }
    }
}
