/*
 * Single hook that hands the implementer one integer position and returns nothing.
 */
package com.soldatra.beiybdoctor.myinterface;

public interface PositionCallBack {

    void callBack(int position);
}
