/*
 * Runnable whose run method simply finishes the test_activity it was built with.
 */
package com.syroria;

class CloseActivityTask implements Runnable {
	final test_activity activity;
	
	CloseActivityTask(test_activity activity) { this.activity = activity; }

	@Override
	public void run() {
		activity.finish();
	}
}
