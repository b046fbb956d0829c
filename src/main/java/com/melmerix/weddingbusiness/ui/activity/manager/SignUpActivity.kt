/*
 * Captures a handwritten signature and passes it on as an image file. On commit, the signature
 * board's bitmap is written as a JPEG to a fixed path under external storage. If that file then
 * exists, its absolute path is posted as a SignUpEvent on the default EventBus, and the screen
 * closes either way.
 */
package com.melmerix.weddingbusiness.ui.activity.manager

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.util.Log

import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.event.SignUpEvent

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.android.synthetic.main.activity_sign_up.*

import org.greenrobot.eventbus.EventBus

class SignUpActivity : BaseActivity() {
    private var imageName = ""
    /**
     * Assigned only inside saveCode, so the commit handler must call saveCode before reading it.
     */
    private lateinit var picFile: File

    override fun getLayoutId(): Int {
        return R.layout.activity_sign_up
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        tv_title.text = "合作协议"
        back.setOnClickListener { finish() }
        btn_resign.setOnClickListener { sign_board.clear() }
        btn_commit.setOnClickListener {
            val bmp = sign_board.signatureBitmap
            saveCode(bmp)
            if (picFile.exists()) {
                EventBus.getDefault().post(SignUpEvent(picFile.absolutePath))
            }
            // Runs whether or not the save worked; a missing file only means no event is posted.
            finish()
        }
    }

    /**
     * 图像保存到本地
     */
    private fun saveCode(resource: Bitmap) {
        var fileOutputStream: FileOutputStream? = null
        // The fixed name means each commit overwrites the previous signature image.
        imageName = "cache_img.jpg"
        val bitmap = resource
        val file = File(Environment.getExternalStorageDirectory().toString() + "/wedding")
        picFile = File(file, imageName)
        if (!file.exists()) {
            file.mkdirs()
        }
        // Deleting first means a failed write leaves no old image that the commit handler would
        // then post.
        if (picFile.exists()) {
            picFile.delete()
        }
        try {
            fileOutputStream = FileOutputStream(picFile)
            // A quality of 30 out of 100 favours a small file over image detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fileOutputStream)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            Log.e("保存图片失败:", e.toString())
        } finally {
            // Closing in finally releases the stream even after a failed write, and a close error
            // is only logged.
            try {
                fileOutputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
                Log.e("关闭IO失败:", e.toString())
            }
        }
    }
}
