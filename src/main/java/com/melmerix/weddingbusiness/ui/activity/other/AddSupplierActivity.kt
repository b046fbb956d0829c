/*
 * A form screen for adding a supplier contract: the user enters a name, phone, price and optional
 * team name, picks an identity, and saves it to the server. Identity and team are picked from
 * drop-down popups whose entries come from network calls, and the chosen identity's id is held in
 * mIdentifyId, which the save step requires. The form can be prefilled from a
 * ScheduleListBean.ResultBean extra or from identifyId/identifyName extras. Each request reuses or
 * creates the ApiService cached in ImMainRetrofit.mApiMap, runs on the io scheduler, delivers on
 * the main thread and is bound to the activity lifecycle.
 */
package com.melmerix.weddingbusiness.ui.activity.other

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.toast
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.CommonPopAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.ScheduleListBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_add_supplier.*

class AddSupplierActivity : BaseActivity() {
    // Id of the selected identity; empty means none is chosen. It is set by the prefill extras or
    // by a popup pick, and only when that popup was given an id list.
    private var mIdentifyId = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_add_supplier
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        tv_title.text = "添加信息"
        back.setOnClickListener {
            finish()
        }
        btn_identify.setOnClickListener {
            getIdentify(tv_identify)
        }
        btn_team_name.setOnClickListener {
            getGroupList(et_team_name)

        }
        btn_save.setOnClickListener {
            onSaveClick()
        }
        // The cast is to a nullable type, so a missing extra gives null instead of throwing.
        val  bean  =intent.getSerializableExtra("ScheduleListBean") as ScheduleListBean.ResultBean?

        if (bean!=null) {
            et_name.setText(bean.name)
            et_phone.setText(bean.phone)
            tv_identify.text = bean.identityName
            mIdentifyId = bean.identity
        }else if (!TextUtils.isEmpty(intent.getStringExtra("identifyId"))){
            mIdentifyId =intent.getStringExtra("identifyId")
            tv_identify.text = intent.getStringExtra("identifyName")

        }else if (mIdentifyId==""){
        }
    }

    // Fields are checked in order (name, phone, identity, price), and the first empty one shows a
    // toast and stops the save. The team name is never checked, so it may be sent empty.
    private fun onSaveClick() {
        if (et_name.text.toString().length==0){
            toast("请输入姓名")
            return
        }
        if (et_phone.text.toString().length==0){
            toast("请输入手机号")
            return
        }
        if (mIdentifyId.isEmpty()){
            toast("请选择身份")
            return
        }
        if (et_price.text.toString().length==0){
            toast("请输入价格")
            return
        }
        // Reuse the cached API instance, or create and cache it
        val apiClass = ApiService::class
        val apiService = ImMainRetrofit.mApiMap[apiClass] as? ApiService
            ?: ImMainRetrofit.retrofit.create(apiClass.java).apply { ImMainRetrofit.mApiMap[apiClass] = this }
        // Falls back to an empty string when no facilitatorId is stored.
        val facilitatorId = SpUtils.getString(this, "facilitatorId", "")
        apiService.addFacContract("",facilitatorId,et_name.text.toString(),et_phone.text.toString(),mIdentifyId,et_price.text.toString(),et_team_name.text.toString())
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                // Success is matched against the string "200", unlike the two list requests, which
                // compare with 200. On any other code the server's inform text is shown and the
                // screen stays open.
                if (it.message.code =="200"){
                    toast("添加成功")
                    finish()
                }else{
                    toast(it.message.inform)
                }
            },{
                toast(ExceptionHandle.handleException(it))
            })


    }

    private fun getIdentify(tv_identify:TextView) {
        val apiClass = ApiService::class
        val apiService = ImMainRetrofit.mApiMap[apiClass] as? ApiService
            ?: ImMainRetrofit.retrofit.create(apiClass.java).apply { ImMainRetrofit.mApiMap[apiClass] = this }
        apiService.getJobList("2").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                if (it.message.code ==200){
                    // Two parallel lists are built in one loop, so the name at index i and its id
                    // at index i stay aligned for the popup's click handler.
                    var mList = ArrayList<String>()
                    var mListIds = ArrayList<String>()
                    mList.clear()
                    mListIds.clear()

                    for (item in it.data){
                        mList.add(item.occupationName)
                        mListIds.add(item.occupationID)
                    }
                    // Only a 200 response opens the popup; other codes do nothing visible.
                    showPopupWindow(tv_identify,mList,mListIds)
                }
            },{
                toast(ExceptionHandle.handleException(it))
            })
    }

    private fun getGroupList(et_team_name:TextView) {
        val apiClass = ApiService::class
        val apiService = ImMainRetrofit.mApiMap[apiClass] as? ApiService
            ?: ImMainRetrofit.retrofit.create(apiClass.java).apply { ImMainRetrofit.mApiMap[apiClass] = this }
        // The stored userId, or an empty string if none is saved, is sent as the first argument.
        val userId = SpUtils.getString(this, "userId", "")

        apiService.getGroupList(userId,"").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                if (it.message.code ==200){
                    var mList = ArrayList<String>()
                    mList.clear()
                    for (item in it.result){
                        mList.add(item.groupName)
                    }
                    // Passing null for the ids means a team pick only sets the text and leaves
                    // mIdentifyId unchanged.
                    showPopupWindow(et_team_name,mList,null)
                }
            },{

            })
    }
    // Shows a list of strings under the given view, 160 pixels to the right. Tapping row n writes
    // mList[n] into that view and, when mListIds is given, stores mListIds[n] as the identity id.
    private fun showPopupWindow(tv_identify: TextView, mList:List<String>,mListIds:List<String>?) {
        val contentView =
            LayoutInflater.from(this).inflate(R.layout.view_common_pop, null)
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this@AddSupplierActivity, LinearLayoutManager.VERTICAL, false)
        // The final true makes the popup focusable, so it takes touch and key input while open.
        val popWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true
        )
        // An empty background is set together with isOutsideTouchable so that taps outside the
        // popup can dismiss it.
        popWindow.setBackgroundDrawable(ColorDrawable())
        // 设置允许在外点击消失
        popWindow.isOutsideTouchable = true
        // 以下拉的方式显示，并且可以设置显示的位置
        popWindow.showAsDropDown(tv_identify, 160, 0)
        val commonPopAdapter = CommonPopAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                tv_identify.text = data[position]
                if (mListIds!=null){
                    mIdentifyId = mListIds[position]
                }

                popWindow.dismiss()
            }
        }
        recyclerView.adapter = commonPopAdapter
        // The rows are filled after the adapter is attached, and the click handler reads the same
        // adapter data by position.
        commonPopAdapter.setNewData(mList)
    }


}
