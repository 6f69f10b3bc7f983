package com.hyphenate.chat;

import java.io.File;

/**
 * Stand-in for the Easemob (Hyphenate) IM SDK: the picture of an image message. A received one
 * has its thumbnail beside the local file, named "th" + the file's name.
 */
public class EMImageMessageBody extends EMFileMessageBody {

    String thumbnailLocalPath = "";
    EMDownloadStatus thumbnailDownloadStatus;

    EMImageMessageBody(File imageFile) {
        super(imageFile.getAbsolutePath(), EMDownloadStatus.SUCCESS);
        thumbnailDownloadStatus = EMDownloadStatus.SUCCESS;
    }

    EMImageMessageBody(String localUrl, String thumbnailLocalPath) {
        super(localUrl, EMDownloadStatus.PENDING);
        this.thumbnailLocalPath = thumbnailLocalPath;
        thumbnailDownloadStatus = EMDownloadStatus.PENDING;
    }

    /**
     * "" when the message has no thumbnail of its own (one sent from this device).
     */
    public String thumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    public EMDownloadStatus thumbnailDownloadStatus() {
        return thumbnailDownloadStatus;
    }
}
