/*
 * Holds the tag names suggested for a partial specialty entry; each ObjectsBean carries just one
 * name.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

/**
 * 擅长标签的联想结果。
 * objects : [{"name":"标签"}]
 */
public class MatchTagResultBean {

    private List<ObjectsBean> objects;

    public List<ObjectsBean> getObjects() {
        return objects;
    }

    public static class ObjectsBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
