package com.netease.nimlib.sdk.avchat.model;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in for NetEase IM SDK (NIM): the view a local or remote video is shown in. The stand-in
 * has no video, so it is a plain SurfaceView.
 */
public class AVChatSurfaceViewRenderer extends SurfaceView {

    public AVChatSurfaceViewRenderer(Context context) {
        super(context);
    }
}
