/*
 * Serializable pair of integer lists, info ids and patient ids, both null until assigned.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

import java.io.Serializable;
import java.util.List;

public class FollowUpInfoRequestBean implements Serializable {

    /**
     * info_ids : [1,2,3]
     * patient_ids : [3,4,5,6]
     */

    public List<Integer> info_ids;
    public List<Integer> patient_ids;

}
