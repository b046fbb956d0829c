/*
 * Shows one item's detail by id, fetched from ApiService, as either a video player or a vertical
 * list of images. init reads the intent extras, then initVideo prepares the player options and
 * cover view, and only then does getDetail request the item. When the item is a video, a
 * background thread grabs an early frame as the cover image. The inline player can open a
 * fullscreen player, so the lifecycle overrides and the back key act on whichever player is
 * current. isPlay, isPause and isRelease link the player callbacks, the lifecycle methods and the
 * cover thread.
 */
package com.melmerix.weddingbusiness.ui.activity.manager

import android.content.res.Configuration
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.CasePicAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.model.CaseDetailBean
import com.melmerix.weddingbusiness.widget.LandLayoutVideo
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class WebProActivity: BaseActivity() {
    private var id: String?=null
    /**
     * Holds the retriever most recently created by getMediaMetadataRetriever. Each cover load
     * replaces it.
     */
    private var mCoverMedia: MediaMetadataRetriever?=null
    var coverImageView: ImageView?=null
    private lateinit var mAdater: CasePicAdapter
    /**
     * A value of 1 shows the video player. Any other value, 0 by default, shows the image list.
     */
    private var type=0
    /**
     * 播放视频option
     */
    private var gsyVideoOption: GSYVideoOptionBuilder?=null
    /**
     * 实现全面屏切换
     */
    private var orientationUtils: OrientationUtils?=null
    /**
     * Set only in onPrepared. onDestroy releases the player and onConfigurationChanged goes
     * fullscreen only once this is true.
     */
    private var isPlay = false
    private var isPause = false
    /**
     * Set first in onDestroy so that a cover frame arriving late is not put into a destroyed view.
     */
    var isRelease=false
    /**
     * Passed through unchanged as the third argument of the detail request.
     */
    private var sourceType = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_web_pro
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        init()
    }

    /**
     * getDetail reads id, and its success handler uses gsyVideoOption with !!. So the extras must
     * be read, and initVideo must run, before getDetail is called.
     */
    private fun init() {
        id=intent.getStringExtra("id")
        type=intent.getIntExtra("type",0)
        sourceType=intent.getIntExtra("sourceType",0)
        findViewById<ImageView>(R.id.back).setOnClickListener {
            onBackPressed()
        }
        initVideo()
        getDetail()

    }

    /**
     * The ApiService instance is cached in MainRetrofit.mApiMap under its class, so later calls
     * reuse it. A missing "id" extra makes id!! throw before any request is sent.
     */
    private fun getDetail() {
        //缓存的接口实例，没有则创建并放入缓存
        val apiService = MainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: MainRetrofit.retrofit.create(ApiService::class.java).apply {
                MainRetrofit.mApiMap[ApiService::class] = this
            }
        apiService
            .getMaterialDetailforPlatByApp(
                id!!,
                SpUtils.getString(this, "userId", ""), sourceType
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(this.bindToLifecycle())
            .subscribe(Consumer {
                // Only a message code of 200 updates the screen. Any other code leaves every view
                // as it was.
                if (it.message.code==200){
                    if (type==1){
                        findViewById<LandLayoutVideo>(R.id.video_layout).visibility  = View.VISIBLE
                        // The cover frame loads on its own thread while the player is built
                        // straight away. The frame appears whenever that thread finishes.
                        loadFirstFrameCover(it.result.detailImgsUrl)

                        gsyVideoOption!!
                            .setThumbImageView(coverImageView)
                            .setUrl(it.result.detailImgsUrl)
                            .setVideoTitle(it.result.title)
                            .build(findViewById<LandLayoutVideo>(R.id.video_layout))
                    }else{
                        findViewById<LandLayoutVideo>(R.id.video_layout).visibility  = View.GONE
                        // The URLs arrive as one comma-joined string, so "a.jpg,b.jpg" becomes
                        // ["a.jpg", "b.jpg"]. An empty string gives a single empty entry.
                        val split = it.result.detailImgsUrl.split(",")
                        mAdater= CasePicAdapter(this)
                        val manager = LinearLayoutManager(this)
                        findViewById<RecyclerView>(R.id.recycler).layoutManager=manager
                        findViewById<RecyclerView>(R.id.recycler).adapter=mAdater
                        // Nested scrolling is turned off so the list scrolls as part of the outer
                        // NestedScrollView.
                        findViewById<RecyclerView>(R.id.recycler).isNestedScrollingEnabled=false
                        mAdater.refresh(split)
                    }
                    findViewById<TextView>(R.id.tv_title).text=it.result.title
                    findViewById<TextView>(R.id.info).text=it.result.content
                    // Scrolls back to the top once the title and text are set.
                    findViewById<NestedScrollView>(R.id.scroll).scrollTo(0,0)
                }
            },Consumer<Throwable> {})
    }
    /**
     * setDataSource and frame decoding can block, so they run on a new thread. The retriever is
     * released on that thread before the bitmap is passed to the UI thread.
     */
    private fun loadFirstFrameCover(url:String) {
        val thread = Thread { //在子线程中获取视频帧
            val mediaMetadataRetriever = getMediaMetadataRetriever(url)
            if (mediaMetadataRetriever!=null){
                // The time is in microseconds, so 1000 asks for the frame nearest 1 ms.
                // OPTION_CLOSEST picks the closest frame even if it is not a sync frame.
                val frameAtTime = mediaMetadataRetriever?.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_CLOSEST)
                mediaMetadataRetriever.release()
                this.runOnUiThread { //更新图片控件应该在主线程中
                    if (frameAtTime != null && !isRelease) {
                        coverImageView?.setImageBitmap(frameAtTime)
                    }
                }
            }
        }
        thread.start()

    }
    /**
     * Creates a new retriever for each call and opens the URL with an empty header map. If
     * setDataSource throws a RuntimeException, the retriever is released and null is returned, so
     * no cover is loaded.
     */
    private fun getMediaMetadataRetriever(url: String?): MediaMetadataRetriever? {
        mCoverMedia = MediaMetadataRetriever()
        try {
            mCoverMedia?.setDataSource(url, HashMap())//这里可以换成你自定义的请求头，多个key,value的形式。
        } catch (e: RuntimeException) {
            mCoverMedia?.release()
            return null
        }
        return mCoverMedia
    }
    /**
     * The cover ImageView is created here but only attached as the thumbnail in getDetail. The
     * builder is configured now and applied to the view later by build.
     */
    private fun initVideo() {
        coverImageView= ImageView(this)
        coverImageView?.scaleType= ImageView.ScaleType.CENTER_CROP
        resolveNormalVideoUI()
        //外部辅助的旋转，帮助全屏
        orientationUtils = OrientationUtils(this, findViewById(R.id.video_layout))
        //初始化不打开外部的旋转
        orientationUtils?.setEnable(false)
        gsyVideoOption = GSYVideoOptionBuilder()
        gsyVideoOption!!
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setSeekRatio(1f)
            .setSeekOnStart(0L)
            .setCacheWithPlay(true)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                // Marks playback as started. This enables rotation and lets onDestroy and
                // onConfigurationChanged act on the player.
                override fun onPrepared(url: String, vararg objects: Any) {
                    Debuger.printfError("***** onPrepared **** " + objects.get(0))
                    Debuger.printfError("***** onPrepared **** " + objects.get(1))
                    super.onPrepared(url, *objects)
                    //开始播放了才能旋转和全屏
                    orientationUtils?.setEnable(true)
                    isPlay = true
                }

                override fun onEnterFullscreen(url: String, vararg objects: Any) {
                    super.onEnterFullscreen(url, *objects)
                    Debuger.printfError("***** onEnterFullscreen **** " + objects.get(0))//title
                    Debuger.printfError("***** onEnterFullscreen **** " + objects.get(1))//当前全屏player
                }

                override fun onQuitFullscreen(url: String, vararg objects: Any) {
                    super.onQuitFullscreen(url, *objects)
                    Debuger.printfError("***** onQuitFullscreen **** " + objects.get(0))//title
                    Debuger.printfError("***** onQuitFullscreen **** " + objects.get(1))//当前非全屏player
                    // Leaving fullscreen returns the orientation to portrait.
                    if (orientationUtils != null) {
                        orientationUtils?.backToProtVideo()
                    }
                }
            }).setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                Debuger.printfLog(
                    " progress " + progress + " secProgress " + secProgress + " currentPosition " + currentPosition + " duration " + duration
                )
            }.setLockClickListener { view, lock ->
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils?.setEnable(!lock)
                }
            }
        //增加全屏
        findViewById<LandLayoutVideo>(R.id.video_layout).fullscreenButton
            .setOnClickListener {
                // The two true arguments are passed to startWindowFullscreen and open the
                // fullscreen player from the inline view.
                findViewById<LandLayoutVideo>(R.id.video_layout)
                    .startWindowFullscreen(this@WebProActivity, true, true)
            }
    }
    private fun resolveNormalVideoUI() {
        //隐藏标题和返回按钮
        findViewById<LandLayoutVideo>(R.id.video_layout).getTitleTextView().setVisibility(View.GONE)
        findViewById<LandLayoutVideo>(R.id.video_layout).getBackButton().setVisibility(View.GONE)
    }
    /**
     * Returns the fullscreen player while one exists, otherwise the inline view. Pause, resume and
     * release then reach the player that is on screen.
     */
    private val curPlay: GSYVideoPlayer?
        private get() = if (findViewById<LandLayoutVideo>(R.id.video_layout).getFullWindowPlayer() != null) {
            findViewById<LandLayoutVideo>(R.id.video_layout).getFullWindowPlayer()
        } else findViewById<LandLayoutVideo>(R.id.video_layout)

    override fun onDestroy() {
        // Set before anything else so a cover thread still running skips its setImageBitmap.
        isRelease = true
        super.onDestroy()
        // The player is released only if a video reached onPrepared.
        if (isPlay) {
            curPlay?.release()
        }
        if (orientationUtils != null) orientationUtils?.releaseListener()
    }

    override fun onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            // Goes back to portrait first. If backFromWindowFull returns true it has just left
            // fullscreen, so the activity stays open.
            orientationUtils?.backToProtVideo()
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        // Pauses whichever player is current before the activity pauses.
        curPlay?.onVideoPause()
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        // Resumes the current player. isPause is cleared after super.onResume.
        curPlay?.onVideoResume(false)
        super.onResume()
        isPause = false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            findViewById<LandLayoutVideo>(R.id.video_layout).onConfigurationChanged(
                this,
                newConfig,
                orientationUtils,
                true,
                true
            )
        }
    }
}
