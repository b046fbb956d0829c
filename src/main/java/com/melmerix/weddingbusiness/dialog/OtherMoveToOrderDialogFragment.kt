/*
 * Shows a full-width dialog pinned to the bottom of the screen that moves a record into an order.
 * It reads a TouristSourceDetailBean from the "detailBean" argument and shows its name, phone,
 * wedding date, lunar day and weekday. It then collects an identity from a popup list, a table
 * count limited to maxTableNum, a meal remark and an amount. The move button calls moveOrder,
 * which requires an identity and sends syncOrder through a cached ApiService. On a "200" code it
 * calls IMoveSuccessListener and dismisses. mIdentifyName is written by the popup's item click and
 * read by moveOrder, so the popup must be used before a move can go through.
 */
package com.melmerix.weddingbusiness.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvario.wx.library.base.AbsDialogFragment
import com.fenvario.wx.library.utils.SpUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.CommonPopAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.TouristSourceDetailBean
import com.necer.entity.NDate
import com.necer.entity.Week
import com.necer.utils.Util
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.LocalDate

class OtherMoveToOrderDialogFragment : AbsDialogFragment() {


    /**
     * These are bound in onActivityCreated and read later by moveOrder, so moveOrder must not run
     * before setup.
     */
    private lateinit var mEtMealMark: EditText
    private lateinit var mEtMoney: EditText


