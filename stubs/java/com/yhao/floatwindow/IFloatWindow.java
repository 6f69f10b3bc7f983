/*
 * Stand-in for FloatWindow (com.yhao.floatwindow), which Maven Central does not serve.
 */
package com.yhao.floatwindow;

/**
 * A floating window made by FloatWindow.B.build.
 */
public interface IFloatWindow {
    void show();

    void hide();

    boolean isShowing();
}
