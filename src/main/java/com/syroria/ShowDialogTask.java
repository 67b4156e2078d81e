/*
 * Runnable that shows the test_activity resultDialog, which must already be built.
 */
package com.syroria;

class ShowDialogTask implements Runnable {
	final test_activity activity;
	
	ShowDialogTask(test_activity activity) { this.activity = activity; }
	
	@Override
	public void run() {
		activity.resultDialog.show();
	}
}
