package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

/**
 * Stand-in for the Easemob (Hyphenate) IM SDK: the client's groups.
 */
public class EMGroupManager {

    EMGroupManager() {
    }

    /**
     * From now on the server delivers no messages of the group to this client.
     */
    public void blockGroupMessage(String groupId) throws HyphenateException {
        if (groupId == null) {
            throw new HyphenateException("no group id");
        }
        EasemobServer.block(groupId);
    }
}
