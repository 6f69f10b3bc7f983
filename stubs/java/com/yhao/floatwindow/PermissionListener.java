/*
 * Stand-in for FloatWindow (com.yhao.floatwindow), which Maven Central does not serve.
 */
package com.yhao.floatwindow;

/**
 * The answer to the overlay permission a floating window needs.
 */
public interface PermissionListener {
    void onSuccess();

    void onFail();
}
