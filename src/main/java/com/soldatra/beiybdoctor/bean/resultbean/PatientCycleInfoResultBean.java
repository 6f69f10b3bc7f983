/*
 * Holds a patient and the list of their disease processes, where each process has timestamps, a
 * state and named nodes that each hold a list of id and title entries. All classes implement
 * Serializable so the tree can be written as one object. The patient's current process reuses the
 * same process class.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class PatientCycleInfoResultBean implements Serializable {


    public List<DiseaseProcessBean> disease_process;
    public Patient patient;


    public static class DiseaseProcessBean implements Serializable{
        /**
         * archived_at : string
         * id : 0
         * is_current_disease_process : true
         * nodes : {"archive":{"infos":[{"id":0,"title":"string"}]},"quluan":{"infos":[{"id":0,"title":"string"}]},"start":{"infos":[{"id":0,"title":"string"}]},"yanyun":{"infos":[{"id":0,"title":"string"}]},"yizhi":{"infos":[{"id":0,"title":"string"}]}}
         * period : 0
         * plan_quluan_at : string
         * plan_started_at : string
         * plan_yanyun_at : string
         * plan_yizhi_at : string
         * quluan_at : string
         * started_at : string
         * state : string
         * yanyun_at : string
         * yanyun_result : string
         * yizhi_at : string
         */

        public Long archived_at;
        public int id;
        public boolean is_current_disease_process;
        /**
         * Null when absent, so each of its five node fields needs a null check before use.
         */
        public Nodes nodes;
        public int period;
        public Long plan_quluan_at;
        public Long plan_started_at;
        public Long plan_yanyun_at;
        public Long plan_yizhi_at;
        public Long quluan_at;
        public Long started_at;
        public String state;
        public Long yanyun_at;
        public String yanyun_result;
        /**
         * Like the other time fields, a Long that may be null.
         */
        public Long yizhi_at;

    }

    public static class Nodes implements Serializable{
        /**
         * archive : {"infos":[{"id":0,"title":"string"}]}
         * quluan : {"infos":[{"id":0,"title":"string"}]}
         * start : {"infos":[{"id":0,"title":"string"}]}
         * yanyun : {"infos":[{"id":0,"title":"string"}]}
         * yizhi : {"infos":[{"id":0,"title":"string"}]}
         */

        public Info archive;
        public Info quluan;
        public Info start;
        public Info yanyun;
        public Info yizhi;

    }

    /**
     * Wraps one list of entries; infos may be null or empty.
     */
    public static class Info implements Serializable {
        public List<InfoBean> infos;
    }

    public static class InfoBean implements Serializable{
        /**
         * id : 0
         * title : string
         */

        public int id;
        public String title;

    }

    public static class Patient implements Serializable{
        public boolean is_end;
        public boolean is_offline_archive;
        public String avatar;
        /**
         * Same class as the entries of disease_process, and not linked to them: it may be null
         * even when the list holds a process with a matching id.
         */
        public DiseaseProcessBean current_disease_process;
        /**
         * Kept as its own int, so it reads 0 when unset even if current_disease_process is filled.
         */
        public int current_disease_process_id;
        public int id;
        public String name;
        public boolean is_online_archive;
        public String wife_name;
        public String full_name;
        public String open_id;
    }
}
