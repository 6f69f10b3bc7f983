/*
 * Names the three outcomes of a permission lookup: granted, denied or not found.
 */
package com.soldatra.beiybdoctor.easemob.runtimepermissions;

enum Permissions {

  /**
   * 允许
   */

  GRANTED,

  /**
   * 拒绝
   */
  DENIED,

  /**
   * 找不到对应的权限
   */
  NOT_FOUND
}
