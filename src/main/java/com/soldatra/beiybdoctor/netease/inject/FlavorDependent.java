/*
 * Supplies the doctor app's values for IFlavorDependent: its main activity class, the flavor name
 * "doctor", empty start and logout hooks, and a message attachment parser.
 */
package com.soldatra.beiybdoctor.netease.inject;

import android.app.Activity;

import com.soldatra.beiybdoctor.MainActivity;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 本应用（医生端）的IFlavorDependent
 */
public class FlavorDependent implements IFlavorDependent {

    private static FlavorDependent instance;

    /**
     * Created lazily on the first call; synchronized so concurrent first calls still share one
     * instance.
     */
    public static synchronized FlavorDependent getInstance() {
        if (instance == null) {
            instance = new FlavorDependent();
        }
        return instance;
    }

    @Override
    public Class<? extends Activity> getMainClass() {
        return MainActivity.class;
    }

    @Override
    public String getFlavorName() {
        return "doctor";
    }

    /**
     * 医生端启动时没有额外要做的
     */
    @Override
    public void onApplicationCreate() {
    }

    /**
     * 医生端注销时没有额外要清理的
     */
    @Override
    public void onLogout() {
    }

    /**
     * 应用没有自定义的消息附件，解析器不认任何附件
     */
    @Override
    public MsgAttachmentParser getMsgAttachmentParser() {
        // A new parser object is built on each call.
        return new MsgAttachmentParser() {
            @Override
            public MsgAttachment parse(String attach) {
                return null;
            }
        };
    }
}
