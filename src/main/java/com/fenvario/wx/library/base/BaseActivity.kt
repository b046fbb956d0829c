/*
 * Gives every screen a common setup sequence: layout, views, listeners, status bar style, optional
 * swipe-to-close, and registration in ActivityCollector. Swipe-back works by wrapping the window's
 * content in a SlidingPaneLayout whose panel opening finishes the activity. A touch that ends
 * outside the focused EditText hides the soft keyboard.
 */
package com.fenvario.wx.library.base

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import com.fenvario.wx.library.R
import com.fenvario.wx.library.utils.ActivityCollector
import com.fenvario.wx.library.utils.StatusBarUtils
import com.fenvario.wx.library.utils.unregisterEvent
import com.classic.common.MultipleStatusView
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.startActivity

abstract class BaseActivity : RxAppCompatActivity(),AnkoLogger, SlidingPaneLayout.PanelSlideListener {
    protected var mLayoutStatusView: MultipleStatusView? = null
    /**
     * Read only once, by initSlideBackClose inside onCreate, so a subclass must set it at
     * construction or in initView, which runs earlier.
     */
    var canSwipeBack = false
    override val loggerTag: String
        get() = javaClass.simpleName


    override fun onPanelSlide(p0: View, slideOffset: Float) {

    }

    /**
     * Fires when the content pane has been dragged fully open, which counts as a swipe back.
     */
    override fun onPanelOpened(p0: View) {
        finish()
    }

    override fun onPanelClosed(p0: View) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before initView so views can be found, and before initSlideBackClose,
        // which reparents the decor's first child.
        setContentView(getLayoutId())
        initView(savedInstanceState)
        initListener()
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        //配置滑动返回
        initSlideBackClose()
        ActivityCollector.instance.addActivity(this)
    }

    /**
     *@see 加载xml文件
     */
    abstract fun getLayoutId(): Int

    /**
     *@see 加载布局和初始化标题头
     */
    protected open fun initView(savedInstanceState: Bundle?) {

    }

    /**
     *@see 添加监听
     */
    protected open fun initListener() {
        // mLayoutStatusView must be assigned in initView, because initListener runs after it;
        // while it is null, no click listener is set.
        mLayoutStatusView?.setOnClickListener {
            initData()
        }
    }

    protected open fun initData() {

    }

    protected fun myToast(msg: String) {
        // Posting to the UI thread lets this be called from background threads.
        runOnUiThread {
            var toast: Toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
            toast.show();
        }
    }

    /**
     * @param res statusBar 的颜色
     */
    protected open fun initStatusBar(res: Int = R.color.white) {
        // Defaults to white with light-mode icons when no colour is passed.
        StatusBarUtils.setStatusBarLightMode(this, ContextCompat.getColor(this, res))
    }

    override fun onDestroy() {
        // Event unregistration happens before the base teardown; the activity leaves
        // ActivityCollector last.
        unregisterEvent()
        super.onDestroy()
        ActivityCollector.instance.removeActivity(this)
    }

    /**
     *@see 启动Activity并关闭当前页面
     */
    inline fun <reified T : BaseActivity> startActivityAndFinish() {
        startActivity<T>()
        finish()
    }

    //添加隐藏输入法的监听
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only a finger lift is checked, so drags and taps inside the field keep the keyboard.
        if (ev.action == MotionEvent.ACTION_UP) {
            val v = currentFocus
            if (hideKeyboard(v, ev)) {
                val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // hideKeyboard returns true only for a non-null EditText, so v is non-null here.
                imm.hideSoftInputFromWindow(v!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    // Return whether the touch is outside the focused EditText.
    private fun hideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            // Example: an EditText at window position (100, 200), sized 300×50, spans x 100..400
            // and y 200..250; a lift at (150, 300) is outside, so this returns true. The
            // comparisons are strict, so a touch exactly on an edge also counts as outside.
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }

    //初始化侧滑Activity
    private fun initSlideBackClose() {
        if (isSupportSwipeBack()) {
            //采用反射设置左侧拉右侧的距离为全屏
            val slidr = SlidingPaneLayout(this)
            // Setting this private field to 0 removes the overhang, so the pane can be dragged
            // across the full width; the lookup throws if the field is absent.
            val panelWidthField = SlidingPaneLayout::class.java.getDeclaredField("mOverhangSize")
            panelWidthField.setAccessible(true)
            panelWidthField.set(slidr, 0)
            slidr.setPanelSlideListener(this)
            slidr.sliderFadeColor = ContextCompat.getColor(this, android.R.color.transparent)
            var leftView = View(this)
            leftView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            // The transparent full-size view at index 0 is what shows behind the content as it
            // slides away.
            slidr.addView(leftView, 0)
            val decor = this.getWindow().getDecorView() as ViewGroup
            val child = decor.getChildAt(0) as ViewGroup
            // A white background keeps the content opaque while it slides over the transparent
            // panel.
            child.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white))
            // The content must leave the decor before slidr adopts it, since a view can have only
            // one parent.
            decor.removeView(child)
            decor.addView(slidr)
            slidr.addView(child, 1)
        }
    }

    private fun isCanSwipeBack(): Boolean {
        return this.canSwipeBack
    }

    private fun isSupportSwipeBack(): Boolean {
        return isCanSwipeBack()
    }


}
