/*
 * A background loop that asks test_activity to update its timer. run calls refreshOnUiThread from
 * whatever thread runs it.
 */
package com.syroria;

/**
 * Shows the elapsed test time about once a second until the thread is interrupted.
 */
class ElapsedTimeTicker implements Runnable {
	final test_activity activity;
	
	ElapsedTimeTicker(test_activity activity) { this.activity = activity; }

	@Override
	public void run() {
		try {
			while (!Thread.currentThread().isInterrupted()) {
				activity.refreshOnUiThread();
				// An interrupt during sleep throws and ends the loop through the empty catch. An
				// interrupt between sleeps is caught by the while check.
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
		}
	}
}
