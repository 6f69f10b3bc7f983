/*
 * Lazily created singleton holding the ids of groups that have messages mentioning the user.
 * removeAtMeGroup drops one id; removing an absent id changes nothing.
 */
package com.soldatra.beiybdoctor.easemob.model;

import java.util.HashSet;
import java.util.Set;

/**
 * 记录有"@我"消息的群组
 */
public class EaseAtMessageHelper {

    private static EaseAtMessageHelper instance = null;
    private Set<String> atMeGroupList = new HashSet<>();

    public static synchronized EaseAtMessageHelper get() {
        if (instance == null) {
            instance = new EaseAtMessageHelper();
        }
        return instance;
    }

    /**
     * 群组的"@我"消息已看过
     */
    public synchronized void removeAtMeGroup(String groupId) {
        atMeGroupList.remove(groupId);
    }
}
