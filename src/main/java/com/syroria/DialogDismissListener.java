/*
 * Dialog button listener that cancels whichever dialog was clicked; LevelInfoDialogClickListener
 * uses it for the level-name dialog's OK button.
 */
package com.syroria;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DialogDismissListener implements OnClickListener {
	final LevelInfoDialogClickListener levelListener;
	
	DialogDismissListener(LevelInfoDialogClickListener listener) { levelListener = listener; }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
