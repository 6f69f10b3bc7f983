/*
 * Static helpers for users who hold several staff identities, each with one or more roles. Role
 * counts across all identities decide whether login goes to a position picker or straight to the
 * main screen. getPositonList flattens identities into one selectable entry per role. getHomeTitle
 * builds the header text and stores it under "HomeHeaderTitle"; getPositonList compares each entry
 * name to that stored value to mark the current one, so the title must be computed before the list
 * for the selection to show. The remaining helpers write login session data, the JPush alias and
 * assistant, binding and group flags into shared preferences.
 */
package com.soldatra.beiybdoctor.tools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.soldatra.beiybdoctor.MainActivity;
import com.soldatra.beiybdoctor.activity.SelectPositionActivity;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.bean.resultbean.LoginResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.PositionResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.UserInfoNewResultBean;
import com.soldatra.beiybdoctor.constants.Constants;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckRolesTools {

    /**
     * 检验多身份的逻辑
     * @param context
     * @param bean
     */
    public static void processCheckRoles(Context context, LoginResultBean bean) {
        // Counts roles, not identities. For example, identities with roles [doctor] and [doctor,
        // nurse] total 3, so the picker opens with fromLogin set. A total of 0 or 1 goes straight
        // to MainActivity.
        int rolesSize = getRolesAcount(bean.getStaff_identities());
        if(rolesSize > 1) {
            Intent intent = new Intent(context, SelectPositionActivity.class);
            intent.putExtra("fromLogin",true);
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(context, MainActivity.class));
        }
    }

    /**
     * 获取身份的数量
     */
    public static int getRolesAcount(List<LoginResultBean.StaffIdentitiesBean> staff_identities) {
        // An identity with two roles adds 2, so a single identity can still send login to the
        // picker.
        int rolesSize = 0;
        if(staff_identities != null) {
            for(int i = 0; i< staff_identities.size(); i++) {
                LoginResultBean.StaffIdentitiesBean staff = staff_identities.get(i);
                // A null roles list on an identity counts as 0, as does a null list of identities.
                if(staff.getRoles() != null) {
                    rolesSize += staff.getRoles().size();
                }
            }
        }
        return rolesSize;
    }

    /**
     * 获取身份的数量
     */
    public static int getRolesAcountHome(List<UserInfoNewResultBean.StaffIdentitiesBean> staff_identities) {
        // Same count as getRolesAcount, but over the user info bean type; the two must be kept in
        // step.
        int rolesSize = 0;
        if(staff_identities != null) {
            for(int i = 0; i< staff_identities.size(); i++) {
                UserInfoNewResultBean.StaffIdentitiesBean staff = staff_identities.get(i);
                if(staff.getRoles() != null) {
                    rolesSize += staff.getRoles().size();
                }
            }
        }
        return rolesSize;
    }

    /**
     * 获取选择身份的列表
     * @param context
     * @param staff_identities
     * @return
     */
    public static List<PositionResultBean> getPositonList(Context context,List<UserInfoNewResultBean.StaffIdentitiesBean> staff_identities) {
        // Produces one entry for each role of each identity. For example, hospital "H" with roles
        // [doctor, nurse] gives "H-医生" and "H-护士". An assistant identity gives the name
        // hospital-realname医助 for every role, so two roles give two identical names. Both of those
        // would be marked as selected if they match the stored title.
        List<PositionResultBean> position_list = new ArrayList<>();
        if(staff_identities != null) {
            for(int i = 0; i< staff_identities.size(); i++) {
                UserInfoNewResultBean.StaffIdentitiesBean staff = staff_identities.get(i);
                String identity_type = staff.getIdentity_type();
                if(staff.getRoles() != null) {
                    for(int j = 0; j < staff.getRoles().size(); j ++) {
                        PositionResultBean positionResultBean = new PositionResultBean();
                        positionResultBean.setStaff_id(staff.getId());
                        positionResultBean.setHospital_id(staff.getHospital_id());
                        positionResultBean.setIdentity_type(staff.getIdentity_type());
                        positionResultBean.setRole(staff.getRoles().get(j));
                        if("assistant".equals(identity_type)) {
                            StringBuffer sb = new StringBuffer();
                            sb.append(staff.getHospital_name());
                            sb.append("-");
                            sb.append(staff.getReal_name());
                            sb.append("医助");
                            positionResultBean.setName(sb.toString());
                            // The selected mark is an exact string match against the title that
                            // getHomeTitle last stored.
                            String showtitle = LocalDataSettings.getPrefString(context, "HomeHeaderTitle", "");
                            if(sb.toString().equals(showtitle)) {
                                positionResultBean.setSelect(true);
                            }
                        } else {
                            StringBuffer sb = new StringBuffer();
                            sb.append(staff.getHospital_name());
                            sb.append("-");
                            // An unknown role makes getRoleTitle return null, and StringBuffer
                            // appends it as the text "null", giving for example "H-null".
                            sb.append(getRoleTitle(staff.getRoles().get(j)));
                            positionResultBean.setName(sb.toString());
                            String showtitle = LocalDataSettings.getPrefString(context, "HomeHeaderTitle", "");
                            if(sb.toString().equals(showtitle)) {
                                positionResultBean.setSelect(true);
                            }
                        }
                        position_list.add(positionResultBean);
                    }
                }
            }
        }
        LogUtil.dmsg("最终的长度" + position_list.size());
        return position_list;
    }
    /**
     * 获取显示Home标题的
     * @param bean
     * @return
     */
    public static String getHomeTitle(Context context, UserInfoNewResultBean bean) {
        // Returns the same text it stores. Examples: an assistant with hospital "H" and name "R"
        // gives "H-R医助"; role "doctor" gives "H-医生"; an empty role gives just "H". A missing
        // identity or an empty hospital name stores and returns "".
        String showtitle = "";
        if(bean.getStaff_identity() != null) {
            StringBuffer sb = new StringBuffer();
            // Appended before the empty check, but the buffer is used only when the hospital name
            // is non-empty.
            sb.append(bean.getStaff_identity().getHospital_name());
            UserInfoNewResultBean.StaffIdentityBean staff_identity = bean.getStaff_identity();
            if(!TextUtils.isEmpty(staff_identity.getHospital_name())) {
                if("assistant".equals(staff_identity.getIdentity_type())) {
                    sb.append("-");
                    sb.append(staff_identity.getReal_name());
                    sb.append("医助");
                } else if(!TextUtils.isEmpty(staff_identity.getRole())) {
                    sb.append("-");
                    sb.append(getRoleTitle(staff_identity.getRole()));
                }
                LocalDataSettings.setPrefString(context, "HomeHeaderTitle", sb.toString());
                showtitle = sb.toString();
            } else {
                LocalDataSettings.setPrefString(context, "HomeHeaderTitle", "");
            }
        } else {
            LocalDataSettings.setPrefString(context, "HomeHeaderTitle", "");
        }
        return showtitle;
    }

    /**
     * 身份:管理员  医生 医助 护士
     */
    public static  String getRoleTitle(String role) {
        // A new map is built on each call; an unknown or null role yields null.
        Map<String, String> roleMap = new HashMap<>();
        roleMap.put("operator","管理员");
        roleMap.put("doctor","医生");
        roleMap.put("assistant","医助");
        roleMap.put("nurse","护士");
        return roleMap.get(role);
    }


    /**
     *  list to string, 以separator分割
     * @param list
     * @param separator
     * @return
     */
    public static String listToString(List<String> list, String separator) {
        // Adds the separator only between elements, so ["a","b","c"] with "," gives "a,b,c" and an
        // empty list gives "". The list must not be null.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                sb.append(list.get(i));
            } else {
                sb.append(list.get(i)).append(separator);
            }
        }
        return sb.toString();
    }

    /**
     * string to list
     * @param str
     * @param separator
     * @return
     */
    public static List<String> stringToList(String str, String separator) {
        // The separator is a regular expression for String.split, so characters such as "|" need
        // escaping, and trailing empty pieces are dropped: "a,b,," gives [a, b]. A non-empty input
        // returns the fixed-size list from Arrays.asList, whose add and remove throw; an empty
        // input returns a modifiable ArrayList.
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            String[] arrays = str.split(separator);
            list = Arrays.asList(arrays);
        }
        return list;
    }

    /**
     * 处理身份验证成功之后的数据保存
     */
    public static void checkRolesSucceed(Context context, LoginResultBean bean) {
        //小鹅通token
        MainApplication.getInstance().setValvoZaTongToken(context,bean.getXiaoetong_token_value());
        //小鹅通 key
        MainApplication.getInstance().setValvoZaTongKey(context,bean.getXiaoetong_token_key());
        //token
        MainApplication.getInstance().setToken(context, bean.getToken());
        //用户id
        MainApplication.getInstance().setUserid(context, "" + bean.getId());
        //联盟id
        MainApplication.getInstance().setLeagueId(context, "" + bean.getLeague_id());

        //手机号
        LocalDataSettings.setPrefString(context, "phone", bean.getPhone());
        //用户名称
        LocalDataSettings.setPrefString(context, "doctorName", bean.getReal_name());

        // These three preferences are written only when both the identity and its type are
        // non-null; otherwise earlier values stay in place.
        if(bean.getStaff_identity() != null) {
            if(bean.getStaff_identity().getIdentity_type() != null) {
                //身份类型
                LocalDataSettings.setPrefString(context, "identity_type",bean.getStaff_identity().getIdentity_type());
                //医院名字
                LocalDataSettings.setPrefString(context, "testhopitalName",bean.getStaff_identity().getHospital_name());
                //角色
                LocalDataSettings.setPrefString(context, "RoleName",bean.getStaff_identity().getReal_name());
            }
        }

        //医院id
        MainApplication.getInstance().setHospitalid(context, String.valueOf(bean.getHospital_id()));

        if(bean != null){
            //开启推送
            CustomTools.resumeJPush(context);
            //判断应用
            boolean isJpush = Constants.Jpush;
            // The user id serves as the JPush request sequence and as the base of the alias. For
            // example, id 42 gives alias "42" when Constants.Jpush is true and "42_t" otherwise.
            if(isJpush){
                JPushInterface.setAlias(context,bean.getId(),bean.getId() + "");
            }else{
                JPushInterface.setAlias(context,bean.getId(),bean.getId() + "_t");
            }

        }
    }

    /**
     * 设置是否为医助
     */
    public static void setAssistant(Context context, String identity_type,String role) {
        // True if either the identity type or the role is "assistant"; null arguments simply fail
        // both comparisons.
        if("assistant".equals(identity_type)  || "assistant".equals(role)) {//医助
            LocalDataSettings.setPrefBoolean(context, "IsAssistant", true);
        } else {//非医助 false
            LocalDataSettings.setPrefBoolean(context, "IsAssistant", false);
        }
    }

    /**
     * 根据是否为医助设置是否绑定医生
     */
    public static void setBindDoctorUserInfo(Context context, UserInfoNewResultBean bean) {
        // HasBindDoctor is true only for an assistant identity, and false for a null bean, a null
        // identity or any other type.
        if(bean != null && bean.getStaff_identity() != null) {
            if("assistant".equals(bean.getStaff_identity().getIdentity_type())) {
                LocalDataSettings.setPrefBoolean(context, "HasBindDoctor", true);
            } else {
                LocalDataSettings.setPrefBoolean(context, "HasBindDoctor", false);
            }
        } else {
            LocalDataSettings.setPrefBoolean(context, "HasBindDoctor", false);
        }
    }


    /**
     *
     * 保存用户相关的信息
     */
    public static void setUserInfo(Context context, UserInfoNewResultBean bean) {
        // Both the bean and its staff identity must be non-null. groupid is written as a decimal
        // string only when group info is present; otherwise any earlier value is kept.
        UserInfoNewResultBean.StaffIdentityBean staff_identity = bean.getStaff_identity();
        //保存配置的组ID
        if(staff_identity.getDoctor_group_info() != null) {
            LocalDataSettings.setPrefString(context, "groupid", String.valueOf(staff_identity.getDoctor_group_info().getGroup_id()));
        }
    }
}
