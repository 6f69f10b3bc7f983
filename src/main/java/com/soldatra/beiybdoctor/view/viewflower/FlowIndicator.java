package com.soldatra.beiybdoctor.view.viewflower;

/**
 * Receives view-switch callbacks and scroll offsets from a ViewFlow so an indicator can follow its
 * position.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

    /**
     * Set the current ViewFlow.
     *
     * @param view
     *            the ViewFlow this indicator belongs to
     */
    public void setViewFlow(ViewFlow view);

    /**
     * Informs the <code>FlowIndicator</code> that the
     * <code>ViewFlow</code> has been scrolled.
     *
     * @param x
     *            current horizontal scroll origin
     * @param y
     *            current vertical scroll origin
     * @param l
     *            previous horizontal scroll origin
     * @param t
     *            previous vertical scroll origin
     */
    public void onScrolled(int x, int y, int l, int t);

}
