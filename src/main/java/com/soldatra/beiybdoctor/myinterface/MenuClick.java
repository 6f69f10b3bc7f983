/*
 * Reports a chosen item's text together with its integer position in one call.
 */
package com.soldatra.beiybdoctor.myinterface;

public interface MenuClick {

    void menuClick(String tv, int position);

}
