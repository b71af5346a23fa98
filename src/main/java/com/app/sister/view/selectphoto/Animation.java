package com.app.sister.view.selectphoto;

/**
 * Interface defining functions for animating image.
 */
public interface Animation {
	/**
	 * Updates image for this animation. Depending on timing and direction of
	 * this animation.
	 * @param imageView image to apply animation on.
	 * @param timeStep time passed after last invocation of this method.
	 * @return true, if update was applied to image. Indicating that there
	 *         possibly need for update of the imageview.
	 */
	boolean update( GestureImageView imageView, long timeStep );
}
