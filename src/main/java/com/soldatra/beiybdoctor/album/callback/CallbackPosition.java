/*
 * Declares three callbacks: a count with two strings, a position, and camera.
 */
package com.soldatra.beiybdoctor.album.callback;

public interface CallbackPosition {
    void count(int count, String localpath, String ossfileName);
    void positon(int p);
    void camera();
}
