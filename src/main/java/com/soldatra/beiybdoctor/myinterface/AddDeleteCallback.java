/*
 * Callback contract for adding an entry and for deleting or showing the entry at a position.
 */
package com.soldatra.beiybdoctor.myinterface;

public interface AddDeleteCallback {

    void add();

    void delete(int position);

    void show(int position);
}
