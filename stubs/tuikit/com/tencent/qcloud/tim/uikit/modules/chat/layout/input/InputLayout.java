// Stand-in for the TUIKit chat UI kit (com.tencent.qcloud.tim.uikit) input bar: a location action, a text field and a send button.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.LocationActivity;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.model.TxLocationPoiBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

public class InputLayout extends LinearLayout {
    private final EditText mInput;
    private final Button mSend;
    private MessageHandler mHandler;
    private boolean mAudioCall;
    private boolean mVideoCall;

    /** Receives the text message built from the input when send is tapped. */
    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFF7F7F7);
        Button location = new Button(context);
        location.setText("位置");
        addView(location, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        location.setOnClickListener(v -> openLocation());
        mInput = new EditText(context);
        mInput.setHint("输入消息");
        addView(mInput, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mSend = new Button(context);
        mSend.setText("发送");
        addView(mSend, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSend.setOnClickListener(v -> {
            String text = mInput.getText().toString().trim();
            if (text.isEmpty() || mHandler == null) return;
            mHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
            mInput.setText("");
        });
    }

    /** Opens the place picker; the place sent from there goes out as a location message. */
    private void openLocation() {
        LocationActivity.mCallBack = new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                TxLocationPoiBean poi = (TxLocationPoiBean) data;
                if (mHandler != null) {
                    mHandler.sendMessage(MessageInfoUtil.buildLocationMessage(poi.getTitle(), poi.getLocation().getLat(), poi.getLocation().getLng()));
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        };
        getContext().startActivity(new Intent(getContext(), LocationActivity.class));
    }

    public void setMessageHandler(MessageHandler handler) {
        mHandler = handler;
    }

    public EditText getInputText() {
        return mInput;
    }

    public Button getSendButton() {
        return mSend;
    }

    /** Records that audio calls are wanted; this app has no call service to start them. */
    public void enableAudioCall() {
        mAudioCall = true;
    }

    /** Records that video calls are wanted; this app has no call service to start them. */
    public void enableVideoCall() {
        mVideoCall = true;
    }

    public boolean isAudioCallEnabled() {
        return mAudioCall;
    }

    public boolean isVideoCallEnabled() {
        return mVideoCall;
    }
}
