/*
 * Called once word and score loading has finished or was already done.
 */
package com.syroria;

public interface LoadCallback {
	public void onLoadFinished();
}
