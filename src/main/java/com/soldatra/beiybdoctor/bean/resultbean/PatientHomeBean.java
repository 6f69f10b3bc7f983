package com.soldatra.beiybdoctor.bean.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * Patient home data. files stays null when the key is missing.
 */
public class PatientHomeBean implements Serializable{
    /**
     * hbAge : null
     * hbName : 12
     * hospital_name : 123
     * hospitalid : 2
     * id : 1057
     * phone : null
     * record : 12
     * wfAge : null
     * wfName : 123
     * files : []
     */

    public String hbAge;
    public String hbName;
    public String hospital_name;
    public int hospitalid;
    public int id;
    public String phone;
    public String record;
    public String wfAge;
    public String wfName;
    public List<FilesBean> files;


    public static class FilesBean implements Serializable{
        /**
         * cdate : 2017-06-26 20:46:38.544000
         * fileUrl : /data/files/pr1039-51ff3606-b44f-4d07-93e5-d6b5c39e9109
         * id : 49
         * name : 爱奇艺
         */
        public String cdate;
        /**
         * A server-side path, not a full URL, e.g. /data/files/pr1039-….
         */
        public String fileUrl;
        public int id;
        public String name;

    }
}
