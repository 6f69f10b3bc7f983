/*
 * Wraps a list of ids; only the element type implements Serializable, and the wrapper does not.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class SendFollowUpInfoResultBean {
    public List<ObjectsBean> data;
    public static class ObjectsBean implements Serializable {

        public int id;
    }
}
