package com.hyphenate.chat;

/**
 * Stand-in for the Easemob (Hyphenate) IM SDK: a message body with a file. The file is on the
 * server under remoteUrl and on the device under localUrl once sent or downloaded.
 */
public abstract class EMFileMessageBody extends EMMessageBody {

    public enum EMDownloadStatus {
        PENDING, DOWNLOADING, SUCCESS, FAILED
    }

    String localUrl;
    String remoteUrl;
    EMDownloadStatus downloadStatus;

    EMFileMessageBody(String localUrl, EMDownloadStatus downloadStatus) {
        this.localUrl = localUrl;
        this.downloadStatus = downloadStatus;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ":" + localUrl;
    }
}
