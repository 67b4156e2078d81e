/*
 * WebView client that toasts the description of any load error and keeps link navigation inside
 * the given WebView.
 */
package com.syroria;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class WebErrorViewClient extends WebViewClient {
	final to_web_activity activity;
	
	WebErrorViewClient(to_web_activity activity) { this.activity = activity; }
	
	 @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    	Toast.makeText(activity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
    }
	 
	 @Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps navigation in this view rather than
		// handing it to another app.
		view.loadUrl(url);
		return true;
	}
}
