/*
 * Holds the app's custom permission names as string constants, each prefixed with the application
 * package, so code can refer to them without retyping the literal.
 */
package com.soldatra.beiybdoctor;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.soldatra.beiybdoctor.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE="com.soldatra.beiybdoctor.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE="com.soldatra.beiybdoctor.permission.MIPUSH_RECEIVE";
    public static final String RECEIVE_MSG="com.soldatra.beiybdoctor.permission.RECEIVE_MSG";
  }
}
