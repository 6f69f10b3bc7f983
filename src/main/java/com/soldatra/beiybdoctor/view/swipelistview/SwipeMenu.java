package com.soldatra.beiybdoctor.view.swipelistview;

/**
 * The menu that SwipeMenuCreator.create fills. Nothing in the app makes one yet, so it has no
 * members.
 */
public class SwipeMenu {
}
