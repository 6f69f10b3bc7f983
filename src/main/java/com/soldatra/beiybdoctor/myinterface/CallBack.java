/*
 * Single argument-free notification hook that returns nothing to its caller.
 */
package com.soldatra.beiybdoctor.myinterface;

public interface CallBack {

    void callBack();

}
