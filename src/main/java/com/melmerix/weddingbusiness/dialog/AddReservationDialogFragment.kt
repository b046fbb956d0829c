/*
 * A dialog for adding a reservation that the user cannot cancel, sized to fill the host activity's
 * visible display frame. Its type button opens a drop-down list of fixed strings, and picking one
 * writes it into the type field. The popup is rebuilt on every tap. It is anchored under the
 * field, backed by a RecyclerView with a CommonPopAdapter, and closed once an item is picked. A
 * modify listener can be stored through the setter, and its interface takes a wedding date and a
 * total money string.
 */
package com.melmerix.weddingbusiness.dialog

import android.app.ActionBar
import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvario.wx.library.base.AbsDialogFragment
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.CommonPopAdapter

class AddReservationDialogFragment : AbsDialogFragment() {


    override fun canCancel(): Boolean = false


    override fun getDialogStyle(): Int {
        return R.style.dialog
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_add_reservation
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // These are the four strings shown in the type popup, in this order. Any entry, the first
        // included, can be picked and copied into et_type.
        val typeList = arrayListOf("类型", "头车", "副车", "录像车")
        val et_type = findViewById<EditText>(R.id.et_type)

        // Each tap inflates and shows a new PopupWindow. Earlier popups close when an item is
        // picked or through outside touches.
        findViewById<ImageView>(R.id.btn_type).setOnClickListener {
            showPopupWindow(et_type, typeList)
        }

        findViewById<ImageView>(R.id.btn_brand).setOnClickListener {

        }

        findViewById<ImageView>(R.id.btn_num).setOnClickListener {

        }

        findViewById<TextView>(R.id.btn_dismiss).setOnClickListener {
            dismiss()
        }


    }



    override fun setWindowAttributes(window: Window?) {
        val params = window?.attributes
        // Pixel height of the activity's visible frame. activity!! throws if the fragment is no
        // longer attached.
        val height: Int = getContextRect(activity!!)
        if (params != null) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            // A height of 0 means no frame has been measured yet, so the dialog falls back to
            // MATCH_PARENT. For example, a frame from top 72 to bottom 1920 gives a window 1848
            // pixels tall.
            params.height = if (height == 0) WindowManager.LayoutParams.MATCH_PARENT else height
            params.gravity = Gravity.CENTER
        }
        window?.attributes = params
    }

    private var listener: IOnModifyClickListener? = null

    fun setOnModifyClickListener(listener: IOnModifyClickListener?) {
        this.listener = listener
    }

    interface IOnModifyClickListener {
        fun onModify(weddingDate: String, totalMoney: String)
    }


    /**
     * The popup is shown before its adapter is attached. The list fills in when setNewData runs at
     * the end, and the click handler uses the adapter's data, not mList directly.
     */
    private fun showPopupWindow(downText: EditText, mList: List<String>) {
        val popupWindow: PopupWindow
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_common_pop_dialog, null)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        //1.宽高，必须设置
        popupWindow = PopupWindow(
            view,
            ActionBar.LayoutParams.WRAP_CONTENT,
            ActionBar.LayoutParams.WRAP_CONTENT, true
        )
        //2.背景，可以设置也可以不设置
        //设置背景后，外部点击区域才会响应
        //如果希望点击外部区域不响应，背景透明就可以了
        popupWindow.setBackgroundDrawable(ColorDrawable())
        //3.外部是否可点击，默认是false
        popupWindow.isOutsideTouchable = true

        // The popup sits below downText, shifted 100 pixels right of its left edge with no
        // vertical offset.
        popupWindow.showAsDropDown(downText, 100, 0)


        val adapter =
            CommonPopAdapter()
        // position indexes the adapter's data, which equals mList after setNewData. Picking index
        // 2 writes the third string into downText.
        adapter.setOnItemClickListener { _, _, position ->
            downText.setText(adapter.getData()[position] )
            popupWindow.dismiss()
        }

        recyclerView.adapter = adapter
        adapter.setNewData(mList)
    }

    /**
     * Fills frame with the decor view's visible display area and returns its height in pixels.
     */
    private fun getContextRect(activity: Activity): Int {
        val frame = Rect()
        val window = activity.window
        window.decorView.getWindowVisibleDisplayFrame(frame)
        return frame.height()
    }

}
