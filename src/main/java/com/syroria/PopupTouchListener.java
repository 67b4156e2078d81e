/*
 * Touch interceptor for a PopupBase: an outside touch dismisses the popup's window and is
 * consumed, and every other touch passes on.
 */
package com.syroria;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
	final PopupBase popup;
	
	PopupTouchListener(PopupBase _popup) {
		popup = _popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
	     popup.popupWindow.dismiss();
	     return true;
	    }
	    return false;
	}
}
