/*
 * Maps animation progress through a cubic that rises above 1 before ending at 1.
 */
package com.syroria;

import android.view.animation.Interpolator;

/**
 * Overshoots past 1 and settles back, so the popup's track of items springs into place.
 */
class RailInterpolator implements Interpolator {
	private static final float TENSION = 1.5f;

	RailInterpolator(QuickAction popup) {
	}

	@Override
	public float getInterpolation(float t) {
		t -= 1.0f;
		// t=0 gives 0 and t=1 gives 1. At t=0.8, t-1=-0.2, and 0.04*(2.5*-0.2+1.5)+1 = 1.04.
		return t * t * ((TENSION + 1) * t + TENSION) + 1.0f;
	}
}
