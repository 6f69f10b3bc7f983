package com.netease.nimlib.sdk.msg.attachment;

/**
 * Stand-in for NetEase IM SDK (NIM): turns the text of a custom attachment into its object.
 */
public interface MsgAttachmentParser {

    MsgAttachment parse(String attach);
}
