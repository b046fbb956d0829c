/*
 * Lets the user pick a single video from the gallery, saves a frame of it as a JPEG cover, then
 * uploads the cover, the video and a text post in sequence. Choosing a video runs videoSelect,
 * then onActivityResult fills mVideoList and calls getVideoThumbnail, which saves the cover
 * through saveCode into picFile. Pressing publish shows the loading dialog and starts a chain:
 * uploadPic sends the cover, its callback calls upLoadVideo, and that callback calls uploadResult
 * to submit the post. A video must be chosen and its cover saved before publishing, or uploadPic
 * stops with a toast.
 */
package com.melmerix.weddingbusiness.ui.activity.manager

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.content.Intent
import android.widget.Toast

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.UpLoadImgThread
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.utils.DialogUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.qcloud.tim.uikit.utils.GlideEngine

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.android.synthetic.main.activity_upload_video.*

import org.apache.commons.lang.StringUtils

class UploadVideoActivity : BaseActivity() {

    /**
     * Cleared on every picker result, so it holds only the latest selection, which the picker
     * limits to one video.
     */
    private val mVideoList: ArrayList<LocalMedia> by lazy { ArrayList<LocalMedia>() }
    private var imageName = ""
    /**
     * Set only by saveCode and stays null until a cover has been saved; uploadPic will not upload
     * while it is null.
     */
    private var picFile: File? = null
    /**
     * Created on the first publish tap and reused afterwards; the upload and request callbacks
     * dismiss it when they fail.
     */
    private var mLoading: Dialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_upload_video
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        img_video_cover.setOnClickListener {
            videoSelect()
        }
        back.setOnClickListener {
            finish()
        }

