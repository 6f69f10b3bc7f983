/*
 * A callback with a single method, create, that is handed a SwipeMenu.
 */
package com.soldatra.beiybdoctor.view.swipelistview;

public interface SwipeMenuCreator {

    public void create(SwipeMenu menu);
}
