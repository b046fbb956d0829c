/*
 * Posts a text comment on the combo whose id arrives in the id extra, then announces it on
 * EventBus and closes. Publishing needs non-blank text and a stored user id, and onClick checks
 * both before addComment sends anything.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.entrance;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvario.wx.library.R;
import com.fenvario.wx.library.base.BaseActivity;
import com.fenvario.wx.library.utils.SpUtils;
import com.melmerix.weddingbusiness.api.ApiService;
import com.melmerix.weddingbusiness.event.CommentSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

/**
 * 发表评论
 */
public class ComboCommentActivity extends BaseActivity implements View.OnClickListener {

    private String comboID;
    private EditText mEditText;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Null when the caller omits the id extra; it is passed to the API as is.
        comboID = getIntent().getStringExtra("id");
        mEditText = findViewById(com.melmerix.weddingbusiness.R.id.edit_text);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(com.melmerix.weddingbusiness.R.id.publish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case com.melmerix.weddingbusiness.R.id.publish:
                // Text of only spaces counts as empty because it is trimmed before the comparison.
                if (mEditText.getText() == null || "".equals(mEditText.getText().toString().trim())) {
                    Toast.makeText(ComboCommentActivity.this, "评价内容不能为空哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                String userId = SpUtils.getString(this, "userId", "");
                // SpUtils returns the empty default when no user id is stored, and that case is
                // treated as not logged in.
                if (userId.isEmpty()) {
                    Toast.makeText(ComboCommentActivity.this, "您尚未登录，不能评论", Toast.LENGTH_SHORT).show();
                    return;
                }
                addComment(mEditText.getText().toString().trim(), comboID);
                break;
        }
    }

    private void addComment(String trim, String comboID) {
        String userId = SpUtils.getString(ComboCommentActivity.this, "userId", "");
        // addMealComment receives the user id, the trimmed text, an empty third argument and the
        // combo id, in that order.
        ApiService.Companion.request(this, api -> api.addMealComment(userId, trim, "", comboID), (isSuccess, resultMessage) -> {
            // When isSuccess is false the callback does nothing, so no message is shown and the
            // screen stays open.
            if (isSuccess) {
                if ("200".equals(resultMessage.getMessage().getCode())) {
                    // The event is posted on the default EventBus only for a "200" reply, before
                    // the toast and finish.
                    EventBus.getDefault().post(new CommentSuccessEvent());
                    Toast.makeText(ComboCommentActivity.this,"评论成功！",Toast.LENGTH_SHORT).show();
                    ComboCommentActivity.this.finish();
                } else {
                    Toast.makeText(ComboCommentActivity.this, "" + resultMessage.getMessage().getInform(), Toast.LENGTH_SHORT).show();
                }
            }
            return null;
        });
    }

    @Override
    public int getLayoutId() {
        return com.melmerix.weddingbusiness.R.layout.activity_combo_comment;
    }
}
