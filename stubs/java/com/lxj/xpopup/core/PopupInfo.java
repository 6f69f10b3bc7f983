/*
 * Stand-in for XPopup 1.8.x (com.lxj.xpopup), which Maven Central does not serve.
 */
package com.lxj.xpopup.core;

/**
 * The options an XPopup.Builder gives the popup it shows.
 */
public class PopupInfo {
    /**
     * The back key dismisses the popup.
     */
    public boolean isDismissOnBackPressed = true;
    /**
     * A tap outside the popup's content dismisses it.
     */
    public boolean isDismissOnTouchOutside = true;
    /**
     * A popup dismisses itself after its confirm button or a list row was clicked.
     */
    public boolean autoDismiss = true;
    /**
     * The first input field gets the focus and the soft keyboard when the popup shows.
     */
    public boolean autoOpenSoftInput = false;
    /**
     * A bottom popup can be dragged down to dismiss it.
     */
    public boolean enableDrag = true;
    /**
     * The content moves up when the soft keyboard would cover it.
     */
    public boolean isMoveUpToKeyboard = true;
}
