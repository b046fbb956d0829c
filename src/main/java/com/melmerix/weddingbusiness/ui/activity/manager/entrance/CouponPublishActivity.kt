/*
 * Lets the user pick one coupon image, preview it, upload it and then publish a coupon that
 * references the uploaded image ids. Tapping img_coupon opens the picker with request code 100,
 * and onActivityResult stores the picked path in mImgList. btn_publish passes that list to
 * upLoadPic, which uploads local files under a loading dialog. On success, onFinish joins the
 * returned ids and hands them to uploadResult, which sends them together with the stored
 * facilitatorId. The mLoading dialog is shared by the upload and publish steps and is dismissed on
 * every path that ends the attempt.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.entrance

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.GlideUtil
import com.fenvario.wx.library.utils.ScreenDimenUtil
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.UpLoadImgThread
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.utils.DialogUtil
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity

import java.io.File

import kotlinx.android.synthetic.main.activity_coupon_publish.*

import org.apache.commons.lang.StringUtils

class CouponPublishActivity : BaseActivity() {

    /**
     * Created on the first publish tap and reused afterwards. It is shown before uploading and
     * stays up through publishing until a result or an error.
     */
    private var mLoading: Dialog? = null
    /**
     * Local paths of the latest pick, without duplicates. Each pick replaces the previous one, so
     * only the previewed image is uploaded.
     */
    private val mImgList: ArrayList<String> by lazy {
        ArrayList<String>()
    }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The picker is a shared instance, so it is configured here before img_coupon can open the
        // grid.
        initImagePicker()
        img_coupon.setOnClickListener { openPhoto() }
        back.setOnClickListener { finish() }
        // Publishing uses whatever the last pick left in mImgList. Without a pick, the list is
        // empty and upLoadPic only prompts for an image.
        btn_publish.setOnClickListener {
            upLoadPic(mImgList)
        }
    }

    /**
     * 初始化imagePicker
     */
    private fun initImagePicker() {
        val imagePicker: ImagePicker = ImagePicker.getInstance()
        imagePicker.isMultiMode = true //是否为多选
        imagePicker.selectLimit = 1 //选择图片的张数
        imagePicker.setShowCamera(true) //是否显示摄像头
        imagePicker.isSaveRectangle = false //裁剪后是否保存为矩形
        imagePicker.isCrop = false //是否裁剪
        imagePicker.focusWidth = ScreenDimenUtil.getInstance().screenWdith //裁剪框宽度取屏幕宽度
        imagePicker.focusHeight = ScreenDimenUtil.getInstance().screenWdith //裁剪框高度取屏幕宽度
    }

    private fun openPhoto() {
        val intent = Intent(this, ImageGridActivity::class.java)
        // The code 100 must match the check in onActivityResult, or the pick is ignored.
        startActivityForResult(intent, 100) //打开图片列表
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other result codes, such as a cancelled picker, are ignored, leaving the previous pick
        // and preview unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //返回的图片
            if (data != null && requestCode == 100) {
                val images = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                mImgList.clear()
                for (imageItem in images) {
                    if (!mImgList.contains(imageItem.path)) {
                        mImgList.add(mImgList.size, imageItem.path)
                    }
                }
                // The preview shows the first picked image, which is the only one with selectLimit
                // 1.
                GlideUtil.display(this, File(images[0].path), img_coupon)
            } else {
                // Reached when the items code arrives without data or with a request code other
                // than 100; mImgList is left as it was.
                Toast.makeText(this, "图片出了些问题...", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 上传图片
     */
    private fun upLoadPic(list: List<String>) {
        val listRemoteImages = ArrayList<String>()
        listRemoteImages.clear()
        // Keeps only non-empty paths that do not start with "http". For example, an empty path, a
        // path beginning with http and "/sdcard/b.jpg" leave just "/sdcard/b.jpg" to upload.
        for (img in list) {
            if (!TextUtils.isEmpty(img)) {
                if (!img.startsWith("http")) {
                    listRemoteImages.add(img)
                }
            }
        }
        // With nothing local to upload, no dialog is shown and no request is made.
        if (listRemoteImages.isEmpty()) {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show()
            return
        }
        //展示加载框
        if (mLoading == null) {
            mLoading = DialogUtil.loadingDialog(this)
        }
        // Checked so that repeated taps do not show the dialog again while it is already visible.
        if (!mLoading!!.isShowing) {
            mLoading!!.show()
        }
        UpLoadImgThread.getInstance(this).upLoad(listRemoteImages, "http://203.0.113.10:93/FileStorage.aspx", "13472", "1", object : UpLoadImgThread.CallBackListener {
            // A failed upload hides the dialog and shows the error; no publish request is made.
            override fun onError(msg: String) {
                if (mLoading != null) {
                    if (mLoading!!.isShowing) {
                        mLoading!!.dismiss()
                    }
                }
                Toast.makeText(this@CouponPublishActivity, if (TextUtils.isEmpty(msg)) "发布失败" else msg, Toast.LENGTH_SHORT).show()
            }

            override fun onFinish(imgIds: List<String>) {
                // Turns the id list into a comma-separated string. For example, ids 12 and 34
                // print as "[12, 34]", stripping the brackets gives "12, 34" and removing spaces
                // gives "12,34". The dialog stays up while uploadResult runs.
                var finalImgIds: String = StringUtils.strip(imgIds.toString(), "[]")
                finalImgIds = finalImgIds.replace(" ", "")
                uploadResult(finalImgIds)
            }
        })
    }

    /**
     * 发布优惠券
     */
    private fun uploadResult(imgIds: String) {
        // The first lambda builds the publish call from the saved facilitatorId (read with "" as
        // its default) and the joined ids. The second lambda receives the success flag and the
        // response.
        ApiService.request(this, { service ->
            val id = SpUtils.getString(this, "facilitatorId", "")
            service.uploadCoupon(id,"",imgIds)

        }, { isSuccess, bean ->
            if (isSuccess) {
                // A publish counts only when the call succeeded and the response's message code is
                // 200. Only then does the screen close. Every other outcome hides the dialog,
                // shows a failure toast and keeps the screen open with the current pick.
                if (bean != null && bean.message != null && bean.message.code == 200) {
                    //隐藏加载框
                    if (mLoading != null) {
                        if (mLoading!!.isShowing) {
                            mLoading!!.dismiss()
                        }
                    }
                    Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    //隐藏加载框
                    if (mLoading != null) {
                        if (mLoading!!.isShowing) {
                            mLoading!!.dismiss()
                        }
                    }
                    Toast.makeText(this, "发布失败", Toast.LENGTH_SHORT).show()
                }
            } else {
                //隐藏加载框
                if (mLoading != null) {
                    if (mLoading!!.isShowing) {
                        mLoading!!.dismiss()
                    }
                }
                Toast.makeText(this, "发布失败", Toast.LENGTH_SHORT).show()
            }
        })


    }

    override fun getLayoutId(): Int {
        return R.layout.activity_coupon_publish
    }

}
