/*
 * Stand-in for FloatWindow (com.yhao.floatwindow), which Maven Central does not serve.
 */
package com.yhao.floatwindow;

/**
 * How a floating window follows drags (FloatWindow.B.setMoveType).
 */
public class MoveType {
    /** Not draggable. */
    public static final int fixed = 0;
    /** Not draggable. */
    public static final int inactive = 1;
    /** Stays where it is dropped. */
    public static final int active = 2;
    /** Slides to the nearer side of the screen when dropped. */
    public static final int slide = 3;
    /** Slides back to where it was when dropped. */
    public static final int back = 4;
}
