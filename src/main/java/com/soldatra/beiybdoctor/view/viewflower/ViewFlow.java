package com.soldatra.beiybdoctor.view.viewflower;

/**
 * The view flow that FlowIndicator follows. Nothing in the app makes one yet, so only the type of
 * the listener its indicators extend is here.
 */
public class ViewFlow {

    /**
     * Told when the flow switches views; nothing calls or implements it yet, so it has no
     * methods.
     */
    public interface ViewSwitchListener {
    }
}
