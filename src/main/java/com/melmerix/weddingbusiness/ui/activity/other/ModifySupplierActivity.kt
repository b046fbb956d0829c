/*
 * Shows an edit screen for one supplier contract entry that arrives in the intent. On open, the
 * entry's stored values are fetched and written into the form; the identity and team fields are
 * filled by picking from popup lists fetched when their buttons are pressed. Save sends the whole
 * form through addFacContract and delete calls delFacContract, and both close the screen when the
 * reply code is "200". mIdentifyId holds the chosen identity's id, set by the load and by the
 * identity popup, while mInfoBean is filled by the phone lookup and handed to
 * SupplierDetailActivity. Every request reuses the ApiService cached in ImMainRetrofit.mApiMap,
 * creating and caching it on first use, runs on the io scheduler, delivers on the main thread and
 * is bound to the activity lifecycle.
 */
package com.melmerix.weddingbusiness.ui.activity.other

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.toast
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.CommonPopAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.ContractListBean
import com.melmerix.weddingbusiness.model.ModifySupplierInfoBean
import com.melmerix.weddingbusiness.model.PlantUserBean
import com.melmerix.weddingbusiness.model.PlatformBean
import com.melmerix.weddingbusiness.model.ResultMessage
import com.melmerix.weddingbusiness.model.SelectJobBean
import com.melmerix.weddingbusiness.model.TeamListBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_modify_supplier.*

import org.jetbrains.anko.startActivity

class ModifySupplierActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_modify_supplier
    /********编辑*/
    private var mInfoBean: PlatformBean.ResultBean? = null
    /**
     * Empty until getInfo loads the entry or an identity is picked from the popup, and onSaveClick
     * refuses to save while it is empty.
     */
    private var mIdentifyId = ""
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        tv_title.text = "修改信息"
        back.setOnClickListener { finish() }
        // The caller must put a ContractListBean.ResultBean.DataBean under the key
        // "ContractListBean", otherwise this non-null cast throws and the screen fails to open.
        val mBean = intent.getSerializableExtra("ContractListBean") as ContractListBean.ResultBean.DataBean
        // Only the starting visibility of the head row: any later phone lookup overrides it.
        if (mBean.isIsRegist) {
            ll_head.visibility = View.VISIBLE
        } else {
            ll_head.visibility = View.GONE
        }
        // The reply is delivered on the main thread after initView returns, so the TextWatcher
        // below is already attached when et_phone is filled, and that fill sends the first
        // platform-user lookup.
        getInfo(mBean.id)
        btn_identify.setOnClickListener {
            getIdentify(tv_identify)
        }
        btn_team_name.setOnClickListener {
            getGroupList(et_team_name)
        }
        btn_save.setOnClickListener {
            onSaveClick(mBean.id)
        }
        btn_delete.setOnClickListener {
            deleteItem(mBean.id)
        }
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Each change, including clearing the field, sends a lookup with the whole current
            // text, so typing an eleven-digit number sends eleven requests.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                getIsPlantUser(s.toString())
            }
        })
        btn_look.setOnClickListener {
            startActivity<SupplierDetailActivity>("PlatformBean" to mInfoBean)

        }
    }

    @SuppressLint("CheckResult")

    private fun getInfo(id: String) {
        // reuse the cached service, or create it and cache it
        (ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply { ImMainRetrofit.mApiMap[ApiService::class] = this })
                .getFacContract(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle<ModifySupplierInfoBean>())
                .subscribe({
                    // This reply's code is compared as a number, while the ResultMessage replies
                    // used by save and delete are compared against the string "200".
                    if (it.message.code == 200) {
                        et_name.setText(it.result.name)
                        et_phone.setText(it.result.phone)
                        tv_identify.text = it.result.identityName
                        et_price.setText(it.result.price)
                        et_team_name.setText(it.result.groupName)
                        // Keeping the loaded id lets a save go through without reopening the
                        // identity popup, since the check in onSaveClick only looks at this field.
                        mIdentifyId = it.result.identity
                    }
                }, { })
    }

    @SuppressLint("CheckResult")

    private fun onSaveClick(userId: String) {
        // The checks run in this order and stop at the first empty field; the team name is not
        // checked and may be sent empty.
        if (et_name.text.toString().isEmpty()) {
            toast("请输入姓名")
            return
        }
        if (et_phone.text.toString().isEmpty()) {
            toast("请输入手机号")
            return
        }
        if (mIdentifyId.isEmpty()) {
            toast("请选择身份")
            return
        }
        if (et_price.text.toString().isEmpty()) {
            toast("请输入价格")
            return
        }
        (ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply { ImMainRetrofit.mApiMap[ApiService::class] = this })
                .addFacContract(userId, SpUtils.getString(this, "facilitatorId", ""), et_name.text.toString(),
                        et_phone.text.toString(), mIdentifyId, et_price.text.toString(), et_team_name.text.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle<ResultMessage>())
                .subscribe({
                    // A non-"200" code keeps the screen open and shows the server's inform text,
                    // and a transport error shows a generic failure toast.
                    if (it.message.code == "200") {
                        toast("添加成功")
                        finish()
                    } else {
                        toast(it.message.inform)
                    }
                }, { toast("保存失败") })
    }

    @SuppressLint("CheckResult")

    private fun getIdentify(downText: TextView) {
        (ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply { ImMainRetrofit.mApiMap[ApiService::class] = this })
                .getJobList("2")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle<SelectJobBean>())
                .subscribe({
                    if (it.message.code == 200) {
                        val idList: MutableList<String> = mutableListOf()
                        val contentList: MutableList<String> = mutableListOf()
                        idList.clear()
                        contentList.clear()
                        // Both lists are filled in the same order, so index i of contentList names
                        // the job whose id sits at index i of idList, which the popup's click
                        // handler relies on.
                        for (i in it.data) {
                            contentList.add(i.occupationName)
                            idList.add(i.occupationID)
                        }
                        showPopupWindow(downText, contentList, idList)
                    }
                }, { toast("获取身份失败") })
    }

    @SuppressLint("CheckResult")

    private fun getGroupList(downText: TextView) {
        (ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply { ImMainRetrofit.mApiMap[ApiService::class] = this })
                .getGroupList(SpUtils.getString(this, "userId", ""), "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle<TeamListBean>())
                .subscribe({
                    if (it.message.code == 200) {
                        val contentList: MutableList<String> = mutableListOf()
                        contentList.clear()
                        for (i in it.result) {
                            contentList.add(i.groupName)
                        }
                        // Passing null ids means choosing a team only changes the text field and
                        // leaves mIdentifyId untouched.
                        showPopupWindow(downText, contentList, null)
                    }
                }, { })
    }

    /**
     * Builds the popup on every call, so each button press shows a fresh list anchored under
     * downText.
     */
    private fun showPopupWindow(downText: TextView, mList: MutableList<String>, mListIds: MutableList<String>?) {
        val view = LayoutInflater.from(this).inflate(R.layout.view_common_pop, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The last argument makes the window focusable, and with isOutsideTouchable set below a
        // tap outside the list dismisses it.
        val popupWindow = PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isOutsideTouchable = true
        // Anchored under downText and shifted 160 pixels to the right, with no vertical offset.
        popupWindow.showAsDropDown(downText, 160, 0)
        val mAdapter = CommonPopAdapter()
        mAdapter.setOnItemClickListener { adapter, view, position ->
            downText.text = mAdapter.data[position]
            if (mListIds != null)
                // The same position picks the matching id, e.g. tapping the third job sets
                // mIdentifyId to idList[2].
                mIdentifyId = mListIds[position]
            popupWindow.dismiss()
        }
        recyclerView.adapter = mAdapter
        mAdapter.setNewData(mList)
    }

    private fun deleteItem(userId: String) {
        (ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply { ImMainRetrofit.mApiMap[ApiService::class] = this })
                .delFacContract(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle<ResultMessage>())
                .subscribe({
                    // On success the screen closes; any other code shows the inform text, and a
                    // transport error is ignored without a message.
                    if (it.message.code == "200") {
                        toast("删除成功")
                        finish()
                    } else {
                        toast(it.message.inform)
                    }
                }, { })
    }


    @SuppressLint("CheckResult")

    private fun getIsPlantUser(phone: String) {
        (ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply { ImMainRetrofit.mApiMap[ApiService::class] = this })
                .isPlatUser(phone, SpUtils.getString(this, "facilitatorId", ""))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle<PlantUserBean>())
                .subscribe({
                    // Code 204 only hides the head row and leaves mInfoBean as it was, so a user
                    // found by an earlier lookup can still be opened; codes other than 204 and 200
                    // change nothing.
                    if (it.message.code == 204) {
                        ll_head.visibility = View.GONE
                    } else if (it.message.code == 200) {
                        ll_head.visibility = View.VISIBLE
                        // A new bean is built on each 200 reply, copying only these fields from
                        // the lookup result so the detail screen can show the matched platform
                        // user.
                        mInfoBean = PlatformBean.ResultBean()
                        mInfoBean?.id = it.result.id
                        mInfoBean?.identity = it.result.identity
                        mInfoBean?.name = it.result.name
                        mInfoBean?.phone = it.result.phone
                        mInfoBean?.headImg = it.result.headImg
                        mInfoBean?.createTime = it.result.createTime
                        mInfoBean?.groupName = it.result.groupName
                        mInfoBean?.price0 = it.result.price0
                        mInfoBean?.price1 = it.result.price1
                        mInfoBean?.price2 = it.result.price2
                    }
                }, {})
    }
}
