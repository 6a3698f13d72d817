/*
 * Holds the custom permission name as a compile-time string constant.
 */
package com.cylavex.chinaqiyun;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.cylavex.chinaqiyun.permission.JPUSH_MESSAGE";
  }
}
