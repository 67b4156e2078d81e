/*
 * Runnable that passes the milliseconds since DataManager's recorded start time to
 * test_activity.updateTimeDisplay.
 */
package com.syroria;

class ElapsedTimeTask implements Runnable {
	final test_activity activity;
	
	ElapsedTimeTask(test_activity activity) { this.activity = activity; }

	@Override
	public void run() {
		activity.updateTimeDisplay(System.currentTimeMillis() - DataManager.getInstance().getStartTime());
	}
}
