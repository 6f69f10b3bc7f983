/*
 * Holds one chat entry for a live room: type, mute flag, imId, sender name, hospital name and
 * content.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

public class LiveRoomChatInfo {

    public String type;
    public boolean isMute;
    public String imId;
    public String name;
    public String hospitalName;
    public String content;

}
