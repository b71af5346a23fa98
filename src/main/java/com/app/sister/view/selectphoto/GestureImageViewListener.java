package com.app.sister.view.selectphoto;

/**
 * Reports touches, position changes and scale changes of a GestureImageView.
 */
public interface GestureImageViewListener {
	/**
	 * Invoked when a touch event occurs.
	 * @param x horizontal touch position
	 * @param y vertical touch position
	 */
	public void onTouch( float x, float y );

	/**
	 * Invoked when the position changed.
	 * @param x horizontal distance from top-left corner
	 * @param y vertical distance from top-left corner
	 */
	public void onPosition( float x, float y );

	/**
	 * Invoked when the scale changed.
	 * @param scale scale factor of current zoom level
	 */
	public void onScale( float scale );

}
