/*
 * Reports either a list of AvatarResultBean results, or a failure through errBack that carries no
 * details.
 */
package com.soldatra.beiybdoctor.myinterface;

import com.soldatra.beiybdoctor.bean.resultbean.AvatarResultBean;

import java.util.List;

public interface AliCodeCallback {

    void callBack(List<AvatarResultBean> list);

    void errBack();

}
