package com.melmerix.weddingbusiness.event;

/**
 * description:保存用户自己信息的eventbus
 */

public class SaveInfoEvent {
}
