/*
 * On an Enter key-down in the search field, hides the soft keyboard and shows a short toast
 * centered vertically that reports the adapter's item count between the match_head and match_tail
 * strings.
 */
package com.syroria;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

//search key press
class SearchKeyListener implements View.OnKeyListener{
	final slang_activity activity;
	SearchKeyListener(slang_activity act){activity = act;}
	public boolean onKey(View v, int keyCode, KeyEvent event) {
        // If the event is a key-down event on the "enter" button
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
          // Hide the keyboard and show the match count
	      InputMethodManager imm = (InputMethodManager)activity.getSystemService(
		      Context.INPUT_METHOD_SERVICE);
		  imm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);

          String cap_match = activity.getString(R.string.match_head);
		  // The count is whatever the adapter holds at this moment, which is the current filtered
		  // result.
		  String match = cap_match + String.valueOf(activity.adapter.getCount()) + activity.getString(R.string.match_tail);
		  Toast toast = Toast.makeText(activity.getApplicationContext(), match,
	  			Toast.LENGTH_SHORT);
		  toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
	      toast.show();

          // Returning true consumes the Enter key-down, so the field does not handle it further.
          return true;
        }
        // Key-up events and all other keys go on to default handling.
        return false;
	}
}
