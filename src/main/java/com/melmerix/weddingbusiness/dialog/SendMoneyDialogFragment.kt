/*
 * Shows a centered form that cannot be cancelled; it collects a money amount and an optional
 * picture, then passes both to a listener supplied by the caller. onActivityCreated configures the
 * image picker, fills read-only fields from the fragment arguments and wires the buttons. Tapping
 * the picture starts ImageGridActivity with request code 100. onActivityResult then stores the
 * chosen path in imgPath and shows the picture in mPic. The commit button later reads imgPath
 * together with the typed amount. The dialog closes only through the dismiss button, because
 * committing does not dismiss it.
 */
package com.melmerix.weddingbusiness.dialog

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.fenvario.wx.library.base.AbsDialogFragment
import com.fenvario.wx.library.utils.GlideUtil
import com.fenvario.wx.library.utils.ScreenDimenUtil
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.utils.DpUtil
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.view.CropImageView
import java.io.File

/**
 * 发送金额
 */
class SendMoneyDialogFragment : AbsDialogFragment() {


    override fun setWindowAttributes(window: Window?) {
        val params = window?.attributes
        params?.width = DpUtil.dp2px(325)// 设置宽度
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT //设置高度
        params?.gravity = Gravity.CENTER //设置对齐方式
        if (window != null) {
            window.attributes = params
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_send_money
    }

    override fun canCancel(): Boolean {
        return false
    }

    override fun getDialogStyle(): Int {
        return R.style.dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val bundle = arguments
        val mDismiss = findViewById<View>(R.id.btn_dismiss) as TextView
        // Runs before the picture button can be tapped, so the picker settings are already in
        // place when ImageGridActivity opens.
        initImagePicker()
        mDismiss.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        val inputMoney = findViewById<View>(R.id.et_money) as EditText
        val mBtnCommit = findViewById<View>(com.melmerix.im.R.id.btn_commit) as TextView
        mBtnCommit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val money = inputMoney.text.toString()
                // Only an empty string is rejected. The amount is passed on as typed, with no
                // numeric check here.
                if (TextUtils.isEmpty(money)) {
                    val toast = Toast.makeText(this@SendMoneyDialogFragment.requireActivity(), "请输入金额", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }
                // imgPath is still empty when no picture was chosen, so in that case the listener
                // receives an empty path.
                listener?.onCommit(money, imgPath)
            }

        })
        mPic = findViewById<View>(R.id.btn_pic) as ImageView
        mPic?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openPhoto()
            }
        })
        (findViewById<View>(R.id.tv_name) as TextView).text = bundle?.getString("name")
        (findViewById<View>(R.id.tv_phone) as TextView).text = bundle?.getString("phone")
        (findViewById<View>(R.id.tv_wedding_time) as TextView).text = bundle?.getString("weddingtime")
        (findViewById<View>(R.id.tv_commit_time) as TextView).text = bundle?.getString("createtime")
        // getInt returns 0 for a missing key, so state stays null only when there are no
        // arguments. With state 8 or 9 the button reads 再次提交; with 0, null or any other value it
        // reads 提交.
        var state : Int? = null
        if (bundle != null){
            state = bundle.getInt("state")
        }
        if (state != null && state == 8 || state != null && state == 9){
            mBtnCommit.text = "再次提交"
        }else{
            mBtnCommit.text = "提交"
        }
    }

    private var listener: IOnCommitClickListener? = null

    /**
     * 提交
     */
    fun setOnCommitClickListener(listener: IOnCommitClickListener) {
        this.listener = listener
    }

    interface IOnCommitClickListener {
        fun onCommit(money: String, imgPath: String)
    }

    /**
     * Assigned in onActivityCreated and drawn into after a picture is picked; the result handler
     * relies on it already being set.
     */
    private var mPic: ImageView? = null

    /**
     * 图片路径
     */
    private var imgPath = ""

    /**
     * 打开照片
     */
    private fun openPhoto() {
        val intent = Intent(context, ImageGridActivity::class.java)
        startActivityForResult(intent, 100)
    }

    /**
     * 图片选择器
     */
    private var imagePicker: ImagePicker? = null

    /**
     * 初始化图片控件
     */
    private fun initImagePicker() {
        // Configures the picker for a single picture with a camera entry and no cropping. It also
        // sets a 500 by 500 output size and a square focus area as wide as the screen.
        imagePicker = ImagePicker.getInstance()
        imagePicker?.setMultiMode(false)
        imagePicker?.setShowCamera(true) //显示拍照按钮
        imagePicker?.setSelectLimit(1)
        imagePicker?.setSaveRectangle(true)
        imagePicker?.setCrop(false)
        imagePicker?.setStyle(CropImageView.Style.RECTANGLE)
        imagePicker?.setFocusWidth(ScreenDimenUtil.getInstance().screenWdith)
        imagePicker?.setFocusHeight(ScreenDimenUtil.getInstance().screenWdith)
        imagePicker?.setOutPutX(500)
        imagePicker?.setOutPutY(500)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results that carry picked items are handled, and any other result code is ignored.
        // When the code matches but data is missing or the request code is not 100, a toast
        // reports the problem.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                val images = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                requireActivity().runOnUiThread {
                    // With the select limit set to 1, the first item is the picked picture, and
                    // its path replaces any earlier choice.
                    imgPath = images[0].path
                    GlideUtil.display(context!!, File(imgPath), mPic!!)
                }
            } else {
                val toast = Toast.makeText(this@SendMoneyDialogFragment.requireActivity(), "图片出了些问题", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }
}
