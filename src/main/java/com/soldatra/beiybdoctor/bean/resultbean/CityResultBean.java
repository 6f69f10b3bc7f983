/*
 * Wraps the city names returned for one province; each City carries only a name.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

/**
 * 某个省的城市。
 * objects : [{"name":"城市名"}]
 */
public class CityResultBean {

    private List<City> objects;

    public List<City> getObjects() {
        return objects;
    }

    public static class City {
        private String name;

        public String getName() {
            return name;
        }
    }
}
