package com.soldatra.beiybdoctor.utils;

/**
 * 与 DisplayUtil 相同的换算，dip2px、px2dip 都继承自 DisplayUtil。
 */
public class DensityUtil extends DisplayUtil {
}
