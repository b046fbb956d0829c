/*
 * Launch screen that either counts down to the main screen or asks for privacy consent first. A
 * stored isFirst flag of true means consent was given, so a three-second timer (skippable) opens
 * MainActivity. Otherwise a privacy dialog is shown: agreeing stores the flag and continues, while
 * the other button closes the app's entry screen.
 */
package com.melmerix.weddingbusiness

import android.os.Bundle
import android.os.CountDownTimer
import android.view.WindowManager
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.weddingbusiness.dialog.PrivacyDialogFragment
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import kotlinx.android.synthetic.main.activity_welcome.*
import org.jetbrains.anko.startActivity

class WelcomeActivity : RxAppCompatActivity() {
    private var timer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fullscreen flag is set before super.onCreate and setContentView so the window is
        // laid out without the status bar from the start.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        initFirst()


    }

    private fun initFirst() {
        if (SpUtils.getBoolean(this, "isFirst", false)) {
            // The timer runs 3000 ms with a tick every 1000 ms, and integer division shows whole
            // seconds left, for example 2500 ms remaining shows 2.
            timer = object : CountDownTimer(3 * 1000, 1000) {
                override fun onTick(milliseconds: Long) {
                    skip.text = "跳过  ${milliseconds / 1000}"
                }

                override fun onFinish() {
                    startActivity<MainActivity>()
                    finish()
                }
            }
            timer?.start()
            skip.setOnClickListener {
                // Cancelling first stops onFinish from starting MainActivity a second time.
                timer?.cancel()
                startActivity<MainActivity>()
                finish()
            }
        } else {
            val privacyDialogFragment = PrivacyDialogFragment()
            privacyDialogFragment.setOnDialogItemClick(object :PrivacyDialogFragment.IOnDialogItemClickListener{
                override fun onAgreeClick() {
                    // Saving true makes every later launch take the countdown branch instead of
                    // showing this dialog.
                    SpUtils.putBoolean(this@WelcomeActivity, "isFirst", true)

                    startActivity<MainActivity>()
                    finish()
                    privacyDialogFragment.dismiss()
                }

                override fun onAdjustClick() {
                    privacyDialogFragment.dismiss()
                    finish()
                }

            } )
            privacyDialogFragment.show(supportFragmentManager,"PrivacyDialogFragment")
       }
    }

    override fun onDestroy() {
        // Stops a still-running countdown so onFinish cannot open MainActivity after this screen
        // is gone.
        timer?.cancel()
        super.onDestroy()
    }
}
