package com.tencent.qcloud.tim.uikit.event;

/**
 * 删除聊天数据
 */
public class DeleteChatInfoEvent {
}
