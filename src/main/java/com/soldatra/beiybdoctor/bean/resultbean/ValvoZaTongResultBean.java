/*
 * Holds three strings: a user id and a token key and value pair.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

public class ValvoZaTongResultBean {

    public String xiaoetong_user_id;
    public String xiaoetong_token_key;
    public String xiaoetong_token_value;
}
