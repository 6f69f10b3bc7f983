/*
 * Callback for progress as a current amount against a total count, with done set once the work
 * ends.
 */
package com.soldatra.beiybdoctor.network;

public interface ProgressListener {
    void onProgress(long current, long count, boolean done);


}
