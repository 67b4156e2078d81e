package com.syroria;

import android.os.AsyncTask;

/**
 * Parses words and loads scores off the UI thread, then calls back on it.
 */
public class LoadWordsTask extends AsyncTask<Void, Void, Void> {

	final ScoreManager owner;
	LoadCallback callback = null;
	
	public LoadWordsTask(ScoreManager owner, LoadCallback callback) {
		super();
		this.owner = owner;
		this.callback = callback;
	}
	 
	/**
	 * This method contains the code which the task will execute.
	 * It runs in a background thread so don't do any GUI actions from here.
	 */
	@Override
	protected Void doInBackground(Void... useless) {    
		try {
			WordListLoader loader = new WordListLoader(owner);
			// Scores are matched against the filled word list, so this must follow the parse.
			owner.loadScores();
		} catch(Exception e) {
		}

	    return null;
	}

	/**
	 * This method is called on the main GUI thread after the background
	 * thread finishes processing.
	 */
	@Override
	protected void onPostExecute(Void useless) {
		super.onPostExecute(useless);
		// Runs even when loading failed, since errors are swallowed.
		if ( callback != null )
			callback.onLoadFinished();
	}
}
