/*
 * Lets a user pick several images, shows them in a four-column grid and publishes them as a titled
 * image set. The mImgList list is shared by the grid adapter, the picker result handler and the
 * upload step, and ends with an empty-string slot placed at start-up. Pressing publish shows a
 * loading dialog and hands the list to upLoadPic, which sends only local paths to the file server.
 * Its onFinish callback passes the returned ids to uploadResult, which posts them with the title
 * and content and closes the screen on success.
 */
package com.melmerix.weddingbusiness.ui.activity.manager

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.ScreenDimenUtil
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.UpLoadImgThread
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.UploadPicAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.utils.DialogUtil
import com.melmerix.weddingbusiness.widget.FullyGridLayoutManager
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import kotlinx.android.synthetic.main.activity_upload_pic.*
import org.apache.commons.lang.StringUtils

/*
    上传图片集
 */

class UploadPicActivity : BaseActivity() {


    /**
     * Created on the first publish tap and reused afterwards; every failure path and the success
     * path dismiss it.
     */
    private var mLoading: Dialog? = null

    private val mAdapter: UploadPicAdapter by lazy {
        UploadPicAdapter()
    }

    private val mImgList: ArrayList<String> by lazy {
        ArrayList<String>()
    }

    override fun getLayoutId() = R.layout.activity_upload_pic

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // This empty entry stays after the picked images because new paths are inserted before it,
        // and upLoadPic skips empty entries, so it is never uploaded.
        mImgList.add("")

        image_recycle.layoutManager = FullyGridLayoutManager(this, 4)
        image_recycle.isNestedScrollingEnabled = false
        image_recycle.adapter = mAdapter
        initImagePicker()

        // Every item click opens the picker, whatever the position.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            openPhoto()
        }

        mAdapter.setOnItemChildClickListener { adapter, view, position ->

            when (view.id) {
                //删除图片
                com.melmerix.im.R.id.btn_delete -> {
                    mAdapter.remove(position)
                }
            }

        }

        // Called again after each picker result so the grid redraws from the list.
        mAdapter.setNewData(mImgList)

        back.setOnClickListener {
            finish()
        }

        btn_publish.setOnClickListener {
            if (mLoading == null) {
                mLoading = DialogUtil.loadingDialog(this)
            }
            if (!mLoading!!.isShowing) {
                mLoading!!.show()
            }
            // The whole list goes in, placeholder included; filtering happens inside upLoadPic.
            upLoadPic(mImgList)

        }
    }

    /**
     * 初始化图片选择器
     */
    private fun initImagePicker() {
        // These settings are applied to the picker instance returned by getInstance; focus width
        // and height both use the screen width, so the focus area is square.
        val imagePicker = ImagePicker.getInstance()
        //设置多选
        imagePicker.isMultiMode = true
        //显示拍照按钮
        imagePicker.isShowCamera = true
        //不保存剪辑框
        imagePicker.isSaveRectangle = false
        //不支持图片裁剪处理
        imagePicker.isCrop = false
        //设置照片宽
        imagePicker.focusWidth = ScreenDimenUtil.getInstance().screenWdith
        //设置照片高
        imagePicker.focusHeight = ScreenDimenUtil.getInstance().screenWdith

    }


    private fun openPhoto() {

        val intent = Intent(this, ImageGridActivity::class.java)
        // Request code 100 must match the check in onActivityResult, or picked images are ignored.
        startActivityForResult(intent, 100)

    }

    /**
     * 图片选择的返回结果处理
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code, such as a cancel, is ignored without a message; the items code
        // with null data or another request code shows the error toast.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //返回数据不为空
            if (data != null && requestCode == 100) {
                //查询到数据
                val images = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                //将数据切换成性图片地址集合
                for (imageItem in images) {

                    // Paths already in the list are skipped, so picking the same image twice adds
                    // it once.
                    if (!mImgList.contains(imageItem.path)) {
                        // Inserting at size - 1 keeps the placeholder last: ["a", ""] plus "b"
                        // becomes ["a", "b", ""].
                        mImgList.add(mImgList.size - 1, imageItem.path)
                    }
                }
                mAdapter.setNewData(mImgList)
            } else {
                Toast.makeText(this, "图片出了些问题...", Toast.LENGTH_SHORT).show()
            }
        }
    }

    //上传图片
    private fun upLoadPic(mImgList: List<String>) {

        val delList = mImgList
        var i = 0
        val list = ArrayList<String>()

        list.clear()
        while (i < delList.size) {
            if (TextUtils.isEmpty(delList[i]) || delList[i].startsWith("http")) {
                i++
                continue
            }
            list.add(delList[i])
            i++
        }
        // With no local image, the dialog is closed and the user is asked to pick one.
        if (list.isEmpty()) {
            if (mLoading != null && mLoading!!.isShowing) {
                mLoading!!.dismiss()
            }
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show()
            return
        }
        UpLoadImgThread.getInstance(this)
            .upLoad(list, "http://203.0.113.10:93/FileStorage.aspx", "13472", "1", object : UpLoadImgThread.CallBackListener {
                override fun onFinish(listData: List<String>) {
                    // listData.toString() gives "[id1, id2]"; stripping the brackets and removing
                    // spaces gives "id1,id2". The first returned entry becomes the cover.
                    val pic = StringUtils.strip(listData.toString(), "[]")
                    var ids = pic.replace(" ", "")
                    uploadResult(listData[0], ids)
                }

                // An upload error only closes the dialog; no message is shown.
                override fun onError(error: String) {
                    if (mLoading != null && mLoading!!.isShowing) {
                        mLoading!!.dismiss()
                    }
                }
            })
    }

    private fun uploadResult(cover: String, imgIds: String) {
        // The facilitatorId is read from preferences, with an empty string when none is stored.
        ApiService.request(this, { apiService ->
            apiService.uploadPic(SpUtils.getString(this, "facilitatorId", ""), cover, et_pic_title.text.toString(),
                et_pic_content.text.toString(), imgIds, "")
        }, { success, result ->
            if (success) {
                // Publishing counts as done only when the call succeeds and the message code is
                // 200; only then does the screen close.
                if (result != null && result.message?.code == 200) {
                    if (mLoading != null && mLoading!!.isShowing) {
                        mLoading!!.dismiss()
                    }
                    Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    if (mLoading != null && mLoading!!.isShowing) {
                        mLoading!!.dismiss()
                    }
                    Toast.makeText(this, "发布失败", Toast.LENGTH_SHORT).show()
                }
            } else {
                if (mLoading != null && mLoading!!.isShowing) {
                    mLoading!!.dismiss()
                }
                Toast.makeText(this, "发布失败", Toast.LENGTH_SHORT).show()
            }
        })
    }

}
