/*
 * Plain stand-in for the Mi Push SDK (com.xiaomi.mipush.sdk), which Maven Central does not
 * serve; a push service is a host.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * A push message as PushMessageReceiver hands it on.
 */
public class MiPushMessage implements Serializable {

    private final String messageId;
    private final String title;
    private final String description;
    private final String content;

    MiPushMessage(String messageId, String title, String description, String content) {
        this.messageId = messageId;
        this.title = title;
        this.description = description;
        this.content = content;
    }

    /**
     * The message body the sender set.
     */
    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "messageId={" + messageId + "},title={" + title + "},description={" + description
                + "},content={" + content + "}";
    }
}
