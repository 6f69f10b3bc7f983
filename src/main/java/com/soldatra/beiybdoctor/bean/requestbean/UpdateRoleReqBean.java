package com.soldatra.beiybdoctor.bean.requestbean;

/**
 * A tag string together with the user id.
 */
public class UpdateRoleReqBean {
    /**
     * tag : d6c7282e-97dd-4fcb-93e2-a964c699b29a
     * user_id : 12367715700506624
     */

    public String tag;
    /**
     * A long id, as the sample value is far larger than the int range.
     */
    public long user_id;
}
