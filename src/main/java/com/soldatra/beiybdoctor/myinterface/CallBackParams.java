/*
 * Single hook that passes one string to the implementer and returns nothing.
 */
package com.soldatra.beiybdoctor.myinterface;

public interface CallBackParams {

    void callBack(String text);

}
