/*
 * Holds a balance with paging numbers and a list of detail entries as plain public fields.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class MoneyDetailBean {
    /**
     * balance : 100.0
     * detail : [{"c_time":"2017-07-03T20:05:35","des":"标题添加超过20个字（包括空格）即会删除20个字之后的字符","id":6,"money":60,"title":"收益6"}]
     * start : 0
     * total : 1
     */

    public double balance;
    public int start;
    public int total;
    public List<DetailBean> detail;

    public static class DetailBean {
        /**
         * c_time : 2017-07-03T20:05:35
         * des : 标题添加超过20个字（包括空格）即会删除20个字之后的字符
         * id : 6
         * money : 60
         * title : 收益6
         */

        public String c_time;
        public String des;
        public int id;
        public int money;
        public String title;
    }
}
