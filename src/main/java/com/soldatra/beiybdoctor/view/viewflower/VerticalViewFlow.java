package com.soldatra.beiybdoctor.view.viewflower;

/**
 * The vertical view flow that VerticalFlowIndicator follows. Nothing in the app makes one yet, so
 * it has no members.
 */
public class VerticalViewFlow {
}
