/*
 * Offers a bottom sheet choice between picking from the album and taking a photo. Each choice
 * tells the optional listener which one was picked and then dismisses. Cancel only dismisses, so
 * the listener hears nothing when the user backs out.
 */
package com.melmerix.weddingbusiness.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.fenvario.wx.library.base.AbsDialogFragment
import com.melmerix.weddingbusiness.R

/**
 * 拍照或者相册选取弹窗
 */
class TakePhotoDialogFragment : AbsDialogFragment() {

    /**
     * Stays null until setOnDialogItemClickListen is called. The ?. calls then skip the callback
     * but the item taps still close the dialog.
     */
    private var listener: IOnDialogItemClickListen? = null


    interface IOnDialogItemClickListen {
        fun onAlbumClick() //相册选取
        fun onCameraClick() //拍照

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_take_photo
    }

    override fun setWindowAttributes(window: Window?) {
        val attrs = window?.attributes
        attrs?.apply {
            // Full width, content height and bottom gravity make the dialog sit as a strip along
            // the bottom edge of the screen.
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
        }
        window?.attributes = attrs
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val tvAlbum = findViewById(R.id.tv_album) as TextView
        val tvCamera = findViewById(R.id.tv_camera) as TextView
        val tvCancel = findViewById(R.id.tv_cancel) as TextView

        tvAlbum.setOnClickListener {
            // The listener runs before dismiss, so it is called while the fragment is still
            // showing.
            listener?.onAlbumClick()
            dismiss()
        }

        tvCamera.setOnClickListener {
            listener?.onCameraClick()
            dismiss()
        }

        tvCancel.setOnClickListener {
            dismiss()
        }

    }

    override fun canCancel(): Boolean {
        return true
    }

    override fun getDialogStyle(): Int {
        return R.style.dialog
    }

    /**
     * Accepts null, which clears a listener set earlier.
     */
    fun setOnDialogItemClickListen(listener: IOnDialogItemClickListen?) {
        this.listener = listener
    }

}
