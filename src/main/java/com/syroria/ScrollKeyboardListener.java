/*
 * While the list scrolls, hides the soft keyboard and shows the fast scroller, then turns the
 * scroller off 400 ms after scrolling stops. One Handler and one FastScrollDisabler are reused, so
 * a queued hide can be cancelled.
 */
package com.syroria;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

class ScrollKeyboardListener implements AbsListView.OnScrollListener{
	final slang_activity activity;
	private Handler handler;
    private Runnable hideFastScrollTask;
    ScrollKeyboardListener(slang_activity act){
    	activity=act;
    	handler = new Handler();
    	hideFastScrollTask = new FastScrollDisabler(this);
    }
	
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {	
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState != SCROLL_STATE_IDLE){
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
			//show fast scroller
	      view.setFastScrollEnabled(true);
	      // Cancels a hide queued by an earlier stop, so a new scroll keeps the scroller visible.
	      handler.removeCallbacks(hideFastScrollTask);
		}else{
			// Prepare hide fast scroll bar after 400 ms
			handler.postDelayed(hideFastScrollTask, 400);
		}	
	}
}
