/*
 * Pair of argument-free hooks, one for confirming and one for cancelling.
 */
package com.soldatra.beiybdoctor.myinterface;

public interface DialogClick2 {

    void dialogOk();

    void dialogCancel();

}
