/*
 * Holds a list of appointments, each with its doctor and patient as nested objects. Every class
 * here implements Serializable, so the whole tree can be written with Java serialization when the
 * list object also supports it.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class OutpatientPlusResultBean implements Serializable {

    public List<AppointmentsBean> appointments;


    public static class AppointmentsBean implements Serializable {
        /**
         * address : string
         * doctor : {"avatar":"string","hospital_name":"string","id":1,"real_name":"string"}
         * fee : 1
         * id : 1
         * patient : {"id":0,"name":"string","phone":"string"}
         * schedule_date : string
         * schedule_time : string
         * status : unknown
         */
        public String address;
        public DoctorBean doctor;
        /**
         * Integer fee, so it holds no fraction; 0 when unset.
         */
        public int fee;
        public int id;
        public PatientBean patient;
        /**
         * Date and time stay as two separate strings with no parsing or check here.
         */
        public String schedule_date;
        public String schedule_time;
        public String status;

        /**
         * Must stay Serializable, since AppointmentsBean holds it in a field and serializing the
         * appointment writes it too.
         */
        public static class DoctorBean implements Serializable {
            /**
             * avatar : string
             * hospital_name : string
             * id : 1
             * real_name : string
             */
            public String avatar;
            public String hospital_name;
            public int id;
            public String real_name;

        }

        public static class PatientBean implements Serializable {
            /**
             * id : 0
             * name : string
             * phone : string
             */

            public int id;
            public String name;
            public String phone;

        }
    }
}
