/*
 * Holds the result of an upload: the record's id, name, type, url and timestamps, the uploaded
 * files, the health-check id and a nested health-check record.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class UploadResultBean {

    /**
     * Stays null unless set, so a reader must check it before reaching its fields.
     */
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

    /**
     * 上传成功的文件，按上传的顺序
     */
    public List<FilesBean> files;

    public static class FilesBean {
        public String url;
        public String name;
    }

    public static class HealthCheckBean {

        public long created_at;
        public int id;
        public long updated_at;
        public int health_check_item_id;
        public String remark;
        public int health_doc_id;
    }
}
