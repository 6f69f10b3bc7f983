/*
 * Pairs one chat summary with a list of detail entries; both fields are private and reachable only
 * through the getters and setters.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class ConsultationsChatDetaiAlllBean {

    private ConsultationsListKenBean chat;
    private List<ConsultationsChatDetailBean> detail;

    public ConsultationsListKenBean getChat() {
        return chat;
    }

    public void setChat(ConsultationsListKenBean chat) {
        this.chat = chat;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean's state.
     */
    public List<ConsultationsChatDetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<ConsultationsChatDetailBean> detail) {
        this.detail = detail;
    }
}
