/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class ValvoZaTongRequestBean {
}
