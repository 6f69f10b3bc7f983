package com.soldatra.beiybdoctor.bean.resultbean;

/**
 * A union with its center hospital; times are long stamps in seconds, for example 1583562439.
 */
public class UnionResultBean {


    /**
     * name : 测试诊院
     * center_hospital : {"id":50,"name":"测试诊院","category":"综合医院","created_at":1584525550}
     * created_at : 1583562439
     * updated_at : 1587349414
     * id : 28
     * people : 30
     */

    public String name;
    /**
     * id : 50
     * name : 测试诊院
     * category : 综合医院
     * created_at : 1584525550
     */

    public CenterHospitalBean center_hospital;
    public long created_at;
    public long updated_at;
    public int id;
    public int people;

    public static class CenterHospitalBean {
        public int id;
        public String name;
        public String category;
        public long created_at;
    }
}
