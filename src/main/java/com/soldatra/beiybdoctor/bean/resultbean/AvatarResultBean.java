/*
 * Holds an avatar URL and a filename as public Strings.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

public class AvatarResultBean {

    public String url;
    public String filename;

}
