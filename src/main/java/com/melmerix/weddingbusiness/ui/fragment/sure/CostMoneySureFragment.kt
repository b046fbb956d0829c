/*
 * Shows the pending cost entries for the facilitator id saved in SpUtils and lets the user
 * confirm, reject, view voucher images or send an amount with an optional image. initView builds
 * the adapter, wires pull-to-refresh and the item buttons, then loads the list. A button either
 * calls setMoneyStatus directly or opens showCostDialog, whose commit goes to addCashback, first
 * through upLoadPic when an image was picked. Every successful server change calls getCostSureList
 * again, so the adapter data is replaced after each action.
 */
package com.melmerix.weddingbusiness.ui.fragment.sure

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.UpLoadImgThread
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.CostMoneySureAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.dialog.SendMoneyDialogFragment
import com.melmerix.weddingbusiness.model.CostSureBean
import com.melmerix.weddingbusiness.model.MessageCommonBean
import com.melmerix.weddingbusiness.ui.activity.PhotoActivity
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_cost_money_sure.*

import org.jetbrains.anko.internals.AnkoInternals

class CostMoneySureFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_cost_money_sure
    }

    /**
     * Assigned only in initView, so every handler and request callback that reads it depends on
     * initView having run first.
     */
    private lateinit var mAdapter: CostMoneySureAdapter
    /**
     * Left empty because the first load is started from initView and later loads come from
     * pull-to-refresh.
     */
    override fun lazyLoad() {
    }

    override fun initView(view: View) {

        mAdapter = CostMoneySureAdapter()
        // The empty layout appears whenever the adapter data is empty, including after a
        // successful load that returns an empty list.
        mAdapter.setEmptyView(R.layout.layout_empty_view, recycler_view)
        recycler_view.setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            // Nothing happens here because getCostSureList fetches the whole list in one request
            // and has no paging.
            override fun onLoadMore() {

            }

            override fun onRefresh() {
                getCostSureList()
            }

        })
        recycler_view.adapter = mAdapter
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.btn_sure -> {
                    // States 0, 3, 8 and 9 open the send dialog with the item's own state, and
                    // state 1 confirms at once with status "1". Any other state ignores the tap.
                    if (mAdapter.data[position].moneyState == 0 || mAdapter.data[position].moneyState == 3 || mAdapter.data[position].moneyState == 8 || mAdapter.data[position].moneyState == 9) {
                        showCostDialog(position, mAdapter.data[position].moneyState)
                    } else if (mAdapter.data[position].moneyState == 1) {
                        setMoneyStatus(mAdapter.data[position].cashbackId, "1")
                    }
                }

                R.id.tv_card -> {
                    val list = ArrayList<String>()
                    // moneyVoucher holds comma-separated image entries, so "a.jpg,b.jpg" gives two
                    // entries, while an empty string still gives one empty entry.
                    val localMedias = mAdapter.data[position].moneyVoucher.split(",")
                    list.clear()
                    for (med in localMedias) {
                        list.add(med)
                    }
                    // The viewer receives the whole list as "imgs" and opens at index 0 through
                    // "now".
                    AnkoInternals.internalStartActivity(requireActivity(), PhotoActivity::class.java, arrayOf("imgs" to list, "now" to 0))
                }

                R.id.btn_reject -> {
                    // Rejecting only applies to state 1 and sends status "2". In every other state
                    // the tap is ignored.
                    if (mAdapter.data[position].moneyState == 1) {
                        setMoneyStatus(mAdapter.data[position].cashbackId, "2")
                    }
                }

                R.id.btn_send -> {
                    // The send button always passes state 0 to the dialog, whatever state the item
                    // is in.
                    showCostDialog(position, 0)
                }
            }
        }
        getCostSureList()
    }

    /**
     * 弹出发送费用窗口
     * @param position item位置
     */
    private fun showCostDialog(position: Int, state: Int) {
        // The entry's name, phone, wedding time and create time go into the dialog arguments. The
        // commit callback reads mAdapter.data[position] again when it fires, not when the dialog
        // opens.
        val dialogFragment = SendMoneyDialogFragment()
        val bundle = Bundle()
        bundle.putString("name", mAdapter.data.get(position).name)
        bundle.putString("phone", mAdapter.data.get(position).phone)
        bundle.putString("weddingtime", mAdapter.data.get(position).weddingTime)
        bundle.putString("createtime", mAdapter.data.get(position).createTime)
        bundle.putInt("state", state)
        dialogFragment.setOnCommitClickListener(object : SendMoneyDialogFragment.IOnCommitClickListener {
            override fun onCommit(money: String, imgPath: String) {
                // With no image, fileIds is sent as an empty string. Otherwise the single path is
                // uploaded first and the first returned value becomes fileIds.
                if (TextUtils.isEmpty(imgPath)) {
                    addCashback("1", mAdapter.data[position].cashbackId, "", money, dialogFragment)
                } else {
                    val list = ArrayList<String>()
                    list.clear()
                    list.add(imgPath)
                    upLoadPic(list, position, money, dialogFragment)
                }
            }
        })
        dialogFragment.arguments = bundle
        dialogFragment.show(childFragmentManager, "SendMoneyDialogFragment")
    }

    /**
     * 上传图片并添加费用
     * @param list 图片list
     * @param position 位置
     * @param money  金额
     */
    private fun upLoadPic(list: List<String>, position: Int, money: String, dialogFragment: SendMoneyDialogFragment) {
        // The error message is posted through runOnUiThread before it is shown as a Toast. If the
        // fragment is no longer attached to an activity, activity is null and nothing is shown.
        UpLoadImgThread.getInstance(context).upLoad(list, "http://203.0.113.10:93/FileStorage.aspx", "13472", "1", object : UpLoadImgThread.CallBackListener {
            override fun onError(e: String) {
                activity?.let { act -> act.runOnUiThread { Toast.makeText(act, e, Toast.LENGTH_SHORT).show() } }
            }

            override fun onFinish(values: MutableList<String>) {
                // Only the first returned value is used, which matches the one-element list built
                // in showCostDialog.
                addCashback("1", mAdapter.data[position].cashbackId, values[0], money, dialogFragment)
            }
        })
    }

    /**
     * 获取待审核费用
     */
    private fun getCostSureList() {
        // If no facilitatorId is stored, the request is sent with an empty string.
        MainRetrofit.apiService_2
                .getCostSureList(SpUtils.getString(context, "facilitatorId", ""))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ costSureBean ->
                    recycler_view.stopLoad()
                    // stopLoad runs on both success and error so the refresh indicator always
                    // ends. A non-200 code keeps the old rows and shows no message.
                    if (costSureBean.message.code == 200) {
                        mAdapter.setNewData(costSureBean.data)
                    }
                }) { e ->
                    recycler_view.stopLoad()
                    Toast.makeText(requireActivity(), ExceptionHandle.handleException(e), Toast.LENGTH_SHORT).show()
                }
    }

    /**
     * 修改费用状态
     */
    private fun setMoneyStatus(cashbackId: String, state: String) {
        // The request sends the current userId, the fixed "1", the chosen state and an empty final
        // argument.
        MainRetrofit.apiService_2
                .setMoneyStatus(cashbackId, SpUtils.getString(context, "userId", ""), "1", state, "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    if (bean.message.code == 200) {
                        Toast.makeText(requireActivity(), "成功", Toast.LENGTH_SHORT).show()
                        getCostSureList()
                    } else {
                        Toast.makeText(requireActivity(), bean.message.inform, Toast.LENGTH_SHORT).show()
                    }
                }) { e ->
                    Toast.makeText(requireActivity(), ExceptionHandle.handleException(e), Toast.LENGTH_SHORT).show()
                }
    }


    /**
     * 添加费用
     */
    private fun addCashback(type: String, cashbackId: String, fileIds: String, money: String, dialogFragment: SendMoneyDialogFragment) {
        // reuse the cached service instance, creating and caching it on first use
        val apiClass = ApiService::class
        val service = (ImMainRetrofit.mApiMap[apiClass] as? ApiService)
                ?: ImMainRetrofit.retrofit.create(apiClass.java).apply { ImMainRetrofit.mApiMap[apiClass] = this }
        // bindToLifecycle ties the request to the fragment lifecycle, and the work still runs on
        // io because subscribeOn applies wherever it sits in the chain.
        service
                .addCashback(type, SpUtils.getString(context, "userId", ""), cashbackId, fileIds, money)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle<MessageCommonBean>())
                .subscribe({ bean ->
                    if (bean.message.code == 200) {
                        Toast.makeText(requireActivity(), "成功", Toast.LENGTH_SHORT).show()
                        // The dialog is closed only on a 200 response, so after a failure it stays
                        // open with its input for another try.
                        dialogFragment.dismiss()
                        getCostSureList()
                    } else {
                        // A non-200 response shows the server's inform text and leaves the list
                        // unchanged.
                        Toast.makeText(requireActivity(), bean.message.inform, Toast.LENGTH_SHORT).show()
                    }
                }) { throwable ->
                    Toast.makeText(requireActivity(), ExceptionHandle.handleException(throwable), Toast.LENGTH_SHORT).show()
                }
    }
}
