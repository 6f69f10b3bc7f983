/*
 * Static network helpers that fetch data through Network and RxHelper and handle replies in
 * RxSubscribe callbacks. getUserInfor saves the returned user record in MainApplication and, when
 * roles come back, passes them to setUserRole. setUserRole resets the four saved role flags and
 * turns on one flag per matching role code. getUnionInfor only logs success or error.
 */
package com.soldatra.beiybdoctor.tools;

import android.content.Context;

import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.bean.resultbean.HomeBean;
import com.soldatra.beiybdoctor.bean.resultbean.UnionResultBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.LogUtil;

import java.util.List;

/**
 * 各种网路请求返回公用方法
 */
public class NetRequestTools {

    //获取用户的基本信息网络请求
    public static void getUserInfor(final Context context, String networkID) {

        // networkID is turned into text by concatenation, so null is sent as "null".
        Network.getYaoDXFApi()
                .getUserInfor(""+networkID)
                .compose(RxHelper.handleResult()).subscribe(new RxSubscribe<HomeBean>(context,false) {

            @Override
            protected void _onNext(HomeBean homeBean) {
                LogUtil.dmsg("获取用户信息成功：");
                if (homeBean!=null){
                    MainApplication.getInstance().saveUserData(context,homeBean);
                    // Role flags are left as they were when roles is null; only a non-null list
                    // resets them.
                    if (homeBean.roles!=null){
                        setUserRole(context,homeBean.roles);
                    }
                }
            }
            @Override
            protected void _onError(int code, String msg) {
                LogUtil.dmsg("错误信息："+msg);
            }
        });

    }

    //针对用户的角色进行设置
    public static void setUserRole(Context context, List<HomeBean.RolesBean> roles) {
        // All four flags are cleared first, so a role missing from this list does not stay set
        // from before. Codes other than the four listed are ignored, and repeated codes are
        // harmless.
        MainApplication.getInstance().setDirector(context,false);
        MainApplication.getInstance().setDoctor(context,false);
        MainApplication.getInstance().setOperator(context,false);
        MainApplication.getInstance().setNurse(context,false);
        for (int i=0;i<roles.size();i++){
            if (roles.get(i).code.equals("director")){
                LogUtil.dmsg("主任身份");
                MainApplication.getInstance().setDirector(context,true);
            }else if (roles.get(i).code.equals("doctor")){
                LogUtil.dmsg("医生身份");
                MainApplication.getInstance().setDoctor(context,true);
            }else if (roles.get(i).code.equals("operator")){
                LogUtil.dmsg("操作员身份");
                MainApplication.getInstance().setOperator(context,true);
            }else if (roles.get(i).code.equals("nurse")){
                LogUtil.dmsg("护士身份");
                MainApplication.getInstance().setNurse(context,true);
            }
        }
    }

    public static void getHospitalName() {

    }


    //获取联盟的信息
    public static void getUnionInfor(final Context context, String unionID) {

        // unionID is turned into text by concatenation; the result is only logged and not stored.
        Network.getYaoDXFApi()
                .getUnionInfor(""+unionID)
                .compose(RxHelper.handleResult()).subscribe(new RxSubscribe<UnionResultBean>(context,false) {

            @Override
            protected void _onNext(UnionResultBean unionResultBean) {
                LogUtil.dmsg("获取联盟信息成功：");
            }
            @Override
            protected void _onError(int code, String msg) {
                LogUtil.dmsg("错误信息："+msg);
            }
        });

    }
}
