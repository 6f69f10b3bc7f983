/*
 * Holds one public int, results_per_page, which is 0 until it is set.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class VideoRequestBean {

    public int results_per_page;
}
