/*
 * Holds one live room member's imId, name, hospital name, avatar and roomId.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

public class LiveRoomMemberInfo {

    public String imId;
    public String name;
    public String hospitalName;
    public String avatar;
    public String roomId;

}
