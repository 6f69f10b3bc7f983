/*
 * Declares no fields, so an instance carries no data.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

public class UserInfoResultBean {

}
