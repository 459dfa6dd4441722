package vn.renritia.widget;

/**
 * Indicator for a ViewFlow; it gets switch events through ViewSwitchListener and raw scroll
 * offsets through onScrolled.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	/**
	 * Sets the ViewFlow this indicator belongs to.
	 * @param view the ViewFlow
	 */
    public void setViewFlow(ViewFlow view);
    
    /**
     * Informs the indicator about scrolling of the <code>ViewFlow</code>.
     *
     * @param h  current horizontal scroll origin
     * @param v  current vertical scroll origin
     * @param oldh  previous horizontal scroll origin
     * @param oldv  previous vertical scroll origin
     */
    public void onScrolled(int h, int v, int oldh, int oldv);
}
