/*
 * Single hook that passes two strings to the implementer and returns nothing.
 */
package com.soldatra.beiybdoctor.myinterface;

public interface CallBackParams2 {

    void callBack(String str1, String str2);

}
