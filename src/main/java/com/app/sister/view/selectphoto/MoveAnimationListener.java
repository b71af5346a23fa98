package com.app.sister.view.selectphoto;

/**
 * Receives the distance of each step of a move animation.
 */
public interface MoveAnimationListener {
	/**
	 * Invoked when animation moved by moveX and moveY.
	 * @param moveX move in x direction
	 * @param moveY move in y direction
	 */
	public void onMove( float moveX, float moveY );
}
