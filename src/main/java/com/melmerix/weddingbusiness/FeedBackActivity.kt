/*
 * Collects free-text feedback and posts it through the ApiService feedback call, with the other
 * four arguments left empty. The click handler reads the edit text and commit rejects empty input
 * locally. The request runs on the io scheduler and delivers results on the main thread, bound to
 * the activity lifecycle. A message code of "200" counts as success and closes the screen, and any
 * other code shows the server's inform text.
 */
package com.melmerix.weddingbusiness

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.net.ExceptionHandle
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.ResultMessage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class FeedBackActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_feed_back

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.img_back).setOnClickListener{ finish() }
        findViewById<TextView>(R.id.btn_commit).setOnClickListener{ commit(findViewById<EditText>(R.id.et_content).text.toString())}
    }
    private fun commit(content:String) {
        // Only a zero-length string is rejected, so whitespace-only content is still sent.
        if (content.length==0){
            Toast.makeText(this,"请描述您需要反馈的问题",Toast.LENGTH_SHORT).show()
            return
        }
        ImMainRetrofit.getApi<ApiService>()
            .feedback("",content,"","","")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe(Consumer<ResultMessage> {
                if(it.message.code == "200")
                {
                    Toast.makeText(this@FeedBackActivity, "感谢您的反馈", Toast.LENGTH_SHORT).show()
                    finish()
                }
                else
                    Toast.makeText(this@FeedBackActivity,it.message.inform, Toast.LENGTH_SHORT).show()
            }, Consumer<Throwable> {
                // Network or parsing failures are turned into a displayable message by
                // ExceptionHandle, and the screen stays open.
                Toast.makeText(this@FeedBackActivity, ExceptionHandle.handleException(it), Toast.LENGTH_SHORT).show()
            })
    }
}