    override fun setWindowAttributes(window: Window?) {
        window?.run {
            attributes = attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_other_move_to_order

    override fun getDialogStyle(): Int = R.style.dialog

    override fun canCancel(): Boolean = false


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }

        // The id, name, phone and weddingTimes of this bean feed both the header and the move
        // request.
        val mInfoBean = arguments?.getSerializable("detailBean") as TouristSourceDetailBean

        val tvNameAndPhone = findViewById<TextView>(R.id.tv_name_and_phone)
        tvNameAndPhone.text = mInfoBean.name + "      " + mInfoBean.phone

        mEtMealMark = findViewById(R.id.et_meal_mark)
        mEtMoney = findViewById(R.id.et_money)

        val tvDateTime = findViewById<TextView>(R.id.tv_date_time)
        // weddingTimes goes through Joda's LocalDate, so it must be a date string Joda can parse.
        // Util.getNDate adds the lunar data shown next to it.
        val nDate: NDate = Util.getNDate(LocalDate(mInfoBean.weddingTimes))
        var weekString = ""
        // Finds the Week entry whose value equals Joda's day of week, where 1 is Monday and 7 is
        // Sunday. If no entry matches, weekString stays empty.
        for (week in Week.values()) {
            if (week.get_value() == nDate.localDate.dayOfWeek) {
                weekString = week.get_name()
                break
            }
        }

        tvDateTime.text = mInfoBean.weddingTimes + "   " + nDate.lunar.lunarDayStr + " " + weekString

        // These are the popup's fixed choices. The chosen text itself, not its position, is sent
        // as the identity.
        val mList: MutableList<String> = java.util.ArrayList()
        mList.add("新郎")
        mList.add("新娘")
        mList.add("新娘母亲")
        mList.add("新娘父亲")
        mList.add("新郎母亲")
        mList.add("新郎父亲")
        mList.add("其他")

        val tvIdentify = findViewById<TextView>(R.id.tv_identify)
        tvIdentify.setOnClickListener {
            showIdentifyPopupWindow(
                tvIdentify,
                mList
            )
        }
        val etTableNum = findViewById<EditText>(R.id.et_table_num)
        // Only onTextChanged acts; the other two callbacks do nothing.
        etTableNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    // Clamps to maxTableNum: typing "150" becomes "100" with the cursor at the
                    // end. The nested setText fires this watcher again, but 100 is not above 100,
                    // so it stops. Text that is not a whole number is left as it is.
                    if (charSequence.toString().toBigIntegerOrNull()?.let { it > maxTableNum.toBigInteger() } == true) {
                        etTableNum.setText(maxTableNum.toString())
                        etTableNum.setSelection(maxTableNum.toString().length)
                        Toast.makeText(
                            requireActivity(),
                            "本宴会厅最大容纳$maxTableNum" + "桌",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        findViewById<TextView>(R.id.btn_move).setOnClickListener {
            val id = mInfoBean.id
            // Whatever text the field holds is passed on. Non-numeric text reaches moveOrder
            // unchanged, because the watcher skips it.
            val tabNum = if (TextUtils.isEmpty(etTableNum.text.toString())) {
                ""
            } else {
                etTableNum.text.toString()
            }
            moveOrder(id, tabNum)
        }
    }


    interface IMoveSuccessListener {
        fun onSuccess()
    }

    /**
     * When no listener is set, a successful move still dismisses the dialog and shows the toast.
     */
    private var mListener: IMoveSuccessListener? = null

    fun setOnMoveSuccessListener(mListener: IMoveSuccessListener) {
        this.mListener = mListener
    }


    /**
     * 最大桌数
     */
    private var maxTableNum = 100

    /**
     * 身份
     */
    private var mIdentifyName = ""
    /**
     * Builds a list popup just below downText. A tapped item recolors downText, copies the item's
     * text into it and into mIdentifyName, then closes the popup.
     */
    private fun showIdentifyPopupWindow(
        downText: TextView,
        mList: List<String>
    ) {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.view_common_pop, null)

        view.apply {
            val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager =
                LinearLayoutManager(this@OtherMoveToOrderDialogFragment.context, RecyclerView.VERTICAL, false)
            // The last argument makes the popup focusable, so it takes touches while it is open.
            val popupWindow = PopupWindow(
                view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )
            // An empty ColorDrawable gives the popup a background. On older Android versions,
            // PopupWindow needs one to close on outside touches.
            popupWindow.setBackgroundDrawable(ColorDrawable())
            popupWindow.isOutsideTouchable = true
            popupWindow.showAsDropDown(downText, 0, 0)
            val adapter = CommonPopAdapter()
            adapter.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { _, view, position ->
                    downText.setTextColor(
                        ContextCompat.getColor(
                            this@OtherMoveToOrderDialogFragment.context!!,
                            R.color.textColor
                        )
                    )
                    downText.text = adapter.data[position]
                    mIdentifyName = adapter.data[position]
                    popupWindow.dismiss()
                }
            recyclerView.adapter = adapter
            // The data is given after the adapter is attached, so the list fills as soon as the
            // popup is laid out.
            adapter.setNewData(mList)
        }
    }


    /**
     * Stops with a toast while no identity is chosen. Otherwise it sends the request, and only a
     * "200" code closes the dialog.
     */
    private fun moveOrder(id: String, tabNum: String) {
        if (TextUtils.isEmpty(mIdentifyName)) {
            Toast.makeText(
                requireActivity(),
                "请选择身份",
                Toast.LENGTH_SHORT
            )
                .show()
            return
        }

        // Reuse a cached service instance, creating and caching it on first use
        val apiClass = ApiService::class
        // mApiMap is keyed by the KClass. On a miss the service is created from
        // ImMainRetrofit.retrofit and stored, so later calls reuse that same instance.
        val service = (ImMainRetrofit.mApiMap[apiClass] as? ApiService)
            ?: ImMainRetrofit.retrofit.create(apiClass.java).also {
                ImMainRetrofit.mApiMap[apiClass] = it
            }

        // Sends, in order: the record id, the saved userId (empty if none), the identity, two
        // empty strings, the table count, "1", the meal remark and the amount. Empty inputs go as
        // empty strings. The request runs on the IO scheduler, results are handled on the main
        // thread, and bindToLifecycle ties the subscription to the fragment's lifecycle.
        service
            .syncOrder(
                id,
                SpUtils.getString(context, "userId", ""),
                mIdentifyName,
                "",
                "",
                tabNum,
                "1",
                if (TextUtils.isEmpty(mEtMealMark.text.toString())) "" else mEtMealMark.text.toString(),
                if (TextUtils.isEmpty(mEtMoney.text.toString())) "" else mEtMoney.text.toString()
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                           val message = it.message
                           // Only code "200" notifies the listener and closes the dialog. Any
                           // other code or a request error leaves the dialog open with a message.
                           if (message.code == "200") {
                               mListener?.onSuccess()
                               dismiss()
                               Toast.makeText(requireActivity(), "移动成功", Toast.LENGTH_SHORT)
                                   .show()
                           } else {
                               // The server's inform text is shown, and the dialog stays open so
                               // the user can try again.
                               Toast.makeText(requireActivity(), message.inform, Toast.LENGTH_SHORT)
                                   .show()
                           }
                       }, {
                           // Network or parsing errors show a fixed failure message, and the
                           // dialog stays open.
                           Toast.makeText(requireActivity(), "移动失败", Toast.LENGTH_SHORT)
                               .show()
                       })
    }

}
