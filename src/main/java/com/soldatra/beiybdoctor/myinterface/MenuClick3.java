/*
 * Reports an item's text, its position and a second integer p together.
 */
package com.soldatra.beiybdoctor.myinterface;

public interface MenuClick3 {

    void menuClick(String tv, int position, int p);
}
