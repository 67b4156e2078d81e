// Stand-in for the ad service's banner view, not the real library: it shows no ads and fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) { super(context); }
	public AdView(Context context, AttributeSet attrs) { super(context, attrs); }
	public void setAdUnitId(String adUnitId) { }
	public void setAdSize(AdSize adSize) { }
	public void loadAd(AdRequest request) { }
	public void destroy() { }
	public void pause() { }
	public void resume() { }
	/**
	 * Always measures 0 by 0, so the view takes no room, unlike the real AdView, which measures to
	 * its ad size.
	 */
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) { setMeasuredDimension(0, 0); }
}
