/*
 * Shows one allocation record passed in by the launching intent, lets the user gather hotels from
 * a partner hotel list, and submits the chosen hotel ids against that record. The two add buttons
 * open PartnerHotelListActivity with a dispatch type read from a radio group and the record's
 * Area. Picked hotels come back as PartnerHotelEvent over EventBus and are appended to the
 * adapter, which is the state that both the event handler and the submit step read. Submitting
 * posts the record id and the joined ids, and onResult turns the server reply into a confirm
 * dialog or a toast.
 */
package com.melmerix.weddingbusiness.ui.activity.partner

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.setVisibility
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.PartnerSelectedHotelAdapter
import com.melmerix.weddingbusiness.dialog.ConfirmDialogFragment
import com.melmerix.weddingbusiness.event.PartnerHotelEvent
import com.melmerix.weddingbusiness.model.AllocationRecordBean
import com.melmerix.weddingbusiness.model.MessageBody
import com.melmerix.weddingbusiness.model.NewHotelBean
import com.melmerix.weddingbusiness.utils.NetCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ContinueAllocationActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_continue_allocation
    /**
     * Set only in initRecyclerView. receivedHotelEvent and allocation both read it, so it must
     * exist before this activity registers with EventBus.
     */
    private lateinit var mAdapter: PartnerSelectedHotelAdapter
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The record comes from the "allocationBean" extra and fills the header views. Area and Id
        // are force-unwrapped later, so a record without them throws only when the matching button
        // is tapped.
        val allocationRecord = intent.getParcelableExtra<AllocationRecordBean>("allocationBean")
        findViewById<AppCompatTextView>(R.id.tv_name)
            .text = allocationRecord.Name
        findViewById<AppCompatTextView>(R.id.tv_date)
            .text = allocationRecord.Weddtime
        findViewById<AppCompatTextView>(R.id.tv_table_num)
            .text = allocationRecord.TableNumber
        findViewById<AppCompatTextView>(R.id.tv_phone)
            .text = allocationRecord.Phone
        findViewById<AppCompatTextView>(R.id.tv_local)
            .text = allocationRecord.AreaId
        findViewById<AppCompatTextView>(R.id.tv_standard)
            .text = allocationRecord.MealMark
        findViewById<ImageView>(R.id.img_back)
            .setOnClickListener {
                finish()
            }
        findViewById<TextView>(R.id.btn_add_common)
            .setOnClickListener {
                // The rb_type_hotel button gives "1" and rb_type_marry gives "2". Any other id
                // gives "3", including -1 when no button is checked.
                val dispatchType = when (findViewById<RadioGroup>(R.id.rg_dispatch_type).checkedRadioButtonId) {
                    R.id.rb_type_hotel -> "1"
                    R.id.rb_type_marry -> "2"
                    else -> "3"
                }
                // Both add buttons send the same type and area. The third argument is true here
                // and false for btn_add_pay.
                PartnerHotelListActivity.startActivity(this, dispatchType, true, allocationRecord.Area!!)
            }
        findViewById<TextView>(R.id.btn_add_pay)
            .setOnClickListener {
                val dispatchType = when (findViewById<RadioGroup>(R.id.rg_dispatch_type).checkedRadioButtonId) {
                    R.id.rb_type_hotel -> "1"
                    R.id.rb_type_marry -> "2"
                    else -> "3"
                }
                PartnerHotelListActivity.startActivity(this, dispatchType, false, allocationRecord.Area!!)
            }
        findViewById<TextView>(R.id.btn_commit)
            .setOnClickListener {
                allocation(allocationRecord.Id!!)
            }
        initRecyclerView()
        // Registration comes after initRecyclerView, so mAdapter is initialised before any event
        // can arrive. onDestroy undoes it.
        EventBus.getDefault()
            .register(this)
    }

    /**
     * Delivered on the main thread because the handler changes adapter data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivedHotelEvent(event: PartnerHotelEvent) {
        val currentList = mAdapter.data
        // When the adapter is empty, the whole incoming list is added as-is, so duplicates within
        // one event are kept. Otherwise, elements the adapter already holds are skipped, using the
        // elements' equality. For example, if the adapter holds A and B and the event brings B and
        // C, only C is appended.
        if (currentList.isEmpty()) {
            mAdapter.addData(event.list)
        } else {
            mAdapter.addData(event.list.filter {
                return@filter !currentList.contains(it)
            })
        }
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.rv_hotel)
            .also {
                val context = it.context
                it.layoutManager = LinearLayoutManager(context)
                val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                // The !! throws if the divider drawable cannot be loaded.
                val drawable = ContextCompat.getDrawable(context, R.drawable.ic_divider_transparency_1_ver)!!
                itemDecoration.setDrawable(drawable)
                it.addItemDecoration(itemDecoration)
                mAdapter = PartnerSelectedHotelAdapter()
                // The empty view reuses the row layout with its delete button hidden and a
                // placeholder name. The adapter shows it whenever no hotel is selected.
                val emptyView = layoutInflater.inflate(R.layout.item_partner_hotel, it, false)
                emptyView.findViewById<View>(com.melmerix.im.R.id.btn_delete).setVisibility(false)
                (emptyView.findViewById<View>(R.id.tv_select_name) as TextView).text = "商家"
                // Tapping a row's delete button removes that row. Removing the last row brings the
                // empty view back.
                mAdapter.setOnItemChildClickListener { adapter, v, position ->
                    if (v.id == com.melmerix.im.R.id.btn_delete) {
                        adapter.remove(position)
                    }
                }
                // Clicking a selected item behaves like clicking the empty view
                mAdapter.setOnItemClickListener { _, _, _ ->
                    emptyView.performClick()
                }
                mAdapter.setEmptyView(emptyView)
                it.adapter = mAdapter
            }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, so no further events reach this finishing activity.
        EventBus.getDefault()
            .unregister(this)
        super.onDestroy()
    }

    private fun allocation(id: String) {
        val list = mAdapter.data
        // With nothing selected, a toast is shown and no request is sent. The guard also ensures
        // the later deleteCharAt always has a character to remove.
        if (list.isEmpty()) {
            Toast.makeText(this, "请分配酒店", Toast.LENGTH_SHORT).show()
            return
        }
        // Selected ids joined by ';'
        val facilitatorIdBuilder = StringBuilder(list.size * 40)
        list.forEach {
            facilitatorIdBuilder.append(it.id)
                .append(";")
        }
        // Drops the trailing separator. For example, ids 12 and 34 build "12;34;", which becomes
        // "12;34".
        facilitatorIdBuilder.deleteCharAt(facilitatorIdBuilder.length - 1)
        // URL is a relative path, so the base prefix is prepended. The request is tagged with that
        // path. NetCallback routes success and failure to the same onResult.
        OkGo.post<MessageBody>(if (URL.startsWith("http")) URL else "http://203.0.113.10:52373/api/" + URL)
            .tag(URL)
            .params("Id", id)
            .params("FacilitatorId", facilitatorIdBuilder.toString())
            .execute(NetCallback(anyShow = true, fragmentManager = supportFragmentManager,
                type = MessageBody::class.java, successCall = ::onResult, failCall = ::onResult))
    }

    /**
     * Checked in this order: isOk shows a success dialog, Code 204 asks the user to become a
     * partner, a non-empty Inform shows the server text, and anything else shows a failure toast.
     * A null body or Message shows a separate toast.
     */
    private fun onResult(response: Response<MessageBody>) {
        response.body()?.Message?.let {
            if (it.isOk) {
                supportFragmentManager.run {
                    // All three branches share one tag. A fragment of another type holding the tag
                    // is detached. An existing ConfirmDialogFragment only gets its config
                    // replaced, so no second dialog is stacked. commitNowAllowingStateLoss runs
                    // immediately and still commits after state is saved.
                    val fragment = findFragmentByTag("tag_att_confirm_dialog")
                    if (fragment != null && fragment !is ConfirmDialogFragment) {
                        beginTransaction().detach(fragment)
                            .commitNowAllowingStateLoss()
                    }
                    if (fragment is ConfirmDialogFragment) {
                        fragment.config = (ConfirmDialogFragment.Config().apply {
                            message = "分配成功！"
                            positiveText = "确定"
                            negativeText = "返回"
                            // However the success dialog is closed, dismissing it finishes this
                            // screen.
                            dismissListener = {
                                finish()
                            }
                        })
                    } else {
                        beginTransaction().add(ConfirmDialogFragment().apply {
                            config = (ConfirmDialogFragment.Config().apply {
                                message = "分配成功！"
                                positiveText = "确定"
                                negativeText = "返回"
                                dismissListener = {
                                    finish()
                                }
                            })
                        }, "tag_att_confirm_dialog")
                            .commitNowAllowingStateLoss()
                    }
                }
            } else if (it.Code == 204) {
                // Branch for server code 204. It reuses or adds the dialog exactly as the success
                // branch does.
                supportFragmentManager.run {
                    val fragment = findFragmentByTag("tag_att_confirm_dialog")
                    if (fragment != null && fragment !is ConfirmDialogFragment) {
                        beginTransaction().detach(fragment)
                            .commitNowAllowingStateLoss()
                    }
                    if (fragment is ConfirmDialogFragment) {
                        fragment.config = (ConfirmDialogFragment.Config().apply {
                            message = "请先成为合伙人，再进行分配。"
                            positiveText = "申请合伙人"
                            negativeText = "返回"
                            positiveListener = {
                            }
                        })
                    } else {
                        beginTransaction().add(ConfirmDialogFragment().apply {
                            config = (ConfirmDialogFragment.Config().apply {
                                message = "请先成为合伙人，再进行分配。"
                                positiveText = "申请合伙人"
                                negativeText = "返回"
                                positiveListener = {
                                }
                            })
                        }, "tag_att_confirm_dialog")
                            .commitNowAllowingStateLoss()
                    }
                }
            } else if (it.Inform.isNotEmpty()){
                // The dialog carries the server's Inform text and sets only a positive button.
                supportFragmentManager.run {
                    val fragment = findFragmentByTag("tag_att_confirm_dialog")
                    if (fragment != null && fragment !is ConfirmDialogFragment) {
                        beginTransaction().detach(fragment)
                            .commitNowAllowingStateLoss()
                    }
                    if (fragment is ConfirmDialogFragment) {
                        fragment.config = (ConfirmDialogFragment.Config().apply {
                            message = it.Inform
                            positiveText = "确定"
                        })
                    } else {
                        beginTransaction().add(ConfirmDialogFragment().apply {
                            config = (ConfirmDialogFragment.Config().apply {
                                message = it.Inform
                                positiveText = "确定"
                            })
                        }, "tag_att_confirm_dialog")
                            .commitNowAllowingStateLoss()
                    }
                }
            } else {
                // Reached only when the message is not ok, its Code is not 204 and Inform is
                // empty.
                Toast.makeText(this, "分配失败", Toast.LENGTH_SHORT).show()
            }
        } ?: kotlin.run {
            // Covers a missing body or Message, including failed requests that NetCallback passes
            // here through failCall.
            Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * Relative endpoint path. allocation prepends the base address because it does not start
         * with "http".
         */
        private const val URL = "HQOAApi/FPCustomerList"
    }
}
