/*
 * Starts a test session: it reads the minimum-learning and total time-limit settings, builds the
 * quiz in DataManager with the current time as start, and on every resume launches test_activity
 * again until the quiz is empty. Scores are saved through ScoreManager when this activity is
 * destroyed.
 */
package com.syroria;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

public class test_one_handle
	extends Activity
{
	private int learningAtLeast = 3;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.test_letter);
		ScoreManager.getInstance().setActivity(this);		
		
		SharedPreferences settings=getSharedPreferences("english_slang", Context.MODE_PRIVATE);
		if (settings != null) {
			learningAtLeast = settings.getInt("m_nLearningAtleast", 3);
			int timeLimit = settings.getInt("test_timelimit",200);
			// Seeds the time left with (test_timelimit + 1) seconds, e.g. 201000 ms for the
			// default 200; with timelimit_style 0 it is the budget for the whole test.
			DataManager.getInstance().setTimeLeft((timeLimit + 1) * 1000);
		}
		
		DataManager.getInstance().buildQuiz(learningAtLeast, System.currentTimeMillis());
		
		if (DataManager.getInstance().isQuizEmpty()) {
			finish();
		}
	}
	
	@Override
	public void onDestroy() {
		ScoreManager.getInstance().saveScores();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each return to this activity, after a question closes, opens the next one with a slide
		// animation.
		if (DataManager.getInstance().isQuizEmpty()) {
			finish();
		} else {
			Intent intent = new Intent(this, test_activity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.test_pull_in_left, R.anim.test_push_out_right);
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
}
