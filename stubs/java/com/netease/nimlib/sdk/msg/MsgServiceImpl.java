package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Part of the NetEase IM SDK (NIM) stand-in: MsgService.
 */
public final class MsgServiceImpl implements MsgService {

    private static final MsgServiceImpl instance = new MsgServiceImpl();

    private MsgServiceImpl() {
    }

    public static MsgServiceImpl getInstance() {
        return instance;
    }

    /**
     * The stand-in passes on no one-to-one messages, so no custom attachment is ever parsed.
     */
    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
    }
}
