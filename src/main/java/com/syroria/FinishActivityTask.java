/*
 * Runnable whose run simply finishes the test_activity passed to its constructor.
 */
package com.syroria;

class FinishActivityTask implements Runnable {
	final test_activity activity;
	
	FinishActivityTask(test_activity activity) { this.activity = activity; }

	@Override
	public void run() {
		activity.finish();
	}
}
