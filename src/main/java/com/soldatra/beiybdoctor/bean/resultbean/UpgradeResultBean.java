/*
 * Describes one available release: version, download url, description, client and a mandatory flag
 * stored as an int.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

public class UpgradeResultBean {

    public int id;
    public int mandatory;
    public String version;
    public String url;
    public long created_at;
    public long updated_at;
    public String description;

    public String client;
}
