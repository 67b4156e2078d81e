// Stand-in for the ad service's banner size, not the real library: it holds no size.
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * The real AdSize.BANNER is 320 by 50 dp.
	 */
	public static final AdSize BANNER = new AdSize();
}
