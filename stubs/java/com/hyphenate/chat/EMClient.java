package com.hyphenate.chat;

/**
 * Stand-in for the Easemob (Hyphenate) IM SDK: its entry point. The real SDK loads native
 * libraries and talks to Easemob's servers; this one keeps the conversations in memory, and
 * EasemobServer acts for the server's side.
 */
public class EMClient {

    private static EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * Drops every conversation, as a new process would start.
     */
    static void reset() {
        instance = new EMClient();
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
