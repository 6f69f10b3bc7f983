/*
 * Declares an empty class, so its instances carry no data.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

public class LiveBean {
}
