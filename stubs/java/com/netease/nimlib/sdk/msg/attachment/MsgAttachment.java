package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/**
 * Stand-in for NetEase IM SDK (NIM): what a message carries besides its text.
 */
public interface MsgAttachment extends Serializable {
}
