/*
 * Stand-in for XPopup 1.8.x (com.lxj.xpopup), which Maven Central does not serve.
 */
package com.lxj.xpopup.interfaces;

/**
 * Called with the entered text when an input popup's confirm button is clicked.
 */
public interface OnInputConfirmListener {
    void onConfirm(String text);
}
