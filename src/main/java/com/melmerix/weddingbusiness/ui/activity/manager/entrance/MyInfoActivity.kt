/*
 * Lets a merchant view and edit their shop profile: it loads the stored details into the form,
 * lets them pick a cover image and extra photos, uploads new images and then submits the edited
 * fields. A picker result goes to onActivityResult, which uses clickWhat to pick a branch. A cover
 * goes through uploadLogo, which stores the returned value in logoFinalImg and then calls
 * editInfo. Extra photos collect in mImgList until Save sends them through upLoadPic, which calls
 * editInfo with a joined id string. The shared mLoading dialog is shown before uploads and
 * dismissed by editInfo or by an upload error. The area chosen on another screen arrives over
 * EventBus, registered in initView and unregistered in onDestroy.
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
import com.fenvario.wx.library.utils.isPhoneNumber
import com.fenvario.wx.library.utils.UpLoadImgThread
import com.melmerix.im.R as ImR
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.UploadPicAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.event.SelectAreaEvent
import com.melmerix.weddingbusiness.ui.activity.city.SelectProvinceActivity
import com.melmerix.weddingbusiness.utils.DialogUtil
import com.melmerix.weddingbusiness.widget.FullyGridLayoutManager
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity

import java.io.File

import kotlinx.android.synthetic.main.activity_my_info.*

import org.apache.commons.lang.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * Description:商家信息修改
 */
class MyInfoActivity : BaseActivity() {

