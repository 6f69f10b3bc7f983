package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Stand-in for NetEase IM SDK (NIM): one-to-one messages. Got from NIMClient.getService.
 */
public interface MsgService {

    void registerCustomAttachmentParser(MsgAttachmentParser parser);
}
