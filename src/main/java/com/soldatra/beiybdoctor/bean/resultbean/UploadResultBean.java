package com.soldatra.beiybdoctor.bean.resultbean;

/**
 * Result of an image upload, with its health check record.
 */
public class UploadResultBean {

    public HealthCheckBean health_check;
    public boolean exception;
    public int id;
    public String name;
    public long created_at;
    public String type;
    /**
     * 时间戳
     */

    public long updated_at;

    public String url;

    /**
     * 图片上传成功id
     */
    public int health_check_id;


    public static class HealthCheckBean {

        public long created_at;
        public int id;
        public long updated_at;
        public int health_check_item_id;
        public String remark;
        public int health_doc_id;
    }
}
