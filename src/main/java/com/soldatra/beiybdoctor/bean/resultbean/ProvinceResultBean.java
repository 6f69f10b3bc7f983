/*
 * Lists provinces as name-and-code pairs. province_code, not name, is the value passed on to query
 * that province's cities.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

/**
 * 省份。
 * objects : [{"name":"省名","province_code":"查询城市用的代码"}]
 */
public class ProvinceResultBean {

    private List<Province> objects;

    public List<Province> getObjects() {
        return objects;
    }

    public static class Province {
        private String name;
        private String province_code;

        public String getName() {
            return name;
        }

        public String getProvince_code() {
            return province_code;
        }
    }
}