    private lateinit var mAdapter: UploadPicAdapter
    /**
     * Holds local paths of the chosen photos plus a trailing empty string added in initView, which
     * stays last because new paths are inserted before it; a size of 1 means no photo has been
     * chosen.
     */
    private lateinit var mImgList: ArrayList<String> //客户照片列表
    /**
     * Set before openPhoto so onActivityResult knows whether the result is the cover (1) or other
     * photos (2); the default 0 also falls into the photo branch.
     */
    private var clickWhat = 0 //点击类型 1 是 封面, 2 是其余图片
    /**
     * Created on the first upload and reused; every path that ends an upload or save dismisses it
     * if it is showing.
     */
    private var mLoading: Dialog? = null
    private var logoImg = "" //封面照图片
    /**
     * Value returned by the cover upload and sent with every editInfo call, so it stays empty
     * until a cover upload has finished.
     */
    private var logoFinalImg = "" //最终的上传完的封面
    /**
     * Region id taken from SelectAreaEvent; it stays empty until an area is picked and is sent as
     * is.
     */
    private var mArea = "" //区域

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mAdapter = UploadPicAdapter()
        mImgList = ArrayList()
        mImgList.add("")
        //采用网格的形式展示,每行4张
        recycler.layoutManager = FullyGridLayoutManager(this, 4)
        recycler.isNestedScrollingEnabled = false
        recycler.adapter = mAdapter
        // A tap on any cell opens the picker for extra photos, whatever its position.
        mAdapter.setOnItemClickListener { _, _, position ->
            clickWhat = 2
            openPhoto()
        }
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                ImR.id.btn_delete -> {
                    mAdapter.remove(position)
                }
            }
        }
        mAdapter.setNewData(mImgList)
        getInfo()
        initImagePicker()
        user_info_logo_layout.setOnClickListener {
            clickWhat = 1
            openPhoto()
        }
        save.setOnClickListener {
            // If only the placeholder is left, nothing needs uploading, so the profile is saved
            // with an empty image string; otherwise editInfo runs later from the upload callback.
            if (mImgList.size == 1) {
                editInfo("")
            } else {
                upLoadPic(mImgList)
            }
        }
        cancel.setOnClickListener {
            finish()
        }
        tv_shop_area.setOnClickListener {
            startActivity<SelectProvinceActivity>()
        }
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivedSelectAreaEvent(event: SelectAreaEvent) {
        // Only events tagged "hotel" are handled; the !! throws if the bean or its regionId is
        // null.
        if (event.tag == "hotel") {
            mArea = event.bean?.regionId!!
            tv_shop_area.text = event.bean.regionName
        }
    }

    private fun initImagePicker() {
        val imagePicker = ImagePicker.getInstance()
        // Multi-select is on for the photo grid; the cover branch keeps only the first picked
        // item.
        imagePicker.isMultiMode = true
        imagePicker.isShowCamera = true  //显示拍照按钮
        imagePicker.isSaveRectangle = false  //是否按矩形区域保存
        imagePicker.setCrop(false)//取消裁剪
        // Width and height are both the screen width, so the focus box is square.
        imagePicker.focusWidth = ScreenDimenUtil.getInstance().screenWdith
        imagePicker.focusHeight = ScreenDimenUtil.getInstance().screenWdith
    }

    //进入照片选择
    private fun openPhoto() {
        val intent = Intent(this, ImageGridActivity::class.java)
        // Request code 100 is the one onActivityResult checks.
        startActivityForResult(intent, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's own result code is handled, so a cancelled pick does nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                val list = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                if (clickWhat == 1) { //封面图点击事件
                    if (list.size > 0) {
                        if (mLoading == null) {
                            mLoading = DialogUtil.loadingDialog(this)
                        }
                        if (!mLoading!!.isShowing) {
                            mLoading!!.show()
                        }
                        // The first picked image becomes the cover and is shown at once from the
                        // local file while it uploads.
                        logoImg = list[0].path
                        mLogoList.clear()
                        mLogoList.add(logoImg)
                        uploadLogo(mLogoList)
                        GlideUtil.display(this, File(logoImg), user_info_logo)
                    }
                } else { //其余图片的点击事件
                    for (imageItem in list) {
                        // A path already in the list is skipped, so picking the same image twice
                        // adds it once; inserting at size - 1 keeps the placeholder last, e.g.
                        // ["a", ""] plus "b" gives ["a", "b", ""].
                        if (!mImgList.contains(imageItem.path)) {
                            mImgList.add(mImgList.size - 1, imageItem.path)
                        }
                    }
                    mAdapter.setNewData(mImgList)
                }
            } else {
                Toast.makeText(this, "图片出了些问题...", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 获取商家详细信息
     */
    private fun getInfo() {
        ApiService.request(this, { apiService ->
            val facId = SpUtils.getString(this, "facilitatorId", "")!!
            apiService.businessInfo(facId)
        }, { bool, bean ->
            if (bool && bean != null && bean.message?.code == 200) {
                et_shop_name.setText(bean.name)
                et_shop_phone.setText(bean.phone)
                tv_shop_area.text = bean.regionname
                et_shop_address.setText(bean.address)
                et_link_name.setText(bean.principal)
                et_link_phone.setText(bean.principalTel)
                GlideUtil.display(this, bean.logo, user_info_logo)
                // The logo is also cached under "userHead" in shared preferences.
                SpUtils.putString(this, "userHead", bean.logo)
            }
        })
    }

    /**
     * 修改商家信息
     */
    private fun editInfo(imgs: String) {
        val phone = et_shop_phone.text.toString()
        val linkPhone = et_link_phone.text.toString()
        //负责人号码已填写但格式不正确时提示
        if (!TextUtils.isEmpty(linkPhone) && !isPhoneNumber(linkPhone)) {
            Toast.makeText(this, "请填写正确的负责人电话", Toast.LENGTH_SHORT).show()
            // A save can reach this point after an upload showed the dialog, so it is dismissed
            // before returning.
            if (mLoading != null) {
                if (mLoading!!.isShowing) {
                    mLoading!!.dismiss()
                }
            }
            return
        }
        ApiService.request(this, {
            // These fields are read when the request is built, so edits made while an upload runs
            // are included.
            val facId = SpUtils.getString(this, "facilitatorId", "")!!
            val address = et_shop_address.text.toString()
            val shopName = et_shop_name.text.toString()
            val linkName = et_link_name.text.toString()
            it.updateBusinessInfo(facId, address, phone, mArea, imgs, logoFinalImg, shopName, linkName, linkPhone)
        }, { bool, bean ->
            if (bool && bean != null && bean.message?.code == 200) {
                if (mLoading != null) {
                    if (mLoading!!.isShowing) {
                        mLoading!!.dismiss()
                    }
                }
                // Reloads the profile so the form shows the values the server stored.
                getInfo()
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show()
                if (mLoading != null) {
                    if (mLoading!!.isShowing) {
                        mLoading!!.dismiss()
                    }
                }
            }
        })
    }

    //上传封面图片
    private fun uploadLogo(imgs: MutableList<String>) {
        // The cover upload passes the stored userId and type "2"; whichever callback runs also
        // ends the loading dialog, through editInfo or directly.
        UpLoadImgThread.getInstance(this).upLoad(imgs, "http://203.0.113.10:93/FileStorage.aspx"
            , SpUtils.getString(this, "userId", ""), "2", object : UpLoadImgThread.CallBackListener {
                override fun onFinish(values: List<String>) {
                    // Only one image was sent, so only the first returned value is kept.
                    logoFinalImg = values[0]
                    // Saves at once with an empty photo string, so changing the cover also submits
                    // the current form fields.
                    editInfo("") //上传完封面后调用接口
                }

                override fun onError(e: String) {
                    Toast.makeText(this@MyInfoActivity, "图片上传失败", Toast.LENGTH_SHORT).show()
                    if (mLoading != null) {
                        if (mLoading!!.isShowing) {
                            mLoading!!.dismiss()
                        }
                    }
                }
            })
    }


    /**
     * Reused for each cover upload; it is cleared and refilled with the single cover path before
     * uploadLogo is called.
     */
    private val mLogoList: ArrayList<String> by lazy { arrayListOf<String>() }

    /**
     * 上传图片到服务器
     */
    private fun upLoadPic(imgSrcList: MutableList<String>) {
        val mTempList = arrayListOf<String>()
        mTempList.clear()
        imgSrcList.forEach {
            // Skips empty entries and entries starting with "http", so the placeholder and remote
            // images are not uploaded; only local files are.
            if (!TextUtils.isEmpty(it) && !it.startsWith("http"))
                mTempList.add(it)
        }
        if (mTempList.isEmpty()) {
            // The loading dialog has not been shown yet on this path, so nothing needs dismissing.
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show()
            return
        } else {
            if (mLoading == null) {
                mLoading = DialogUtil.loadingDialog(this)
            }
            if (!mLoading!!.isShowing) {
                mLoading!!.show()
            }
            UpLoadImgThread.getInstance(this).upLoad(mTempList, "http://203.0.113.10:93/FileStorage.aspx",
                    "13472", "1", object : UpLoadImgThread.CallBackListener {
                override fun onFinish(values: List<String>) {
                    // values.toString() gives a bracketed list; stripping brackets and removing
                    // spaces turns ["12", "34"] into "[12, 34]", then "12, 34", then "12,34".
                    val finalImgIds = StringUtils.strip(values.toString(), "[]")
                    val finalStr = finalImgIds.replace(" ", "")
                    editInfo(finalStr) //上传完图片后调用接口
                }

                override fun onError(e: String) {
                    Toast.makeText(this@MyInfoActivity, "图片上传失败", Toast.LENGTH_SHORT).show()
                    if (mLoading != null) {
                        if (mLoading!!.isShowing) {
                            mLoading!!.dismiss()
                        }
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        // Unregistering here matches the register call in initView, so no SelectAreaEvent reaches
        // a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_info
    }
}
