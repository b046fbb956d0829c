/*
 * Shows an edit screen for one staff member, using the personnel record and current role passed in
 * the intent. The edit fields sit in a header view of the adapter. The save button sits in a
 * footer view, and the permission rows loaded by getList make up the list body. mIdentifyId is
 * shared state: it starts as the role from the intent and is replaced when the user picks a role
 * from the popup. save reads it after validation. Delete, save and permission toggles each make
 * one Retrofit call whose result is handled on the main thread.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.entrance

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.ScreenDimenUtil
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.PersonnelOperationAdapter
import com.melmerix.weddingbusiness.adapter.StaffPopAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.BeanHotelPersonnel
import com.melmerix.weddingbusiness.model.BeanUpdateHotelPersonnel
import com.melmerix.weddingbusiness.model.RoleBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PersonnelOperationActivity : BaseActivity() {

    /**
     * Id of the role to save. It starts empty, is seeded in initView from the intent's role and is
     * overwritten by a popup pick. The save click refuses to proceed while it is empty.
     */
    private var mIdentifyId = ""
    /**
     * Assigned inside the RecyclerView block of initView. Header, footer, getList and the switch
     * callbacks all use it, so that block must run first.
     */
    private lateinit var mAdapter: PersonnelOperationAdapter

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // Both extras are cast to non-null types, so a missing extra makes the cast throw and the
        // screen cannot open.
        val mBean = intent.getSerializableExtra("personnel") as BeanHotelPersonnel
        val bean = intent.getSerializableExtra("identityBean") as RoleBean.DataBean

        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "员工"

        with(findViewById<TextView>(R.id.btn_func)) {
            text = "删除"
        }


        with(findViewById<RecyclerView>(R.id.rv_operation)) {
            layoutManager = LinearLayoutManager(this@PersonnelOperationActivity)
            // Created here so that the header and footer views added further down have an adapter
            // to attach to.
            mAdapter = PersonnelOperationAdapter()
            adapter = mAdapter
        }

        val headView =
            LayoutInflater.from(this@PersonnelOperationActivity).inflate(R.layout.head_personnel_operation, null)
        val etName = headView.findViewById<EditText>(R.id.et_name)
        val etPhone = headView.findViewById<EditText>(R.id.et_phone)
        val tvIdentify = headView.findViewById<TextView>(R.id.tv_identify)
        val tvCreateTime = headView.findViewById<TextView>(R.id.tv_create_time)

        // One instance is reused for every save click, and each click overwrites all six fields
        // before calling save.
        val updateHotelPersonnel = BeanUpdateHotelPersonnel()

        // Every tap fetches the role list again and then opens the popup under this text view.
        tvIdentify.setOnClickListener { getIdentifyList(tvIdentify) }

        mAdapter.addHeaderView(headView)

        val footerView =
            LayoutInflater.from(this@PersonnelOperationActivity).inflate(R.layout.footer_personnel_operation, null)

        etName.setText(mBean.name)
        etPhone.setText(mBean.phone)
        tvIdentify.text = bean.name
        tvCreateTime.text = mBean.createTime
        // Seeding with the current role lets the user save without opening the picker.
        mIdentifyId = bean.id

        footerView.findViewById<TextView>(R.id.tv_operation).setOnClickListener {

            // Values are read at click time, so edits typed after initView are included.
            val name = etName.text.toString()

            val phone =
                etPhone.text.toString()

            // Checks run in the order name, phone, role; the first one that fails shows a toast
            // and ends the click. Nothing is trimmed, so text made only of spaces passes.
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(
                    this@PersonnelOperationActivity,
                    "请输入姓名",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(
                    this@PersonnelOperationActivity,
                    "请输入手机号",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(mIdentifyId)) {
                Toast.makeText(
                    this@PersonnelOperationActivity,
                    "请选择身份",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }


            updateHotelPersonnel.id = mBean.id
            updateHotelPersonnel.name = name
            updateHotelPersonnel.phone = phone
            updateHotelPersonnel.identityId = mIdentifyId
            // Admin id and name come from stored preferences and fall back to empty strings when
            // missing.
            updateHotelPersonnel.adminId = SpUtils.getString(this@PersonnelOperationActivity, "userId", "")
            updateHotelPersonnel.adminName = SpUtils.getString(this@PersonnelOperationActivity, "userName", "")

            save(updateHotelPersonnel)
        }
        mAdapter.addFooterView(footerView)

        // Loads this person's permission rows into the adapter's data list.
        getList(mBean.id)

        findViewById<TextView>(R.id.btn_func).setOnClickListener {
            // Deletion uses the person's id and fires immediately, with no confirmation step.
            deletePerson(mBean.id)
        }


        // Position indexes mAdapter.data. The inner bean shadows the role bean from the intent.
        // The request sends the person's id, not the row's, along with the row's code. For
        // example, a row whose isFlag is true sends "0" and one whose isFlag is false sends "1".
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = mAdapter.data[position]

            if (view.id == R.id.btn_switch) {
                changeSwitch(
                    position,
                    mBean.id,
                    if (bean.isFlag) "0" else "1",
                    bean.code
                )
            }
        }
    }

    private fun getList(id: String) {
        // Sends the person id plus the stored facilitatorId. The empty error handler means a
        // failed request leaves the list as it was.
        with(ImMainRetrofit) { ApiService::class.getApi() }.jurisdictionList(
            id,
            SpUtils.getString(this@PersonnelOperationActivity, "facilitatorId", "")
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                // This response's code is compared with the number 200, while the other calls
                // compare their code with the string "200". Any other code leaves the data
                // untouched.
                if (it!!.message.code == 200) {
                    mAdapter.setNewData(it.result)
                }

            }, {
            })
    }

    /**
     * 切换权限
     */
    private fun changeSwitch(position: Int, id: String, type: String, code: String) {
        with(ImMainRetrofit) { ApiService::class.getApi() }.setStaffPerm(
            id,
            type,
            SpUtils.getString(this@PersonnelOperationActivity, "userId", ""),
            SpUtils.getString(this@PersonnelOperationActivity, "facilitatorId", ""),
            code
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                // The switch is flipped locally only after the server confirms, so a failed call
                // leaves the row unchanged.
                if (it.message.code == "200") {
                    mAdapter.updateSwitch(position)
                }
            }, {
            })
    }

    private fun deletePerson(id: String) {
        with(ImMainRetrofit) { ApiService::class.getApi() }.deleteHotelPersonnel(
            id,
            SpUtils.getString(this@PersonnelOperationActivity, "userId", ""),
            SpUtils.getString(this@PersonnelOperationActivity, "userName", "")
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                // On success the screen closes. On a non-200 code the server's inform text is
                // shown, and a transport error shows a fixed message.
                if (it.message.code == "200") {
                    Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    Toast.makeText(this, it.message.inform, Toast.LENGTH_SHORT).show()
                }
            }, {
                Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show()
            })
    }

    /**
     * 保存
     */
    private fun save(updateHotelPersonnel: BeanUpdateHotelPersonnel) {
        // Sends the whole bean built by the footer click and applies the same three outcomes as
        // deletePerson.
        with(ImMainRetrofit) { ApiService::class.getApi() }.updateHotelPersonnel(updateHotelPersonnel)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                if (it.message.code == "200") {
                    Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    Toast.makeText(this, it.message.inform, Toast.LENGTH_SHORT).show()
                }
            }, {
                Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show()
            })
    }

    /**
     * mList and mIdList are parallel: index i of the names matches index i of the ids. x is the
     * horizontal offset of the drop-down from downText.
     */
    private fun showStaffPopupWindow(
        downText: TextView, mList: List<String?>,
        mIdList: List<String>, x: Int
    ) {
        val contentView: View = LayoutInflater.from(this).inflate(
            R.layout.view_staff_pop, null
        )
        val recyclerView: RecyclerView = contentView.findViewById(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // Half the screen wide.
        val width: Int = ScreenDimenUtil.getInstance().getScreenWdith() / 2
        // The last argument makes the popup focusable, so it takes input while shown.
        val popupWindow = PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // An empty ColorDrawable background, together with isOutsideTouchable, lets a touch
        // outside the popup close it.
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isOutsideTouchable = true
        // The window is shown before its adapter is attached; the rows fill in once setNewData
        // runs below.
        popupWindow.showAsDropDown(downText, x, 0)

        val staffAdapter = StaffPopAdapter()
        staffAdapter.setOnItemClickListener { _, _, position ->
            downText.setTextColor(ContextCompat.getColor(this, R.color.textColor))
            // Writes the picked name into downText and the id at the same position into
            // mIdentifyId, which the next save click then uses.
            downText.text = staffAdapter.data[position]
            //保存id
            mIdentifyId = mIdList[position]
            popupWindow.dismiss()
        }
        recyclerView.adapter = staffAdapter
        staffAdapter.setNewData(mList)
    }


    /**
     * 身份列表
     */
    private fun getIdentifyList(downText: TextView) {
        // Roles are requested by the stored identity value and facilitatorId.
        with(ImMainRetrofit) { ApiService::class.getApi() }.getRoleList(
            SpUtils.getString(this, "identity", ""),
            SpUtils.getString(this@PersonnelOperationActivity, "facilitatorId", "")
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                if (it!!.message.code == 200) {
                    // Built side by side in one loop, so both lists keep the same order and
                    // length.
                    val mList = ArrayList<String>()
                    val mIdList = ArrayList<String>()
                    mList.clear()
                    mIdList.clear()
                    for (bean in it.data) {
                        mList.add(bean.name)
                        mIdList.add(bean.id)
                    }
                    // An x of 0 aligns the popup's left edge with the role text view.
                    showStaffPopupWindow(downText, mList, mIdList, 0)
                }

            }, {
            })
    }

    /**
     * Layout resource returned to BaseActivity for this screen.
     */
    override fun getLayoutId(): Int = R.layout.activity_personnel_operation
}
