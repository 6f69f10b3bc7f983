/*
 * Handler that passes message 0 to the chat video activity's timeout action, along with arg1. It
 * holds that activity only through a weak reference, so a queued message does not keep a finished
 * activity alive.
 */
package com.soldatra.beiybdoctor.handler;

import android.os.Handler;
import android.os.Message;

import com.soldatra.beiybdoctor.activity.ChatVideoActivity;

import java.lang.ref.WeakReference;

/**



 * 描    述: <p>会话界面handler<br>

 */

public class ChatVideoHandler extends Handler {


    WeakReference<ChatVideoActivity> mWeakReference;

    public ChatVideoHandler(ChatVideoActivity activity) {
        mWeakReference = new WeakReference<ChatVideoActivity>(activity);
    }

    @Override

    public void handleMessage(Message msg) {



        super.handleMessage(msg);

        ChatVideoActivity activity = mWeakReference.get();



        switch (msg.what) {



            case 0 ://超时未接听

                // If the activity has already been collected, the message is dropped and the
                // timeout action never runs.
                if (activity != null)



                    activity.timeOutAction(msg.arg1);



                break;



            default:



                break;



        }

    }

}
