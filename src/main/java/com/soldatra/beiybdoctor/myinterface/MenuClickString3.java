/*
 * Reports an item's text, its integer position and an id string together.
 */
package com.soldatra.beiybdoctor.myinterface;

public interface MenuClickString3 {

    void menuClick(String tv, int position, String id);

}
