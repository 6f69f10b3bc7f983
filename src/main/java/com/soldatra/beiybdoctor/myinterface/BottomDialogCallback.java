/*
 * Three argument-free hooks, tv_one, tv_two and tv_three, for the implementer to handle.
 */
package com.soldatra.beiybdoctor.myinterface;

public interface BottomDialogCallback {

    void tv_one();

    void tv_two();

    void tv_three();
}