        btn_publish.setOnClickListener {
            // Reusing the single dialog keeps repeated taps from stacking several loading dialogs.
            if (mLoading == null) {
                mLoading = DialogUtil.loadingDialog(this)
            }
            if (!mLoading!!.isShowing) {
                mLoading!!.show()
            }
            uploadPic(mVideoList)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            //videoSelect
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                mVideoList.clear()
                for (media in selectList) {
                    // Skips media already in the list, so duplicate entries in the picker result
                    // are added once.
                    if (!mVideoList.contains(media)) {
                        mVideoList.add(mVideoList.size, media)
                    }
                }
                // The cover is always taken from the first selected item.
                getVideoThumbnail(selectList[0].realPath)
            }
        }
    }

    private fun uploadPic(mediaList: MutableList<LocalMedia>) {
        val paths = mutableListOf<String>()
        paths.clear()
        for (media in mediaList) {
            // Keeps only non-empty local paths; anything starting with "http" is treated as
            // already remote and is not uploaded.
            if (!TextUtils.isEmpty(media.realPath) && !media.realPath.startsWith("http")) {
                paths.add(media.realPath)
            }
        }
        // With no local video there is nothing to publish, so the dialog is closed and a prompt is
        // shown.
        if (paths.isEmpty()) {
            mLoading?.dismiss()
            Toast.makeText(this, "请选择视频", Toast.LENGTH_SHORT).show()
            return
        }
        val filePaths = mutableListOf<String>()
        filePaths.clear()
        val cover = picFile
        if (cover == null) {
            mLoading?.dismiss()
            Toast.makeText(this, "获取视频缩略图出错", Toast.LENGTH_SHORT).show()
            return
        }
        // Only the cover image goes in this first upload; the video is sent afterwards by
        // upLoadVideo.
        filePaths.add(cover.absolutePath)
        //开始上传
        UpLoadImgThread.getInstance(this).upLoad(
                filePaths,
                "http://203.0.113.1:93/FileStorage.aspx", SpUtils.getString(this, "userId", ""), "2",
                object : UpLoadImgThread.CallBackListener {
                    override fun onFinish(values: MutableList<String>) {
                        // The first returned value identifies the uploaded cover and is passed on
                        // as picId.
                        upLoadVideo(mediaList, values[0])
                    }

                    // On failure only the dialog is closed, and no message is shown.
                    override fun onError(e: String) {
                        mLoading?.let {
                            if (it.isShowing) {
                                it.dismiss()
                            }
                        }
                    }
                })
    }
    private fun upLoadVideo(mediaList: MutableList<LocalMedia>,picId:String) {
        val paths = mutableListOf<String>()
        paths.clear()
        for (media in mediaList) {
            if (!TextUtils.isEmpty(media.realPath) && !media.realPath.startsWith("http")) {
                paths.add(media.realPath)
            }
        }
        if (paths.isEmpty()) {
            Toast.makeText(this, "请选择视频", Toast.LENGTH_SHORT).show()
            return
        }

        UpLoadImgThread.getInstance(this).upLoad(
            paths,
            "http://203.0.113.1:93/FileStorage.aspx", SpUtils.getString(this, "userId", ""), "1342",
            object : UpLoadImgThread.CallBackListener {
                override fun onFinish(values: MutableList<String>) {
                    // The list's string form "[a, b]" loses its brackets to give "a, b", and
                    // removing spaces then gives "a,b", a comma-separated id string.
                    val icon = StringUtils.strip(values.toString(), "[]")
                    val iconStr = icon.replace(" ", "")

                    uploadResult(iconStr,picId)
                }

                override fun onError(e: String) {
                    mLoading?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                    }
                }
            })
    }

    /**
     * Sends the post with the title and content fields, the cover id, an empty image id field and
     * the video ids. It counts as published only when the request succeeds, the message is present
     * and its code is 200.
     */
    private fun uploadResult(videoIds: String,cover:String) {
        ApiService.request(this,
                {
                    it.uploadPic(
                            SpUtils.getString(this, "facilitatorId", ""),
                            cover,
                            et_pic_title.text.toString(),
                            et_pic_content.text.toString(),
                            "",//视频没有图片ids
                            videoIds//视频ids
                    )
                },
                { success, messageBean ->
                    if (success && messageBean != null && messageBean.message != null && messageBean.message.code == 200) {
                        mLoading?.let {
                            if (it.isShowing) {
                                it.dismiss()
                            }
                        }
                        Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show()
                        // Closes the screen only after a successful publish.
                        finish()
                    } else {
                        mLoading?.let {
                            if (it.isShowing) {
                                it.dismiss()
                            }
                        }
                        // The screen stays open on failure, so the user can press publish again.
                        Toast.makeText(this, "发布失败", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    private fun videoSelect() {
        // Opens the gallery for videos only, with no camera, four columns and exactly one video
        // allowed. The result returns to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .isCamera(false)
                .imageEngine(GlideEngine.createGlideEngine())
                .minVideoSelectNum(1)
                .maxVideoSelectNum(1)
                .imageSpanCount(4)
                .videoQuality(1)
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    // 获取视频的缩略图
    private fun getVideoThumbnail(videoPath: String) {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoPath) // videoPath "视频路径"
            val bitmap = retriever.frameAtTime // 获得视频第一帧的Bitmap对象
            saveCode(bitmap)
            img_video_cover.setImageBitmap(bitmap)
        } catch (e: Exception) {
            // Errors from an unreadable path or a failed frame grab end here, and picFile keeps
            // whatever value it had before.
            Toast.makeText(this, "获取视频缩略图出错", Toast.LENGTH_SHORT).show()
            Log.e("获取视频缩略图出错：", e.toString())
        } finally {
            // The retriever is released in finally so native resources are freed on both success
            // and failure.
            retriever.release()
        }
    }

    //保存图片
    private fun saveCode(resource: Bitmap) {
        // The fixed file name means each new selection overwrites the same cover file.
        imageName = "cache_img.jpg"
        val dirFile = File(Environment.getExternalStorageDirectory().toString() + "/hunliqiao/" + "cache")
        picFile = File(dirFile, imageName)
        if (!dirFile.exists()) {
            dirFile.mkdirs()// 如果指定文件夹不存在，创建该文件夹
        }
        // Deletes the old cover first so the new JPEG is written to a fresh file.
        if (picFile!!.exists()) {
            picFile!!.delete()
        }
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(picFile)
            // Quality 30 on the 0–100 JPEG scale keeps the cover small at the cost of detail.
            resource.compress(Bitmap.CompressFormat.JPEG, 30, fos)

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            Log.e("保存图片失败:", e.toString())
        } finally {
            try {
                // Closing runs in finally so the stream is released even after a failed open or
                // write.
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
                Log.e("关闭IO失败:", e.toString())
            }
        }
    }
}
