/*
 * Stand-in for FloatWindow (com.yhao.floatwindow), which Maven Central does not serve.
 */
package com.yhao.floatwindow;

/**
 * Which screen size FloatWindow.B.setX/setY take their ratio of.
 */
public class Screen {
    public static final int width = 0;
    public static final int height = 1;
}
