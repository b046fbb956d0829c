/*
 * Shows a bottom-anchored dialog that turns a tourist source record into an order by collecting an
 * identity, banquet hall, meal standard, table count and earnest money, then submitting them
 * through ApiService.syncOrder. onActivityCreated reads the record from the arguments, fills the
 * header and wires every click. The hall and meal pickers fetch their lists from ApiHotelManage
 * and show them in popups, and each pick writes into shared fields (mIdentifyName,
 * mSelectBanquetId, mMealId, maxTableNum) that moveOrder later checks. A hall must be chosen
 * before meals can be loaded, and choosing a different hall clears the meal.
 */
package com.melmerix.weddingbusiness.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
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
import com.fenvario.wx.library.utils.ScreenDimenUtil
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.CommonPopAdapter
import com.melmerix.weddingbusiness.adapter.StaffPopAdapter
import com.melmerix.weddingbusiness.api.ApiHotelManage
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.TouristSourceDetailBean
import com.necer.entity.Week
import com.necer.utils.Util
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.LocalDate

/**
 * The caller must put a TouristSourceDetailBean under "detailBean" in the arguments and can
 * register an IMoveSuccessListener before the dialog is shown.
 */
class MoveToOrderDialogFragment:AbsDialogFragment(){

    /**
     * Earnest money input, read only when submitting; an empty field is sent as "".
     */
    private lateinit var mEtMoney:EditText
    /**
     * Id of the chosen meal standard; "" means none chosen, which blocks moveOrder.
     */
    private var mMealId:String = ""
    /**
     * Id of the chosen banquet hall; "" until a hall is picked, and it gates both getBanquetMeal
     * and moveOrder.
     */
    private var mSelectBanquetId = ""
    private  var mListener:IMoveSuccessListener?=null
    /**
     * Identity label chosen from the popup; the label text itself is sent to the server as
     * listPerson.
     */
    private var mIdentifyName:String = ""
    /**
     * Table limit of the chosen hall; it is 0 before a hall is picked, so any positive count typed
     * earlier is clamped to 0 by the table-count watcher.
     */
    private var maxTableNum = 0
    /**
     * Stretches the dialog window to full width, wraps its height and pins it to the bottom edge;
     * a null window is left untouched.
     */
    override fun setWindowAttributes(window: Window?) {
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        params?.gravity = Gravity.BOTTOM
        window?.attributes = params
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        // The cast to a non-null type throws if the argument is absent, so the bundle must carry
        // this key.
        val detailBean = arguments?.getSerializable("detailBean") as TouristSourceDetailBean
        findViewById<TextView>(R.id.tv_name_and_phone).text = detailBean.name+"      "+detailBean.phone
        val tvDateTime = findViewById<TextView>(R.id.tv_date_time)
        // Joda's LocalDate parses weddingTimes as an ISO date string, so a value in another format
        // throws here before the dialog is filled.
        val nDate = Util.getNDate(LocalDate(detailBean.weddingTimes))
        mEtMoney = findViewById(R.id.et_money)
        // Matches Joda's day-of-week number (1 for Monday through 7 for Sunday) against
        // Week._value; if nothing matches, the weekday part of the text is left empty.
        val week = Week.values().find { it._value==nDate.localDate.dayOfWeek }
        tvDateTime.text = detailBean.weddingTimes+"   "+nDate.lunar.lunarDayStr+" "+(week?.get_name() ?: "")
        // Fixed identity choices for the popup; the picked string is stored as-is in
        // mIdentifyName.
        val identifyList = ArrayList<String>()
        identifyList.add("新郎")
        identifyList.add("新娘")
        identifyList.add("新娘母亲")
        identifyList.add("新娘父亲")
        identifyList.add("新郎母亲")
        identifyList.add("新郎父亲")
        identifyList.add("其他")
        val tvIdentify = findViewById<TextView>(R.id.tv_identify)
        tvIdentify.setOnClickListener {
            showIdentifyPopupWindow(tvIdentify,identifyList)
        }
        val tvBanquetName = findViewById<TextView>(R.id.tv_banquet_name)
        tvBanquetName.setOnClickListener {
            getBanquetHallList(tvBanquetName)
        }
        val tvMealMark = findViewById<TextView>(R.id.tv_meal_mark)
        tvMealMark.setOnClickListener {
            getBanquetMeal(tvMealMark)
        }
        val etTableNum = findViewById<EditText>(R.id.et_table_num)
        etTableNum.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Clamps the typed table count to maxTableNum. With a limit of 30, typing "45"
            // replaces the text with "30", moves the cursor to the end and shows a toast. The
            // setText call fires this watcher again, but "30" is not greater than 30, so it stops
            // there. BigInteger parsing keeps very long digit strings from overflowing.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s.toString())){
                    if (s.toString().toBigIntegerOrNull()?.let { it > maxTableNum.toBigInteger() } == true){
                        etTableNum.setText(maxTableNum.toString())
                        etTableNum.setSelection(maxTableNum.toString().length)
                        Toast.makeText(requireActivity(), "本宴会厅最大容纳${maxTableNum}桌", Toast.LENGTH_SHORT).show()
                    }
                }
            }

        })
        // Submits with the record id; an empty table count is passed on as "" and not checked
        // further.
        findViewById<TextView>(R.id.btn_move).setOnClickListener {
            val id = detailBean.id
            val tableNum = if (TextUtils.isEmpty(etTableNum.text.toString()))
                ""
            else etTableNum.text.toString()
            moveOrder(id, tableNum)
        }
    }

    override fun canCancel(): Boolean {
        return false
    }

    override fun getDialogStyle(): Int {
        return R.style.dialog
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_move_to_order
    }

    /**
     * Shows the identity labels in a dropdown under the tapped view; a tap recolors that view,
     * writes the label into it and into mIdentifyName, then closes the popup.
     */
    private fun showIdentifyPopupWindow(downText:TextView,mList:List<String>){
        val view = LayoutInflater.from(this.context)
            .inflate(R.layout.view_common_pop,null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        // Passing true makes the popup focusable, and the background drawable set next lets
        // isOutsideTouchable dismiss it on an outside tap.
        val popupWindow = PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,true)
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isOutsideTouchable = true
        popupWindow.showAsDropDown(downText,0,0)
        val adapter = CommonPopAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            downText.setTextColor(
                ContextCompat.getColor(this.context!!,
                R.color.textColor))
            downText.text = adapter.data[position]
            mIdentifyName = adapter.data[position]
            popupWindow.dismiss()
        }
        recyclerView.adapter = adapter
        adapter.setNewData(mList)
    }

    /**
     * mList holds the visible meal labels and mMealIdList their ids in the same order, so one
     * position indexes both lists and they must be the same length.
     */
    private fun showMealPopupWindow(downText:TextView,mList:List<String>,mMealIdList:List<String>){
        val view = LayoutInflater.from(this.context)
            .inflate(R.layout.view_common_pop,null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        val popupWindow = PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,true)
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isOutsideTouchable = true
        popupWindow.showAsDropDown(downText,0,0)
        val adapter = CommonPopAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            downText.setTextColor(
                ContextCompat.getColor(this.context!!,
                    R.color.textColor))
            downText.text = adapter.data[position]
            mMealId = mMealIdList[position]
            popupWindow.dismiss()
        }
        recyclerView.adapter = adapter
        adapter.setNewData(mList)
    }

    /**
     * Hall dropdown, half the screen wide and shifted right by x pixels. The name, id and
     * table-limit lists run in parallel, and the tapped position is read from all three.
     */
    private fun showBanquetPopupWindow(downText:TextView,mList:List<String>,mIdList:List<String>,mMaxTable:List<Int>,x:Int){
        val view = LayoutInflater.from(this.context)
            .inflate(R.layout.view_staff_pop,null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        val width = ScreenDimenUtil.getInstance().screenWdith/2
        val popupWindow = PopupWindow(view,width,
            ViewGroup.LayoutParams.WRAP_CONTENT,true)
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isOutsideTouchable = true
        popupWindow.showAsDropDown(downText,x,0)
        val adapter = StaffPopAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            downText.setTextColor(
                ContextCompat.getColor(this.context!!,R.color.textColor))
            downText.text = adapter.data[position]
            // Only a change to a different hall drops the chosen meal, because meals belong to a
            // hall; picking the same hall again keeps it.
            if (mSelectBanquetId != mIdList[position]) mMealId = ""
            mSelectBanquetId = mIdList[position]
            maxTableNum = mMaxTable[position]
            popupWindow.dismiss()
        }
        recyclerView.adapter = adapter
        adapter.setNewData(mList)
    }

    /**
     * Loads the hall list again on every tap, using the facilitatorId kept in shared preferences
     * ("" if it was never stored).
     */
    private fun getBanquetHallList(downText: TextView){
        val facilitatorId = SpUtils.getString(this.context, "facilitatorId", "")
        // reuse the cached api instance, or create and cache it
        val hotelApi = ImMainRetrofit.mApiMap[ApiHotelManage::class] as? ApiHotelManage
            ?: ImMainRetrofit.retrofit.create(ApiHotelManage::class.java).apply {
                ImMainRetrofit.mApiMap[ApiHotelManage::class] = this
            }
        // The request runs on an io thread and the result comes back on the main thread;
        // bindToLifecycle disposes the subscription with the fragment's lifecycle. A reply whose
        // code is not "200" shows nothing.
        hotelApi.getBanquetHallList(facilitatorId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                if (it.message.code == "200"){
                    val mList = ArrayList<String>()
                    val mIdList = ArrayList<String>()
                    val maxTable = ArrayList<Int>()
                    mList.clear()
                    mIdList.clear()
                    for (it in it.data) {
                        mIdList.add(it.banquetID)
                        mList.add(it.banquetHallName)
                        maxTable.add(it.maxTableCount)
                    }
                    // Builds the three parallel lists from one pass over the reply so that
                    // positions line up, then opens the popup shifted 20 pixels to the right.
                    showBanquetPopupWindow(downText,mList,mIdList,maxTable, 20)

                }
            },{
                Toast.makeText(requireActivity(), "获取宴会厅失败", Toast.LENGTH_SHORT).show()
            })
    }

    /**
     * Needs a chosen hall because meals are requested by hall id. Network errors are swallowed, so
     * a failed load just shows no popup.
     */
    private fun getBanquetMeal(downText: TextView){
        if (TextUtils.isEmpty(mSelectBanquetId)){
            Toast.makeText(requireActivity(), "请先选择宴会厅", Toast.LENGTH_SHORT).show()
            return
        }
        // reuse the cached api instance, or create and cache it
        val hotelApi = ImMainRetrofit.mApiMap[ApiHotelManage::class] as? ApiHotelManage
            ?: ImMainRetrofit.retrofit.create(ApiHotelManage::class.java).apply {
                ImMainRetrofit.mApiMap[ApiHotelManage::class] = this
            }
        hotelApi.getBanquetMealTable(mSelectBanquetId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                if (it.message.code == "200"){
                    val mList = ArrayList<String>()
                    val mMealIdList = ArrayList<String>()
                    mList.clear()
                    mMealIdList.clear()
                    for (it in it.data) {
                        // The price text is used as the visible label of each meal, with its id
                        // kept at the same position.
                        mList.add(it.price)
                        mMealIdList.add(it.id)
                    }
                    showMealPopupWindow(downText,mList,mMealIdList)

                }
            },{
            })
    }

    /**
     * Checks identity, then hall, then meal, and stops with a toast at the first one that is
     * missing. Table count and earnest money are optional and are sent as "" when empty. The
     * current field values are copied into locals before the request is built.
     */
    private fun moveOrder(id:String,tabNum:String){
        if (TextUtils.isEmpty(mIdentifyName)){
            Toast.makeText(requireActivity(), "请选择身份", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(mSelectBanquetId)){
            Toast.makeText(requireActivity(), "请选择宴会厅", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(mMealId)){
            Toast.makeText(requireActivity(), "请选择餐标", Toast.LENGTH_SHORT).show()
            return
        }
        // reuse the cached api instance, or create and cache it
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        val userId = SpUtils.getString(this.context,"userId","")
        val listPerson = mIdentifyName
        val banquetId = mSelectBanquetId
        val mealId = mMealId
        val earnestMoney = if (TextUtils.isEmpty(mEtMoney.text.toString())) ""
            else mEtMoney.text.toString()
        // The arguments are positional, so their order must match the syncOrder declaration in
        // ApiService.
        service
            .syncOrder(id, userId, listPerson, banquetId, mealId, tabNum, "0", "", earnestMoney)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                // Only code "200" closes the dialog and notifies the listener. Any other code or a
                // network error shows a message, and the dialog stays open for another try.
                if (it.message.code == "200"){
                    // The listener is told before dismiss, while the fragment is still attached.
                    mListener?.onSuccess()
                    dismiss()
                    Toast.makeText(requireActivity(), "移动成功", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(requireActivity(), it.message.inform, Toast.LENGTH_SHORT).show()
                }
            },{
                Toast.makeText(requireActivity(), "移动失败", Toast.LENGTH_SHORT).show()
            })
    }

    /**
     * Holds a single listener; a later call replaces the earlier one, and with none set a
     * successful move notifies no one.
     */
    fun setOnMoveSuccessListener(mListener:IMoveSuccessListener){
        this.mListener = mListener
    }

    /**
     * Callback fired once per successful move, only when the server replies with code "200".
     */
    interface IMoveSuccessListener{
        fun onSuccess()
    }
}
