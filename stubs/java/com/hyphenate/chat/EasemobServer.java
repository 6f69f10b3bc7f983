package com.hyphenate.chat;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the Easemob (Hyphenate) IM SDK stand-in. This class acts for Easemob's server and for the
 * people the app chats with through it (the patient of a consultation group): a run or a test
 * calls it where the app expects the server to act. A message it delivers reaches the app's
 * conversation, and its message listeners on the main thread. It also tells what the app sent and
 * which groups the app blocked.
 */
public final class EasemobServer {

    private static State state = new State();

    private static class State {
        final Map<String, List<EMMessage>> fromApp = new HashMap<>();
        final Set<String> blockedGroups = new HashSet<>();
        /** The files the server holds, by their remote url. */
        final Map<String, File> files = new HashMap<>();
    }

    private EasemobServer() {
    }

    /**
     * Forgets everything, the app's conversations included, as after a new install.
     */
    public static synchronized void reset() {
        state = new State();
        EMClient.reset();
    }

    // ---- messages to the app ----

    /**
     * A text message from the user to the app (to a group or chat room the app is in, or to the
     * app's user), with the given attributes (may be null). Null if the app blocked the group.
     */
    public static EMMessage deliverText(String from, String to, EMMessage.ChatType chatType, String text,
                                        Map<String, String> attributes) {
        return deliver(new EMMessage(EMMessage.Type.TXT, EMMessage.Direct.RECEIVE, from, to,
                new EMTextMessageBody(text)), chatType, attributes, null);
    }

    /**
     * An image message; the app fetches the thumbnail on arrival and the picture when it asks.
     */
    public static EMMessage deliverImage(String from, String to, EMMessage.ChatType chatType, File image,
                                         Map<String, String> attributes) {
        String local = localPath(image);
        String thumbnail = new File(new File(local).getParentFile(), "th" + new File(local).getName()).getPath();
        return deliver(new EMMessage(EMMessage.Type.IMAGE, EMMessage.Direct.RECEIVE, from, to,
                new EMImageMessageBody(local, thumbnail)), chatType, attributes, image);
    }

    /**
     * A voice message of the given length in seconds; the app fetches the recording on arrival.
     */
    public static EMMessage deliverVoice(String from, String to, EMMessage.ChatType chatType, File voice,
                                         int seconds, Map<String, String> attributes) {
        return deliver(new EMMessage(EMMessage.Type.VOICE, EMMessage.Direct.RECEIVE, from, to,
                new EMVoiceMessageBody(localPath(voice), seconds)), chatType, attributes, voice);
    }

    // ---- what the app did ----

    /**
     * The messages the app sent to the user, group or chat room, oldest first.
     */
    public static synchronized List<EMMessage> messagesFromApp(String to) {
        List<EMMessage> messages = state.fromApp.get(to);
        return messages == null ? Collections.<EMMessage>emptyList() : new ArrayList<>(messages);
    }

    public static synchronized boolean isBlocked(String groupId) {
        return state.blockedGroups.contains(groupId);
    }

    // ---- for the client ----

    static synchronized void accept(EMMessage message) {
        List<EMMessage> messages = state.fromApp.get(message.getTo());
        if (messages == null) {
            messages = new ArrayList<>();
            state.fromApp.put(message.getTo(), messages);
        }
        messages.add(message);
        if (message.getBody() instanceof EMFileMessageBody) {
            EMFileMessageBody body = (EMFileMessageBody) message.getBody();
            body.remoteUrl = keep(message, new File(body.getLocalUrl()));
        }
    }

    static synchronized void block(String groupId) {
        state.blockedGroups.add(groupId);
    }

    static synchronized File file(String remoteUrl) {
        return remoteUrl == null ? null : state.files.get(remoteUrl);
    }

    private static EMMessage deliver(EMMessage message, EMMessage.ChatType chatType, Map<String, String> attributes,
                                     File file) {
        synchronized (EasemobServer.class) {
            if (chatType != EMMessage.ChatType.Chat && state.blockedGroups.contains(message.getTo())) {
                return null;
            }
            if (file != null) {
                ((EMFileMessageBody) message.getBody()).remoteUrl = keep(message, file);
            }
        }
        message.setChatType(chatType);
        if (attributes != null) {
            for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                message.setAttribute(attribute.getKey(), attribute.getValue());
            }
        }
        EMClient.getInstance().chatManager().receive(message);
        return message;
    }

    private static String keep(EMMessage message, File file) {
        String remoteUrl = "file/" + message.getMsgId();
        state.files.put(remoteUrl, file);
        return remoteUrl;
    }

    /**
     * Where the client keeps a received file: the app's temporary folder.
     */
    private static String localPath(File file) {
        File folder = new File(System.getProperty("java.io.tmpdir"), "hyphenate");
        return new File(folder, System.nanoTime() + "_" + file.getName()).getPath();
    }
}
