/*
 * Declares the hooks each build flavor supplies: its main activity class, name, application-create
 * and logout callbacks, and attachment parser.
 */
package com.soldatra.beiybdoctor.netease.inject;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public interface IFlavorDependent {
    Class<? extends Activity> getMainClass();

    String getFlavorName();

    void onApplicationCreate();

    void onLogout();

    MsgAttachmentParser getMsgAttachmentParser();

}
