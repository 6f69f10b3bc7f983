package com.soldatra.beiybdoctor.view.viewflower;

/**
 * Vertical counterpart of FlowIndicator, bound to a VerticalViewFlow but still notified through
 * ViewFlow.ViewSwitchListener.
 */
public interface VerticalFlowIndicator extends ViewFlow.ViewSwitchListener {

    /**
     * Set the current VerticalViewFlow.
     *
     * @param view the VerticalViewFlow this indicator belongs to
     */
    public void setViewFlow(VerticalViewFlow view);

    /**
     * Informs the VerticalFlowIndicator that the view flow has been scrolled.
     *
     * @param x      new horizontal scroll origin
     * @param y      new vertical scroll origin
     * @param oldx   previous horizontal scroll origin
     * @param oldy   previous vertical scroll origin
     */
    public void onScrolled(int x, int y, int oldx, int oldy);

}
