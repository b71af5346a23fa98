package com.app.sister.view.selectphoto;

/**
 * Receives each zoom step with its scale and focus point, then completion.
 */
public interface ZoomAnimationListener {
	/**
	 * Invoked when animation zooms to newScale at focusX and focusY.
	 * @param newScale new zoomed scale
	 * @param focusX x position of new focus
	 * @param focusY y position of new focus
	 */
	public void onZoom( float newScale, float focusX, float focusY );

	/**
	 * Invoked when animation is completed.
	 */
	public void onComplete();
}
