package com.app.sister.view.selectphoto;

/**
 * Animation for fling to apply on a image.
 */
public class FlingAnimation implements Animation {
	/**
	 * Velocities are per second, because update turns the millisecond step into seconds.
	 */
	private float velocityX;
	private float velocityY;
	private FlingAnimationListener listener;
	/**
	 * Damping is applied once per update call, whatever timeStep is, so how fast the fling slows
	 * depends on how often update runs.
	 */
	private float factor = 0.95f;
	/**
	 * Starting at 1000 with factor 0.95, a velocity drops to 10 or below after about 90 calls.
	 */
	private float threshold = 10f;

	/**
	 * Example: velocityX 1000 and timeStep 16 give moveX 16, and velocityX becomes 950 for the
	 * next call.
	 */
	@Override
	public boolean update( GestureImageView imageView, long timeStep ) {

		// time step is in millisecond -> divide by 1000 cause of velocity per second
		float timeDifference = (float)timeStep / 1000.0f;

		float moveX = velocityX * timeDifference;
		float moveY = velocityY * timeDifference;

		// scale down velocity for next step 
		velocityX *= factor;
		velocityY *= factor;

		// fling continues only while both velocities stay above the threshold
		boolean done = true;

		// If either velocity starts at or below 10, the first call still moves and then finishes.
		if( Math.abs( velocityX ) > threshold && Math.abs( velocityY ) > threshold ) {
			done = false;
		}

		// Without a listener nothing is moved, but the return value still reports whether the
		// fling goes on.
		if( listener != null ) {
			listener.onMove( moveX, moveY );

			// notify complete, if this animation is finished
			if( done ) {
				// onComplete fires in the same call as the final onMove.
				listener.onComplete();
			}
		}

		return !done;
	}

	/**
	 * update never clears the velocities, so set both before reusing this instance.
	 */
	public void setVelocityX( float velocityX ) {
		this.velocityX = velocityX;
	}

	public void setVelocityY( float velocityY ) {
		this.velocityY = velocityY;
	}

	/**
	 * Factor to slow down the fling.
	 * @param factor 0 < factor < 1
	 */
	public void setFactor( float factor ) {
		// A factor of 1 or more keeps the velocity from falling, so such a fling ends only if a
		// velocity starts at or below the threshold.
		this.factor = factor;
	}

	public void setListener( FlingAnimationListener listener ) {
		this.listener = listener;
	}

}
