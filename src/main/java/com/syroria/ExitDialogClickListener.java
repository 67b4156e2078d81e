/*
 * Dialog button listener that closes the test screen, clearing DataManager's progress first when
 * the test is over.
 */
package com.syroria;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ExitDialogClickListener implements OnClickListener {
	final test_activity activity;
	
	ExitDialogClickListener(test_activity activity) { this.activity = activity; }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// Over means the index reached testCount or the item count, or time ran out under
		// timeLimitStyle 0; otherwise progress is kept.
		if (DataManager.getInstance().getIndex() >= activity.testCount 
				|| DataManager.getInstance().getIndex() >= DataManager.getInstance().size()
				|| (activity.timeUp && activity.timeLimitStyle == 0)) {
			DataManager.getInstance().reset();
		}
		activity.finish();
	}
}
