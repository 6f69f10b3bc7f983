package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

/**
 * 会诊订单列表；订单详情返回的是单个 ObjectsBean。
 */
public class ConsultationListBean {

    public List<ObjectsBean> objects;

    /**
     * id : 12
     * number : 会诊单号
     * status : readying 待安排，readied 待会诊，connect 已接通，end 已结束，cancel 已取消
     * description : 病情描述
     * consulted_at : 1583000000000 （会诊时间，未安排时为空或0）
     * patient_id : 3
     * health_doc_id : 5
     * patient : {"wife_name":"","husband_name":"","phone":""}
     * goods : {"name":"会诊类型"}
     * center_hospital : {"id":1,"name":"","im_id":""}
     * sub_center_hospital : {"id":2,"name":"","im_id":""}
     * consult_doctor_id : 7
     * consult_doctor : {"id":7,"real_name":"","im_id":""}
     * accompany_doctor_id : 8
     * accompany_doctor : {"id":8,"real_name":"","im_id":""}
     */
    public static class ObjectsBean {
        public int id;
        public String number;
        public String status;
        public String description;
        public Long consulted_at;
        public int patient_id;
        public int health_doc_id;
        public PatientBean patient;
        public GoodsBean goods;
        /** 中心医院 */
        public HospitalBean center_hospital;
        /** 分中心医院 */
        public HospitalBean sub_center_hospital;
        /** 会诊医生 */
        public int consult_doctor_id;
        public DoctorBean consult_doctor;
        /** 陪诊医生 */
        public int accompany_doctor_id;
        public DoctorBean accompany_doctor;
    }

    public static class PatientBean {
        public String wife_name;
        public String husband_name;
        public String phone;
    }

    public static class GoodsBean {
        public String name;
    }

    public static class HospitalBean {
        public int id;
        public String name;
        public String im_id;
    }

    public static class DoctorBean {
        public int id;
        public String real_name;
        public String im_id;
    }
}
