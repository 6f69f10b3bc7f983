/*
 * Passes lat and lon as two strings to the implementer in one call.
 */
package com.soldatra.beiybdoctor.myinterface;

public interface UnionCallback {

    void unioncallback(String lat, String lon);

}
