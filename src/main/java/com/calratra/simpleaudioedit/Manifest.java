/*
 * Holds the app's custom permission name as a string constant.
 */
package com.calratra.simpleaudioedit;

public final class Manifest {
  public static final class permission {
    public static final String TT_PANGOLIN = "com.yinpingjianji.yinyue.qwe.openadsdk.permission.TT_PANGOLIN";
  }
}
