/*
 * Collects a registration form with a profile photo, two ID-card photos and an optional
 * business-license photo, then submits it. Each image view sets `selectWhich`, adjusts the shared
 * `ImagePicker` crop frame and opens a dialog offering album or camera. `onActivityResult` uses
 * `selectWhich` to decide which path field and view the picked image fills. An area ID arrives
 * through an EventBus event. On submit, `otherRegister` validates the fields, uploads the local
 * image paths, and then `commitInfo` posts the form with the returned values.
 */
package com.melmerix.weddingbusiness.ui.activity.login

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.GlideUtil
import com.fenvario.wx.library.utils.ScreenDimenUtil
import com.fenvario.wx.library.utils.UpLoadImgThread
import com.fenvario.wx.library.utils.checkEmpty
import com.fenvario.wx.library.utils.changeIME
import com.fenvario.wx.library.utils.isPhoneNumber
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.dialog.ApplyStatusFragment
import com.melmerix.weddingbusiness.dialog.SexSelectDialogFragment
import com.melmerix.weddingbusiness.dialog.TakePhotoDialogFragment
import com.melmerix.weddingbusiness.event.SelectAreaEvent
import com.melmerix.weddingbusiness.model.MessageCommonBean
import com.melmerix.weddingbusiness.ui.activity.city.SelectProvinceActivity
import com.melmerix.weddingbusiness.utils.DpUtil
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.view.CropImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import java.util.Date
import kotlinx.android.synthetic.main.activity_other_register.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class OtherRegisterActivity : BaseActivity(), View.OnClickListener {

    /**
     * Local file path of the cropped business-license image; it is the only image the form accepts
     * without it.
     */
    private var shopIdentify: String? = null
    private var identifyFan: String? = null
    /**
     * `identifyZheng` holds the ID front path (`selectWhich` 3) and `identifyFan` the ID back path
     * (4); both are required before upload.
     */
    private var identifyZheng: String? = null
    private var headImg: String? = null
    /**
     * Region ID taken from a `SelectAreaEvent`; `otherRegister` refuses to submit while it is
     * empty, so the `!!` in `commitInfo` is reached only after a region was picked.
     */
    private var mAreaId: String? = null
    override fun getLayoutId() = R.layout.activity_other_register

    // 跳转id
    var id :String ? = null

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Read once from the launching intent and sent with the form.
        id = intent.getStringExtra("ID")
        img_back.setOnClickListener {
            finish()
        }
        other_btn_register.setOnClickListener(this)
        other_iv_add_header.setOnClickListener({
            // `selectWhich` must be set before the picker opens, because the result comes back
            // later with the shared request code 100 and is routed only by this value.
            selectWhich = 1
            // Profile crop frame is square: screen width by screen width.
            imagePicker?.setFocusWidth(ScreenDimenUtil.getInstance().screenWdith)
            imagePicker?.setFocusHeight(ScreenDimenUtil.getInstance().screenWdith)
            var fragment = TakePhotoDialogFragment()
            fragment.setOnDialogItemClickListen(object : TakePhotoDialogFragment.IOnDialogItemClickListen {
                override fun onAlbumClick() {
                    this@OtherRegisterActivity.openPhoto()
                }

                override fun onCameraClick() {
                    this@OtherRegisterActivity.openCamera()
                }
            })
            fragment.show(supportFragmentManager, "TakePhotoDialogFragment")
        })
        //营业执照
        other_iv_licesn.setOnClickListener({
            selectWhich = 2
            imagePicker?.setFocusWidth(ScreenDimenUtil.getInstance().screenWdith)
            // License crop frame is screen width wide and 100dp shorter than the screen height,
            // unlike the square frames used for the other three images.
            imagePicker?.setFocusHeight(ScreenDimenUtil.getInstance().screenHeight - DpUtil.dp2px(100))
            var fragment = TakePhotoDialogFragment()
            fragment.setOnDialogItemClickListen(object : TakePhotoDialogFragment.IOnDialogItemClickListen {
                override fun onAlbumClick() {
                    this@OtherRegisterActivity.openPhoto()
                }

                override fun onCameraClick() {
                    this@OtherRegisterActivity.openCamera()
                }
            })
            fragment.show(supportFragmentManager, "TakePhotoDialogFragment")
        })
        //身份证正面
        other_iv_idcard.setOnClickListener({
            selectWhich = 3
            imagePicker?.setFocusWidth(ScreenDimenUtil.getInstance().screenWdith)
            imagePicker?.setFocusHeight(ScreenDimenUtil.getInstance().screenWdith)
            var fragment = TakePhotoDialogFragment()
            fragment.setOnDialogItemClickListen(object : TakePhotoDialogFragment.IOnDialogItemClickListen {
                override fun onAlbumClick() {
                    this@OtherRegisterActivity.openPhoto()
                }

                override fun onCameraClick() {
                    this@OtherRegisterActivity.openCamera()
                }
            })
            fragment.show(supportFragmentManager, "TakePhotoDialogFragment")
        })
        //身份证反面
        other_iv_id_back.setOnClickListener({
            selectWhich = 4
            imagePicker?.setFocusWidth(ScreenDimenUtil.getInstance().screenWdith)
            imagePicker?.setFocusHeight(ScreenDimenUtil.getInstance().screenWdith)
            var fragment = TakePhotoDialogFragment()
            fragment.setOnDialogItemClickListen(object : TakePhotoDialogFragment.IOnDialogItemClickListen {
                override fun onAlbumClick() {
                    this@OtherRegisterActivity.openPhoto()
                }

                override fun onCameraClick() {
                    this@OtherRegisterActivity.openCamera()
                }
            })
            fragment.show(supportFragmentManager, "TakePhotoDialogFragment")
        })
        //地址点击事件
        ll_select_area.setOnClickListener({
            // Opens the region picker; the chosen area only comes back through
            // `receivedSelectAreaEvent`.
            startActivity<SelectProvinceActivity>()
        })

        // Called after the listeners are set but before any click can happen, so `imagePicker` is
        // non-null by the time a listener uses it.
        this.initImagePicker()

        other_tv_sex.setOnClickListener(
                View.OnClickListener {
                    var fragment = SexSelectDialogFragment()
                    fragment.setOnDialogItemClickListen(object : SexSelectDialogFragment.IOnDialogItemClickListen {
                        override fun onMaleClick(male: String) {
                            other_tv_sex.text = male
                        }

                        override fun onFemaleClick(female: String) {
                            other_tv_sex.text = female
                        }
                    })

                    fragment.show(supportFragmentManager, "SexSelectDialogFragment")
                }
        )
        // Registered here and unregistered in `onDestroy`, so area events are received only while
        // this activity exists.
        EventBus.getDefault().register(this)
    }

    /**
     * Only the register button is routed through this listener; the other views use lambdas.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.other_btn_register -> {
                otherRegister()
            }
        }
    }

    private fun upLoadPic(pathPic: List<String>) {
        // Uploads every path in `pathPic` and reports through the callback; `onError` switches to
        // the UI thread before showing its message.
        UpLoadImgThread.getInstance(this@OtherRegisterActivity).upLoad(pathPic, "http://203.0.113.1:93/FileStorage.aspx", "13472", "1", object : UpLoadImgThread.CallBackListener {
            override fun onFinish(values: List<String>) {

                //  为空上传3张图片
                if (TextUtils.isEmpty(shopIdentify)) {
                    // Indices follow the order `otherRegister` added paths: 0 ID front, 1 ID back,
                    // 2 profile photo, 3 license. Without a license, three values are read and the
                    // shop argument is an empty string.
                    commitInfo(values[0], values[1], values[2], "")
                } else {
                    commitInfo(values[0], values[1], values[2], values[3])
                }
            }

            override fun onError(e: String) {
                runOnUiThread { Toast.makeText(this@OtherRegisterActivity, e, Toast.LENGTH_SHORT).show() }
            }
        })
    }

    private fun commitInfo(card: String, card1: String, header: String, shop: String) {
        // Sends the form with a leading empty string. The phone field text appears in two
        // positions, followed by the license-number field, the four uploaded values, and the
        // current time from `Date().toString()`.
        MainRetrofit.apiService_2.registerOther("",
                other_et_bus_phone.text.toString(),
                other_et_bus_name.getText().toString(),
                other_et_team_name.getText().toString(),
                other_et_company_name.getText().toString(),
                id!!,
                other_tv_sex.text.toString(),
                mAreaId!!,
                other_et_detail_address.text.toString(),
                other_et_bus_telephone.text.toString(),
                other_et_bus_phone.text.toString(),
                other_licesn_num.text.toString(),
                card,
                card1,
                header,
                shop,
                Date().toString()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle<MessageCommonBean>())
                .subscribe(Consumer {
                    // A 200 message code counts as success and shows the application-status
                    // dialog. Any other code shows the server's `inform` text.
                    if (it.message.code == 200) {
                        ApplyStatusFragment(this).show(supportFragmentManager, "ApplyStatusFragment")
                    } else {
                        Toast.makeText(this, it.message.inform, Toast.LENGTH_SHORT).show()

                    }
                }, Consumer {
                    // Network or parse failures are converted to a message by `ExceptionHandle`
                    // and shown as a toast.
                    Toast.makeText(this, ExceptionHandle.handleException(it), Toast.LENGTH_SHORT).show()
                })

    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, so the user sees one prompt
     * at a time. The checks are name, address, phone present, real name, ID number, phone format,
     * area, profile photo, sex, ID front, and ID back.
     */
    private fun otherRegister() {
        // 输入商家名称或者昵称
        if (!other_et_bus_name.checkEmpty("输入商家名称或昵称"))
            return
        // 请输入详细地址
        if (!other_et_detail_address.checkEmpty("请输入详细地址")) return
        // 请输入手机号
        if (!other_et_bus_phone.checkEmpty("请输入您的手机号码")) return

        if (!other_et_company_name.checkEmpty("请输入真实姓名")) return

        if (!other_licesn_num.checkEmpty("请输入身份证号")) return

        // Format is checked only after emptiness, so an empty field gets the "enter phone" prompt
        // rather than the "invalid phone" prompt.
        if (!isPhoneNumber(other_et_bus_phone.text.toString())) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show()

            // Called before returning so the user can correct the phone number.
            other_et_bus_phone.changeIME()
            return
        }
        if (TextUtils.isEmpty(mAreaId)) {
            Toast.makeText(this, "请选择地区", Toast.LENGTH_SHORT).show()
            return
        }

        val pathPic = ArrayList<String>()

        if (TextUtils.isEmpty(headImg)) {
            Toast.makeText(this, "请选择头像", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(other_tv_sex.text.toString())) {
            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show()
            return
        }

        if (TextUtils.isEmpty(identifyZheng)) {
            Toast.makeText(this, "请上传身份证正面", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(identifyFan)) {
            Toast.makeText(this, "请上传身份证反面", Toast.LENGTH_SHORT).show()
            return
        }
        // The list is local and still empty here; the order added below fixes the indices that
        // `upLoadPic` reads back.
        pathPic.clear()

        // The license is optional. With it, four paths are uploaded; without it, three are
        // uploaded and `upLoadPic` takes the three-value branch.
        if (TextUtils.isEmpty(shopIdentify)) {
            pathPic.add(identifyZheng!!)
            pathPic.add(identifyFan!!)
            pathPic.add(headImg!!)
        } else {
            pathPic.add(identifyZheng!!)
            pathPic.add(identifyFan!!)
            pathPic.add(headImg!!)
            pathPic.add(shopIdentify!!)
        }
        upLoadPic(pathPic)
    }


    // 当前选择的图片：1头像 2营业执照 3身份证正面 4身份证反面
    private var selectWhich = 0

    /**
     * Both album and camera use request code 100; the target image is known only from
     * `selectWhich`.
     */
    fun openPhoto() {
        startActivityForResult(Intent(this@OtherRegisterActivity, ImageGridActivity::class.java), 100)
    }

    fun openCamera() {
        val intent = Intent(this, ImageGridActivity::class.java)
        // The same grid activity is used for camera capture, with this extra asking it to take a
        // picture.
        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true)
        startActivityForResult(intent, 100)
    }

    private var imagePicker: ImagePicker? = null
    /**
     * 初始化ImagePicker
     */
    private fun initImagePicker() {
        // A single picker instance is shared; each image view's click listener overwrites the
        // focus size before opening it.
        imagePicker = ImagePicker.getInstance()
        imagePicker?.setShowCamera(true)  //显示拍照按钮
        imagePicker?.isCrop = true        //允许裁剪
        imagePicker?.isMultiMode = false
        imagePicker?.isSaveRectangle = true
        // Single-select with `selectLimit` 1, so the result list is read only at index 0.
        imagePicker?.selectLimit = 1    //选中数量限制
        imagePicker?.style = CropImageView.Style.RECTANGLE
        imagePicker?.setFocusWidth(ScreenDimenUtil.getInstance().screenWdith)
        imagePicker?.setFocusHeight(ScreenDimenUtil.getInstance().screenWdith)
        // Whatever the crop frame, the saved file is 500 by 500 pixels.
        imagePicker?.outPutX = 500//保存文件的宽度。单位像素
        imagePicker?.outPutY = 500//保存文件的高度。单位像素
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results carrying the picker's item result code are handled. A cancelled pick
        // returns another code and leaves every path unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // A missing intent or a different request code, under the picker's result code, shows
            // a generic image-error toast.
            if (data != null && requestCode == 100) {
                val images = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                // Each branch stores the path in the field for the chosen image and previews the
                // file in its own view. Picking again for the same view replaces the earlier path.
                if (selectWhich == 1) {
                    runOnUiThread({
                        headImg = images!![0].path
                        val file2 = File(headImg)
                        GlideUtil.display(this, file2, other_iv_add_header)
                    })
                } else if (selectWhich == 2) {
                    runOnUiThread({
                        shopIdentify = images!![0].path
                        val file2 = File(shopIdentify)
                        GlideUtil.display(this, file2, other_iv_licesn)
                    })
                } else if (selectWhich == 3) {
                    runOnUiThread({
                        identifyZheng = images!![0].path
                        val file2 = File(identifyZheng)
                        GlideUtil.display(this, file2, other_iv_idcard)
                    })
                } else if (selectWhich == 4) {
                    runOnUiThread({
                        identifyFan = images!![0].path
                        val file2 = File(identifyFan)
                        GlideUtil.display(this, file2, other_iv_id_back)
                    })
                }
            } else {
                Toast.makeText(this, "图片出了些问题...", Toast.LENGTH_SHORT).show()
            }
        }
    }
    /**
     * Delivered on the main thread, so the area text can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun receivedSelectAreaEvent(event: SelectAreaEvent) {
        // Only events tagged `"hotel"` are accepted; other tags leave the area unchanged. A null
        // bean sets `mAreaId` to null, which `otherRegister` then treats as no area.
        if (event.tag == "hotel") {
            mAreaId = event.bean?.regionId
            other_tv_address.setText(event.bean?.regionName)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops EventBus from delivering area events to a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

}
