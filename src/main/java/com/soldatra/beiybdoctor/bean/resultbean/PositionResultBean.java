/*
 * Extends the role-switch request with a display name and a selection flag. A selected row is
 * itself a CheckRoleRequestBean, so it can be sent as the switch request without copying its
 * identity fields.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import com.soldatra.beiybdoctor.bean.requestbean.CheckRoleRequestBean;

/**
 * 选择身份页的一行：一个身份（staff_id、hospital_id、identity_type、role，与切换身份的请求相同），
 * 加上显示的名称和是否选中。
 */
public class PositionResultBean extends CheckRoleRequestBean {

    private String name;
    /**
     * A plain flag. Nothing here keeps only one row selected; whoever fills the list must clear
     * the others.
     */
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
