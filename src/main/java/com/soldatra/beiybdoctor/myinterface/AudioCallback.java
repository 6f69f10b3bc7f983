/*
 * Single hook that receives a URL, an ImageView and an isLeft flag together.
 */
package com.soldatra.beiybdoctor.myinterface;

import android.widget.ImageView;

public interface AudioCallback {

    void callBack(String url, ImageView iv, boolean isLeft);

}
