// A small replacement for the rating-prompt library, written for this app; not the real one.
package com.rating.prompt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.syroria.AppUtils;

/**
 * Counts the calls of init() in the app's preferences and asks once, when the count reaches the
 * threshold, whether the user will rate the app.
 */
public class RatingPrompt {
	private final Activity activity;
	private int threshold;

	public RatingPrompt(Activity activity) {
		this.activity = activity;
	}

	public RatingPrompt setPromptThreshold(int threshold) {
		this.threshold = threshold;
		return this;
	}

	public void init() {
		SharedPreferences prefs = activity.getSharedPreferences("english_slang", Context.MODE_PRIVATE);
		int count = prefs.getInt("rating_prompt_count", 0) + 1;
		prefs.edit().putInt("rating_prompt_count", count).apply();
		if (count == threshold) {
			new AlertDialog.Builder(activity).setMessage("Do you like this app? Please rate it.")
					.setPositiveButton("Rate", (dialog, which) -> AppUtils.openStorePage(activity))
					.setNegativeButton("Later", null).show();
		}
	}
}
