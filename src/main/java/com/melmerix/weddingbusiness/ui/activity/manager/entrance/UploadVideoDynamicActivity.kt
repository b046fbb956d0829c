/*
 * Lets the user pick one local video, grab a frame from it as a cover, and publish both with a
 * caption. Picking a video fills mVideoList and writes the frame to picFile through
 * getVideoThumbnail and saveCode. Publishing runs a fixed chain: uploadPic sends the cover, and
 * its callback starts upLoadVideo. That callback in turn calls uploadResult, which posts the
 * returned ids and the caption to the API. mLoading stays visible across the whole chain and is
 * dismissed on every failure branch and on success.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.entrance

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.UpLoadImgThread
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.MessageCommonBean
import com.melmerix.weddingbusiness.utils.DialogUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.qcloud.tim.uikit.utils.GlideEngine
import kotlinx.android.synthetic.main.activity_upload_video_dynamic.*
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import org.apache.commons.lang.StringUtils

class UploadVideoDynamicActivity : BaseActivity() {
    /**
     * Holds the current selection; it is replaced on each pick and read when the user publishes.
     */
    private val mVideoList: ArrayList<LocalMedia> by lazy { ArrayList<LocalMedia>() } //视频
    /**
     * Created on the first publish tap and reused after that; each branch of the upload chain that
     * ends the attempt dismisses it.
     */
    private var mLoading: Dialog? = null
    /**
     * Assigned only by saveCode, so uploadPic checks isInitialized to tell whether a cover frame
     * has been produced yet.
     */
    private lateinit var picFile: File
    private var imageName: String = ""

    override fun getLayoutId(): Int = R.layout.activity_upload_video_dynamic

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        back.setOnClickListener {
            finish()
        }
        // Shows the loading dialog before the upload chain starts, because every later branch
        // assumes it may be showing and dismisses it.
        btn_publish.setOnClickListener {
            if (mLoading == null) {
                mLoading = DialogUtil.loadingDialog(this)
            }
            if (!mLoading!!.isShowing) {
                mLoading!!.show()
            }
            uploadPic(mVideoList)
        }

        img_cover.setOnClickListener {
            //选择视频
            videoSelect()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                //视频
                val selectList = PictureSelector.obtainMultipleResult(data)
                // Clearing first makes each pick replace the previous one; the contains check
                // skips duplicates, and the picker allows only one video.
                mVideoList.clear()
                for (media in selectList) {
                    if (!mVideoList.contains(media)) {
                        mVideoList.add(mVideoList.size, media)
                    }
                }
                // The cover is taken from the first selected entry.
                val realPath = selectList[0].realPath
                //获取视频封面
                getVideoThumbnail(realPath)
            }
        }
    }

    /**
     * 上传视频
     */
    private fun upLoadVideo(selectList: List<LocalMedia>, picId: String) {
        val imgS: MutableList<String> = ArrayList()
        imgS.clear()
        for (media in selectList) {
            if (!TextUtils.isEmpty(media.realPath) && !media.realPath.startsWith("http")) {
                var img = media.realPath
                imgS.add(img)
            }
        }
        if (imgS.isEmpty()) {
            Toast.makeText(this, "请选择视频", Toast.LENGTH_SHORT).show()
            return
        }
        UpLoadImgThread.getInstance(this).upLoad(imgS, "http://203.0.113.10:93/FileStorage.aspx",
                SpUtils.getString(this, "userId", ""), "1342",
                object : UpLoadImgThread.CallBackListener {
                    override fun onFinish(values: MutableList<String>) {
                        // Turns the id list into a comma string: the list ["12", "34"] prints as
                        // "[12, 34]", stripping the brackets and spaces gives "12,34".
                        var v: String = StringUtils.strip(values.toString(), "[]")
                        v = v.replace(" ", "")
                        //上传到接口
                        uploadResult(v, picId)
                    }

                    // A failed video upload ends the chain here, so the dialog is closed and no
                    // API call is made.
                    override fun onError(e: String) {
                        if (mLoading != null && mLoading!!.isShowing) {
                            mLoading!!.dismiss()
                        }
                        Toast.makeText(this@UploadVideoDynamicActivity, "发布失败", Toast.LENGTH_SHORT).show()
                    }

                })
    }

    /**
     * 上传图片
     */
    private fun uploadPic(selectList: List<LocalMedia>) {
        val imgS: MutableList<String> = ArrayList()
        imgS.clear()
        for (media in selectList) {
            if (!TextUtils.isEmpty(media.realPath) && !media.realPath.startsWith("http")) {
                var img = media.realPath
                imgS.add(img)
            }
        }
        // Publishing needs both a local video path and a saved cover file; otherwise the dialog
        // opened by the publish tap is closed again.
        if (imgS.isEmpty() || !::picFile.isInitialized) {
            mLoading?.let { if (it.isShowing) it.dismiss() }
            Toast.makeText(this, "请选择视频", Toast.LENGTH_SHORT).show()
            return
        }

        /////上传图片
        val picS: MutableList<String> = ArrayList()
        picS.clear()
        // Only the one cover file is uploaded in this step.
        picS.add(picFile.absolutePath)
        UpLoadImgThread.getInstance(this).upLoad(picS, "http://203.0.113.10:93/FileStorage.aspx",
                SpUtils.getString(this, "userId", ""), "2",
                object : UpLoadImgThread.CallBackListener {
                    // The first returned id is taken as the cover id and carried into the video
                    // upload, which passes it on to uploadResult.
                    override fun onFinish(values: MutableList<String>) {
                        //上传到接口
                        upLoadVideo(selectList, values[0])
                    }

                    override fun onError(e: String) {
                        mLoading?.let { if (it.isShowing) it.dismiss() }
                        Toast.makeText(this@UploadVideoDynamicActivity, "发布失败", Toast.LENGTH_SHORT).show()
                    }

                })
    }

    /**
     * 上传结果
     */
    private fun uploadResult(videoIds: String, imgIds: String) {
        // Counts as success only when the request succeeded and the response message has code 200;
        // the screen then closes, and any other outcome shows the failure toast.
        ApiService.request(this,
                {
                    // Sends the user id, the caption typed in et_pic_content, the joined video ids
                    // and the cover id, with the remaining arguments fixed.
                    it.uploadVideo(SpUtils.getString(this, "userId", ""), "",
                            et_pic_content.text.toString(), videoIds, imgIds, "2")
                }, { b: Boolean, messageCommonBean: MessageCommonBean? ->
            if (b) {
                if (messageCommonBean != null && null != messageCommonBean.message && messageCommonBean.message.code == 200) {
                    mLoading?.let { if (it.isShowing) it.dismiss() }
                    Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    mLoading?.let { if (it.isShowing) it.dismiss() }
                    Toast.makeText(this, "发布失败", Toast.LENGTH_SHORT).show()
                }
            } else {
                mLoading?.let { if (it.isShowing) it.dismiss() }
                Toast.makeText(this, "发布失败", Toast.LENGTH_SHORT).show()
            }
        })
    }

    //选择视频
    private fun videoSelect() {
        // Opens the gallery for videos only, with no camera entry and exactly one video allowed,
        // and returns through onActivityResult with CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .isCamera(false)
                .imageEngine(GlideEngine.createGlideEngine())
                .minVideoSelectNum(1)
                .maxVideoSelectNum(1)
                .imageSpanCount(4)// 每行显示个数
                .videoQuality(1)// 视频录制质量 0 or 1 int
                .forResult(PictureConfig.CHOOSE_REQUEST)

    }

    /**
     * 获取本地视频的第一帧画面
     */
    private fun getVideoThumbnail(videoPath: String) {
        // The retriever is released in finally, so it is freed whether or not reading the frame
        // fails.
        val media = MediaMetadataRetriever()
        try {
            media.setDataSource(videoPath)
            val bitmap = media.frameAtTime
            // Saving happens before display, so picFile points at this video's frame by the time
            // the user can publish.
            saveCode(bitmap)
            img_cover.setImageBitmap(bitmap)
        } catch (e: Exception) {
            Toast.makeText(this, "获取视频缩略图出错", Toast.LENGTH_SHORT).show()
            Log.e("获取视频缩略图出错：", e.toString())
        } finally {
            media.release()
        }
    }

    /**
     * 保存图片到本地文件
     */
    private fun saveCode(resource: Bitmap) {
        // Every pick writes to the same fixed file name, and an existing file is deleted first, so
        // only the latest cover is kept.
        imageName = "cache_img.jpg"
        val file =
                File(android.os.Environment.getExternalStorageDirectory().toString() + "/hunliqiao/cache")
        picFile = File(file, imageName)
        if (!file.exists()) {
            file.mkdirs()
        }
        if (picFile.exists()) {
            picFile.delete()
        }

        var os: FileOutputStream? = null
        try {
            os = FileOutputStream(picFile)
            // Compresses as JPEG at quality 30 to keep the uploaded cover small; the stream is
            // closed in finally even if opening the file fails.
            resource.compress(Bitmap.CompressFormat.JPEG, 30, os)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            Log.e("保存图片失败:", e.toString())
        } finally {
            try {
                os?.close()
            } catch (e: IOException) {
                e.printStackTrace()
                Log.e("关闭IO失败:", e.toString())
            }

        }

    }
}
