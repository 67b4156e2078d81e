// Stand-in for the ad service's short-named request builder, not the real library.
package com.google.android.gms.ads;

public class d_2 {
	public AdRequest a() { return new AdRequest(); }
}
