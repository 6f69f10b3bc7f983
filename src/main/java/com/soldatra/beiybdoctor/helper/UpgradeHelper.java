package com.soldatra.beiybdoctor.helper;

/**
 * 描    述: 应用程序更新辅助类
 */
public class UpgradeHelper {

}
