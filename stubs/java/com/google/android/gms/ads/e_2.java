// Stand-in for the ad service's short-named size holder, not the real library.
package com.google.android.gms.ads;

public class e_2 {
	public static final AdSize g = AdSize.g;
}
