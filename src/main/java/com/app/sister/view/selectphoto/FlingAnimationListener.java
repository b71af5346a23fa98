/*
 * Receives each step's offset from FlingAnimation.update and a completion call once the fling
 * ends.
 */
package com.app.sister.view.selectphoto;

public interface FlingAnimationListener {

	public void onMove( float moveX, float moveY );

	public void onComplete();
}
