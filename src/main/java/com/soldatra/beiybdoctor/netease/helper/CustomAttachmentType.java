/*
 * Shared integer codes, Guess as 1 and Permission as 10, held as interface constants.
 */
package com.soldatra.beiybdoctor.netease.helper;

public interface CustomAttachmentType {

    int Guess = 1;          // 猜拳

    int Permission = 10;              // 白板授权的通知
}
