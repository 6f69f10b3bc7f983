/*
 * Stand-in for XPopup 1.8.x (com.lxj.xpopup), which Maven Central does not serve.
 */
package com.lxj.xpopup.interfaces;

/**
 * Called when the popup's cancel button is clicked.
 */
public interface OnCancelListener {
    void onCancel();
}
