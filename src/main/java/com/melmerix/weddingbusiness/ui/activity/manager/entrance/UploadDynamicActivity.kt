/*
 * Lets the user pick or shoot images, upload them, then publish a post with the typed text and the
 * returned image ids. The image list and adapter carry a trailing empty entry as the slot the grid
 * is clicked on to add more pictures. Picker results are inserted ahead of that entry, and
 * publishing sends the non-empty local paths through UpLoadImgThread. The joined ids it returns go
 * to uploadDynamic, and one shared loading dialog is closed on every outcome.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.entrance

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.ScreenDimenUtil
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.UpLoadImgThread
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.UploadPicAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.utils.DialogUtil
import com.melmerix.weddingbusiness.widget.FullyGridLayoutManager
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity

import kotlinx.android.synthetic.main.activity_upload_dynamic.*

import org.apache.commons.lang.StringUtils

class UploadDynamicActivity : BaseActivity() {
    // 上传图片的适配器
    private val mAdapter by lazy { UploadPicAdapter() }

    // 图片链接集合
    private val mImgList by lazy { arrayListOf<String>() }

    //加载中弹窗
    private var mLoading: Dialog? = null

    override fun getLayoutId() = R.layout.activity_upload_dynamic

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // The empty entry stays last, because new paths are inserted before it and upLoadPic drops
        // empty strings.
        mImgList.add("")
        image_recycle.layoutManager = FullyGridLayoutManager(this, 4)
        image_recycle.isNestedScrollingEnabled = false
        image_recycle.adapter = mAdapter
        initImagePicker()

        // 选择照片来源的对话框选项
        val integers = arrayOf(R.string.album, R.string.camera)

        // Any item click opens the source chooser; the chosen index is matched against the string
        // resource ids passed in integers.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, _ ->
            DialogUtil.showStringArrayDialog(this, integers, object : DialogUtil.StringArrayDialogCallback {
                override fun onItemClick(str: String, index: Int) {
                    when (index) {
                        R.string.album -> {
                            //相册
                            openPhoto()
                        }
                        R.string.camera -> {
                            //拍照
                            openCamera()
                        }
                    }
                }
            })
        }
        mAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
            when (view.id) {
                com.melmerix.im.R.id.btn_delete -> {
                    mAdapter.remove(position)
                }
            }
        }
        mAdapter.setNewData(mImgList)
        back.setOnClickListener {
            finish()
        }
        btn_publish.setOnClickListener {
            // The loading dialog is built once on first publish and reused, and is shown only if
            // not already visible, so repeated taps do not stack dialogs.
            if (mLoading == null) {
                mLoading = DialogUtil.loadingDialog(this)
            }
            if (!mLoading!!.isShowing) {
                mLoading!!.show()
            }
            upLoadPic(mImgList)
        }
    }


    // 初始化图片选择框架
    private fun initImagePicker() {

        // Configures the shared ImagePicker instance for multi-select without cropping, with a
        // square focus area as wide as the screen.
        val imagePicker = ImagePicker.getInstance()
        imagePicker.isMultiMode = true
        imagePicker.isShowCamera = true
        imagePicker.isSaveRectangle = false
        imagePicker.isCrop = false
        imagePicker.focusWidth = ScreenDimenUtil.getInstance().screenWdith
        imagePicker.focusHeight = ScreenDimenUtil.getInstance().screenWdith

    }

    //打开相册
    fun openPhoto() {
        // Album and camera both use request code 100, which onActivityResult requires before
        // reading the picked items.
        startActivityForResult(Intent(this, ImageGridActivity::class.java), 100)
    }

    //打开相机
    fun openCamera() {
        val intent = Intent(this, ImageGridActivity::class.java)
        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true) //设置标志位，直接拍照
        startActivityForResult(intent, 100)
    }

    // 回调拿图
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's own result code is handled; a cancelled pick falls through silently,
        // while a missing intent or other request code shows the error toast.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 100) {
                val images = data
                        .getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                for (item in images) {
                    // 防止添加重复
                    if (!mImgList.contains(item.path))
                        // Inserting at size - 1 keeps the empty entry last; e.g. ["a", ""] plus
                        // "b" becomes ["a", "b", ""], and a path already present is skipped.
                        mImgList.add(mImgList.size - 1, item.path)
                }
                mAdapter.setNewData(mImgList)
            } else {
                Toast.makeText(this, "图片出了些问题...", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 上传图片
     */
    private fun upLoadPic(imgIds: List<String>) {
        // 不上传已经转换过的网络地址
        val imgTemp: MutableList<String> = mutableListOf()
        imgTemp.clear()
        for (s in imgIds) {
            if (!TextUtils.isEmpty(s) && !s.startsWith("http")) {
                imgTemp.add(s)
            }
        }

        // With nothing local to send, the dialog is closed and the user is asked to choose images
        // instead of calling the upload.
        if (imgTemp.isEmpty()) {
            if (mLoading != null && mLoading!!.isShowing) {
                mLoading!!.dismiss()
            }
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show()
            return
        }

        UpLoadImgThread.getInstance(this)
                .upLoad(imgTemp, "http://203.0.113.10:93/FileStorage.aspx", "13472", "1", object : UpLoadImgThread.CallBackListener {
                    override fun onFinish(values: List<String>) {
                        // List.toString gives "[id1, id2]"; stripping the brackets and then every
                        // space turns it into "id1,id2" for the request.
                        val finalImgIds = StringUtils.strip(values.toString(), "[]")
                        val imgIds = finalImgIds.replace(" ", "")
                        uploadResult(imgIds)
                    }

                    // Upload failure ends here, so uploadResult is never called and only the
                    // dialog and a failure toast are handled.
                    override fun onError(error: String) {
                        //隐藏弹窗
                        if (mLoading != null && mLoading!!.isShowing) {
                            mLoading!!.dismiss()
                        }
                        Toast.makeText(this@UploadDynamicActivity, "发布失败", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    private fun uploadResult(imgIds: String) {

        // Sends the stored userId, the current text of the content field and the comma-joined
        // image ids.
        ApiService.request(this, {
            it.uploadDynamic(SpUtils.getString(this, "userId", ""), "", et_dynamic_content.text.toString(),
                    imgIds, "", "1")
        }, { result, bean ->
            if (result) {
                // Publishing counts as successful only when the body's message code is 200. Every
                // branch closes the dialog, but only success finishes the screen.
                if (bean != null && bean.message != null && bean.message!!.code == 200) {
                    // 隐藏弹窗
                    if (mLoading != null && mLoading!!.isShowing) {
                        mLoading!!.dismiss()
                    }
                    Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    // 隐藏弹窗
                    if (mLoading != null && mLoading!!.isShowing) {
                        mLoading!!.dismiss()
                    }
                    Toast.makeText(this, "发布失败", Toast.LENGTH_SHORT).show()
                }
            } else {
                // 隐藏弹窗
                if (mLoading != null && mLoading!!.isShowing) {
                    mLoading!!.dismiss()
                }
                Toast.makeText(this, "发布失败", Toast.LENGTH_SHORT).show()
            }
        })
    }
}
