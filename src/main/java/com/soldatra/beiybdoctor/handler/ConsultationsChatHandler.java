/*
 * Routes handler messages to the consultation chat detail activity: 0 fetches messages, 1 scrolls
 * the view to the top and 2 shows the short-recording tip. The activity is held only weakly, and
 * each action is skipped once it has been collected.
 */
package com.soldatra.beiybdoctor.handler;

import android.os.Handler;
import android.os.Message;

import com.soldatra.beiybdoctor.activity.ConsultationsChatDetailActivity;
import com.soldatra.beiybdoctor.utils.LogUtil;

import java.lang.ref.WeakReference;

/**



 * <p>会话界面handler<br>

 */

public class ConsultationsChatHandler extends Handler {


    private WeakReference<ConsultationsChatDetailActivity> mActivityWeakReference;

    public ConsultationsChatHandler(ConsultationsChatDetailActivity activity) {
        mActivityWeakReference = new WeakReference<ConsultationsChatDetailActivity>(activity);
    }

    @Override

    public void handleMessage(Message msg) {

        ConsultationsChatDetailActivity activity = mActivityWeakReference.get();

        switch (msg.what) {

            case 0://获取消息
                if (activity != null) {
                    activity.getMessage();
                }

                break;
            case 1:
                // This log message says one second later, so whoever posts this message presumably
                // sends it delayed.
                LogUtil.dmsg("一秒后");
                if (activity != null) {
                    activity.scrollViewTop();
                }
                break;
            case 2:
                if (activity != null) {
                    activity.recordShortTimeTips();
                }
                break;

            default:

                // Only codes this switch doesn't know reach the base Handler; codes 0 to 2 are
                // consumed here even when the activity is gone.
                super.handleMessage(msg);



                break;



        }

    }

}
