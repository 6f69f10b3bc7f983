/*
 * Reports a list of AudioResultBean results, or a failure through errBack that carries no details.
 */
package com.soldatra.beiybdoctor.myinterface;

import com.soldatra.beiybdoctor.bean.resultbean.AudioResultBean;

import java.util.List;

public interface SubmitAudioCallback {

    void callBack(List<AudioResultBean> audioList);

    void errBack();

}
