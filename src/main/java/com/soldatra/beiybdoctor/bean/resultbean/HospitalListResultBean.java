/*
 * Holds a list of hospital entries, each with an address, id, price and name. Both classes are
 * Serializable.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class HospitalListResultBean implements Serializable{

    public List<ObjectsBean> objects;

    /**
     * Must be Serializable too, so that the list's elements can be written along with the outer
     * object.
     */
    public static class ObjectsBean implements Serializable{

        public String address;
        public int id;
        public int price;
        public String name;
    }
}
