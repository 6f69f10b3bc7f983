package com.hyphenate.chat;

import java.io.File;

/**
 * Stand-in for the Easemob (Hyphenate) IM SDK: the recording of a voice message.
 */
public class EMVoiceMessageBody extends EMFileMessageBody {

    private final int length;

    EMVoiceMessageBody(File voiceFile, int length) {
        super(voiceFile.getAbsolutePath(), EMDownloadStatus.SUCCESS);
        this.length = length;
    }

    EMVoiceMessageBody(String localUrl, int length) {
        super(localUrl, EMDownloadStatus.PENDING);
        this.length = length;
    }

    /**
     * In seconds.
     */
    public int getLength() {
        return length;
    }
}
