/*
 * Holds a long room id and a password string in public fields.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class JoinLiveRoomBean {
    /**
     * id : 242787998564385302
     */

    public long id;
    /**
     * password :
     */

    public String password;
}
