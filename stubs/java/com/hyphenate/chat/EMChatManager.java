package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Easemob (Hyphenate) IM SDK: the client's conversations and their messages, kept
 * in memory. A message sent goes to EasemobServer and into its conversation; a message the server
 * delivers goes into its conversation and to the listeners, on the main thread.
 */
public class EMChatManager {

    private static final int ERROR_FILE_NOT_FOUND = 400;
    private static final int ERROR_FILE_WRITE = 401;

    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    /**
     * The conversation with the user, group or chat room; null if there is none and
     * createIfNotExists is false.
     */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation();
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public void sendMessage(EMMessage message) {
        message.status = EMMessage.Status.INPROGRESS;
        getConversation(message.getTo(), null, true).appendMessage(message);
        EasemobServer.accept(message);
        message.status = EMMessage.Status.SUCCESS;
        if (message.callback != null) {
            message.callback.onSuccess();
        }
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations.values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Fetches the file of an image or voice message from the server to its local path; the
     * message's status callback hears the result.
     */
    public void downloadAttachment(EMMessage message) {
        EMFileMessageBody body = (EMFileMessageBody) message.getBody();
        body.downloadStatus = EMFileMessageBody.EMDownloadStatus.DOWNLOADING;
        int error = fetch(body.remoteUrl, body.localUrl);
        body.downloadStatus = error == 0 ? EMFileMessageBody.EMDownloadStatus.SUCCESS
                : EMFileMessageBody.EMDownloadStatus.FAILED;
        EMCallBack callback = message.callback;
        if (callback == null) {
            return;
        }
        if (error == 0) {
            callback.onProgress(100, null);
            callback.onSuccess();
        } else {
            callback.onError(error, error == ERROR_FILE_NOT_FOUND ? "file not found on server" : "can't write file");
        }
    }

    /**
     * Fetches the thumbnail of a received image message.
     */
    public void downloadThumbnail(EMMessage message) {
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        body.thumbnailDownloadStatus = EMFileMessageBody.EMDownloadStatus.DOWNLOADING;
        body.thumbnailDownloadStatus = fetch(body.remoteUrl, body.thumbnailLocalPath) == 0
                ? EMFileMessageBody.EMDownloadStatus.SUCCESS : EMFileMessageBody.EMDownloadStatus.FAILED;
    }

    // ---- what EasemobServer does ----

    /**
     * A message from the server: kept in the conversation of its sender (of its group, for a group
     * or chat room message) and passed to the listeners on the main thread. The thumbnail of an
     * image and the file of a voice message are fetched on arrival.
     */
    void receive(final EMMessage message) {
        if (message.getType() == EMMessage.Type.IMAGE) {
            downloadThumbnail(message);
        } else if (message.getType() == EMMessage.Type.VOICE) {
            downloadAttachment(message);
        }
        message.status = EMMessage.Status.SUCCESS;
        message.unread = true;
        String id = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
        getConversation(id, null, true).appendMessage(message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : listeners) {
                    listener.onMessageReceived(Collections.singletonList(message));
                }
            }
        });
    }

    /**
     * Copies the server's file to the local path: 0 if done, else the error code.
     */
    private static int fetch(String remoteUrl, String localPath) {
        File source = EasemobServer.file(remoteUrl);
        if (source == null || !source.isFile()) {
            return ERROR_FILE_NOT_FOUND;
        }
        File target = new File(localPath);
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return 0;
        } catch (IOException e) {
            return ERROR_FILE_WRITE;
        }
    }
}
