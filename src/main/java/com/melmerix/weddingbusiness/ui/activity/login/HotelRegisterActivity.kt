/*
 * Collects a hotel merchant's registration details, three photos and a region, then uploads the
 * photos and submits everything to the server. Each of the three image views sets selectWhich
 * before opening the shared single-image picker, and onActivityResult reads that value to decide
 * which path field (cover, head image or licence) gets the chosen file and which view previews it.
 * The region arrives separately through an EventBus event after SelectProvinceActivity, so the
 * activity registers in initView and unregisters in onDestroy. On submit, hotelRegister validates
 * fields in order and builds an ordered path list, upLoadPic uploads it, and the returned URLs are
 * passed by position into commitHotelInfo.
 */
package com.melmerix.weddingbusiness.ui.activity.login

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.GlideUtil
import com.fenvario.wx.library.utils.ScreenDimenUtil
import com.fenvario.wx.library.utils.UpLoadImgThread
import com.fenvario.wx.library.utils.changeIME
import com.fenvario.wx.library.utils.checkEmpty
import com.fenvario.wx.library.utils.isPhoneNumber
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.dialog.ApplyStatusFragment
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
import kotlinx.android.synthetic.main.activity_hotel_register.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class HotelRegisterActivity : BaseActivity() {

    /**
     * 启动时通过 Intent 传入的id
     */
    var id : String?=null

    /**
     * Local file path of the picked cover image; it stays null until a picture is chosen, and
     * hotelRegister refuses to submit while it is null or empty.
     */
    private var shopCover: String?=null
    /**
     * Local path of the licence photo, filled when selectWhich is 3.
     */
    private var shopIdentify: String?=null
    /**
     * Local path of the head image, filled when selectWhich is 2.
     */
    private var headImg: String?=null
    /** 选择的地区id */
    private var mAreaId: String?=null

    /**
     * Holds the picker library's shared singleton, so each button overwrites its crop box size
     * before a pick.
     */
    private var imagePicker : ImagePicker?=null

    /** 当前选择的图片：1商家封面、2商家头像、3营业执照 */
    private var selectWhich : Int=0

    override fun getLayoutId(): Int {

        return R.layout.activity_hotel_register
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // Read from the "ID" extra; commitHotelInfo force-unwraps it, so the starting Intent must
        // supply it before submission.
        id=intent.getStringExtra("ID")
        hl_iv_addbus.setOnClickListener {
            // Must be set before the dialog opens, because onActivityResult reads it later to
            // route the picked image.
            selectWhich=1
            // A square crop box as wide as the screen, e.g. 1080 by 1080 on a 1080-pixel-wide
            // screen.
            imagePicker?.focusWidth = ScreenDimenUtil.getInstance().screenWdith

            imagePicker?.focusHeight = ScreenDimenUtil.getInstance().screenWdith
            val takePhotoDialogFragment = TakePhotoDialogFragment()
            takePhotoDialogFragment.setOnDialogItemClickListen(object : TakePhotoDialogFragment.IOnDialogItemClickListen {
                override fun onAlbumClick() {
                    openPhoto()
                }

                override fun onCameraClick() {
                    openCamera()
                }
            })
            takePhotoDialogFragment.show(supportFragmentManager, "TakePhotoDialogFragment")
        }

        img_back.setOnClickListener{
            finish()
        }

        hl_iv_bus_head.setOnClickListener {
            selectWhich=2
            imagePicker?.focusWidth = ScreenDimenUtil.getInstance().screenWdith

            imagePicker?.focusHeight = ScreenDimenUtil.getInstance().screenWdith
            val takePhotoDialogFragment = TakePhotoDialogFragment()
            takePhotoDialogFragment.setOnDialogItemClickListen(object : TakePhotoDialogFragment.IOnDialogItemClickListen {
                override fun onAlbumClick() {
                    openPhoto()
                }

                override fun onCameraClick() {
                    openCamera()
                }
            })
            takePhotoDialogFragment.show(supportFragmentManager, "TakePhotoDialogFragment")
        }

        hl_iv_licesn.setOnClickListener {
            selectWhich=3
            imagePicker?.focusWidth = ScreenDimenUtil.getInstance().screenWdith

            // The licence uses a taller box: if the screen is 1080 by 1920 and dp2px(100) gives
            // 300, the box is 1080 by 1620.
            imagePicker?.focusHeight = ScreenDimenUtil.getInstance().screenHeight- DpUtil.dp2px(100)
            val takePhotoDialogFragment = TakePhotoDialogFragment()
            takePhotoDialogFragment.setOnDialogItemClickListen(object : TakePhotoDialogFragment.IOnDialogItemClickListen {
                override fun onAlbumClick() {
                    openPhoto()
                }

                override fun onCameraClick() {
                    openCamera()
                }
            })
            takePhotoDialogFragment.show(supportFragmentManager, "TakePhotoDialogFragment")
        }

        hl_btn_register.setOnClickListener {

            hotelRegister()
        }

        ll_chose_adress.setOnClickListener {
            // No result is read here; the chosen region comes back through
            // receivedSelectAreaEvent.
            startActivity<SelectProvinceActivity>()

        }
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)

        // Runs before any click can fire, so imagePicker is already set when a click handler
        // changes its focus size.
        initImagePicker()

    }

    /**
     * 上传图片
     * */
    private fun upLoadPic(journeyPicArray: List<String>) {
        // Uploads the local paths in list order; onFinish reads the returned URLs by index,
        // assuming the same order.
        UpLoadImgThread.getInstance(this@HotelRegisterActivity)
            .upLoad(journeyPicArray,
                "http://203.0.113.10:93/FileStorage.aspx", "13472", "1", object : UpLoadImgThread.CallBackListener {
                override fun onFinish(values: List<String>) {

                    // With three URLs, index 0 is the cover, 1 the head image and 2 the licence,
                    // matching the order hotelRegister builds.
                    if(TextUtils.isEmpty(headImg)){
                        commitHotelInfo(values[0],"",values[1])
                    }else{
                        commitHotelInfo(values[0],values[1],values[2])
                    }
                }

                override fun onError(e: String) {
                    // The toast is posted with runOnUiThread, so it runs on the main thread
                    // whatever thread reports the error.
                    runOnUiThread {
                        Toast.makeText(this@HotelRegisterActivity, e, Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    /**
     * 提交酒店资料
     * */
    private fun commitHotelInfo(shopCover: String, headImg :String,shopIdentify:String) {

        // Sends the form text plus the uploaded URLs; id and mAreaId are force-unwrapped, so both
        // must be non-null by now. The request runs on the io scheduler, results come back on the
        // main thread, and bindToLifecycle ties the subscription to the activity's lifecycle.
        MainRetrofit.apiService_2.registerHotel("",
            hl_et_company_phone.text.toString(), hl_et_bus_name.text.toString(),
            hl_et_full_name.text.toString(), id!!,
            hl_et_bus_phone.text.toString(),
            mAreaId!!, hl_et_detail_adress.text.toString(),
            hl_et_company_name.text.toString(),
            hl_et_company_phone.text.toString(),shopCover,headImg,shopIdentify,hl_licesn_num.text.toString())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose(this.bindToLifecycle<MessageCommonBean>())
            .subscribe(Consumer { baseBean ->
                if (baseBean.message.code == 200) {

                    // A message code of 200 means the server accepted the registration, so the
                    // status dialog is shown.
                    val fragment= ApplyStatusFragment(this)
                    fragment.show(supportFragmentManager, "ApplyStatusFragment")
                } else {
                    // Any other code shows the server's own inform text.
                    Toast.makeText(this, baseBean.message.inform, Toast.LENGTH_SHORT).show()
                }

            }, Consumer { throwable ->
                Toast.makeText(this,ExceptionHandle.handleException(throwable), Toast.LENGTH_SHORT).show()
            })
    }

    /**
     * 酒店注册
     */
    private fun hotelRegister() {

        // Each check returns false on failure, so validation stops at the first field that fails,
        // in the order shown.
        if(!hl_et_bus_name.checkEmpty("请输入商家名称")){
            return;
        }

        if(!hl_et_detail_adress.checkEmpty("请输入详细地址")){
            return;
        }

        if(!hl_et_company_name.checkEmpty("请输入姓名")){
            return;
        }

        if(!hl_et_company_phone.checkEmpty("请输入电话")){
            return;
        }

        if(!hl_licesn_num.checkEmpty("请输入营业执照编号")){
            return;
        }

        if(!hl_et_full_name.checkEmpty("请输入营业执照上的公司全称")){
            return;
        }

        // The phone field is checked for format only after it has passed the emptiness check
        // above.
        if(!hl_et_company_phone.text.toString().isPhoneNumber()){
            Toast.makeText(this,"请输入正确的负责人手机号",Toast.LENGTH_SHORT).show()
            hl_et_company_phone.changeIME()
            return
        }


        // mAreaId is set only by receivedSelectAreaEvent, so a region must have been chosen on the
        // province screen.
        if(TextUtils.isEmpty(mAreaId)){
            Toast.makeText(this,"请选择地区",Toast.LENGTH_SHORT).show()
            return
        }

        var urlList:MutableList<String> = ArrayList()

        if(TextUtils.isEmpty(shopCover)){
            Toast.makeText(this,"请选择商家封面",Toast.LENGTH_SHORT).show()
            return
        }

        if(TextUtils.isEmpty(headImg)){
            Toast.makeText(this,"请选择商家头像",Toast.LENGTH_SHORT).show()
            return
        }

        if(TextUtils.isEmpty(shopIdentify)){
            Toast.makeText(this,"请选择营业执照照片",Toast.LENGTH_SHORT).show()
            return
        }

        // The order cover, head, licence must match the indices that upLoadPic's onFinish reads.
        urlList.clear()
        if(TextUtils.isEmpty(headImg)){
            urlList.add(shopCover!!)
            urlList.add(shopIdentify!!)
        }else{
            urlList.add(shopCover!!)
            urlList.add(headImg!!)
            urlList.add(shopIdentify!!)
        }

        upLoadPic(urlList)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivedSelectAreaEvent(event: SelectAreaEvent){
        // Only events tagged "hotel" are applied, so region picks made for other screens are
        // ignored.
        if(event.tag.equals("hotel")){
            // If the event carries no bean, mAreaId becomes null and hotelRegister's area check
            // blocks submission.
            mAreaId=event.bean?.regionId
            hl_et_bus_adress.text=event.bean?.regionName
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * 打开相册
     */
    fun openPhoto() {
        val intent = Intent(this, ImageGridActivity::class.java)
        // Album and camera share request code 100, which onActivityResult checks before reading
        // the result.
        startActivityForResult(intent, 100)
    }

    /**
     * 打开相机
     */
    fun openCamera() {
        val intent = Intent(this, ImageGridActivity::class.java)
        //是否是直接打开相机
        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true)
        startActivityForResult(intent, 100)
    }


    private fun initImagePicker() {
        // Settings are written to the library singleton, so they apply to every later pick.
        imagePicker = ImagePicker.getInstance()
        imagePicker?.isMultiMode = false
        imagePicker?.isShowCamera = true
        // Single mode with a limit of one means the result list has one item, read as index 0
        // below.
        imagePicker?.selectLimit = 1
        imagePicker?.isSaveRectangle = true
        imagePicker?.isCrop = true
        imagePicker?.style = CropImageView.Style.RECTANGLE
        imagePicker?.focusWidth = ScreenDimenUtil.getInstance().screenWdith
        imagePicker?.focusHeight = ScreenDimenUtil.getInstance().screenWdith
        // Cropped output is scaled to 500 by 500 pixels, whatever crop box was used.
        imagePicker?.outPutX = 500
        imagePicker?.outPutY = 500
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's item result code is handled; a cancelled pick falls through without a
        // message.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // A picker result with no data, or with a different request code, shows the error
            // toast instead.
            if (data != null && requestCode == 100) {
                // The list holds the single cropped image; its path is stored and previewed below.
                val images = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                // selectWhich, set by the last tapped image view, decides which field and view
                // receive the picture.
                if(selectWhich==1){
                    runOnUiThread(Runnable {
                        shopCover=images.get(0).path
                        val tempFile =File(shopCover)
                        GlideUtil.display(this,tempFile,hl_iv_addbus)
                    })

                }else if(selectWhich==2){
                    runOnUiThread(Runnable {
                        headImg=images.get(0).path
                        val tempFile =File(headImg)
                        GlideUtil.display(this,tempFile,hl_iv_bus_head)
                    })
                }else if(selectWhich==3){
                    runOnUiThread(Runnable {
                        shopIdentify=images.get(0).path
                        val tempFile =File(shopIdentify)
                        GlideUtil.display(this,tempFile,hl_iv_licesn)
                    })
                }
            } else {
                Toast.makeText(this, "图片出了些问题...", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
