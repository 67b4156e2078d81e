/*
 * A view click handler that keeps the main activity it was built with and opens the about screen
 * on every click.
 */
package com.syroria;

import android.view.View;

/**
 * Delegates to AppUtils.showAbout with the main activity as context.
 */
class AboutClickListener implements View.OnClickListener {
	final MainActivity main;
	
	AboutClickListener(MainActivity main) {
		this.main = main;
	}
	
	@Override
	public void onClick(View v) {
		AppUtils.showAbout(main);
	}
}
