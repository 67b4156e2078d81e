/*
 * Drives a quiz of several items. It builds the quiz in the shared DataManager, then starts one
 * question activity at a time for a result, advancing on each RESULT_OK. When the item count is
 * reached, it records the session in ScoreManager and finishes. The TestMethod extra picks the
 * question activity and is passed on to it.
 */
package com.syroria;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Bundle;
import android.widget.LinearLayout;

public class quiz_hdlsentence_activity extends Activity 
{
	private int learningAtLeast = 2;

	/**
	 * Replaced by the "test_count" setting in onCreate, and caps how many items one session asks.
	 */
	private int testCount = 10;
	private static final int QUIZ_REQUEST_CODE = 961;
	private int itemCount = 10;
	private int testMethod = 1;
	
	/**
	 * Takes the item count as the smaller of the quiz size and testCount, so 25 items with a cap
	 * of 10 give 10. When DataManager's index reaches that count, the session is recorded and the
	 * activity finishes; otherwise the next question is started.
	 */
	private void advanceTest()
	{
		itemCount = DataManager.getInstance().size();
		
		if( testCount < itemCount ) itemCount = testCount;

		if( DataManager.getInstance().getIndex() >= itemCount )
		{
			DataManager.getInstance().reset();
			
			// Save record
			long duration = System.currentTimeMillis() - DataManager.getInstance().getStartTime();

			ScoreManager.getInstance().addRecord(
					DataManager.getInstance().getStartTime(),
					(int) duration,
					itemCount,
					DataManager.getInstance().correctCount,
					DataManager.getInstance().wrongCount
				);
			
			finish();
		}
		else
		{         
			Intent iCallTestActivity;
			
			// Method 3 uses run_word_test_activity. Every other value, including the default 1,
			// uses char_to_sentence_activity.
			switch( testMethod ) 
			{
			case 3:
				iCallTestActivity = new Intent(quiz_hdlsentence_activity.this, run_word_test_activity.class);
				break;
			default:
				iCallTestActivity = new Intent(quiz_hdlsentence_activity.this, char_to_sentence_activity.class);
			}
			
            iCallTestActivity.putExtra("TestMethod", testMethod);
            iCallTestActivity.putExtra("ItemTotalCount", itemCount);
            
            startActivityForResult(iCallTestActivity, QUIZ_REQUEST_CODE);
            
			overridePendingTransition(R.anim.test_pull_in_left, R.anim.test_push_out_right);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		switch (requestCode) 
		{
		case QUIZ_REQUEST_CODE:
			// Any result other than RESULT_OK, such as leaving the question with back, ends the
			// whole quiz without recording it.
			if (resultCode != RESULT_OK)
			{
				finish();
			}
			else
			{
				advanceTest();
			}
			
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		testMethod = intent.getIntExtra("TestMethod", 1);
	
		LinearLayout mainLayout = new LinearLayout(this);
		
		try
		{
			int r,g,b;
			// Before the swaps, r falls in 190 to 255, g in 240 to 255 and b in 190 to 255. The
			// random swaps only move these values between channels, and Color.rgb gets them in b,
			// g, r order.
			r = (int)((Math.random()*1024) % 66 + 190);
			g = (int)((Math.random()*1024) % 16 + 240);
			b = (int)((Math.random()*1024) % 16 + 190);
			
			if( Math.random() <= 0.5 ){
				int t = r;
				r = g;
				g = t;
				
			}
			if( Math.random() <= 0.5 ){
				int t = g;
				g = b;
				b = t;
			}
			if( Math.random() <= 0.5 ){
				int t = r;
				r = g;
				g = t;
			}

			int color = Color.rgb(b, g, r);
			
			GradientDrawable shape_normal = new GradientDrawable(Orientation.TOP_BOTTOM, 
					new int[] { Color.WHITE ,color  } );		
		
			shape_normal.setCornerRadius(0);

			@SuppressWarnings("deprecation")
			int sdk = android.os.Build.VERSION.SDK_INT;
	    	if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
	    		mainLayout.setBackgroundDrawable(shape_normal);
	    	} else {
	    		mainLayout.setBackground(shape_normal);
	    	}

			
		}
		catch(Exception e)
		{
		}
		
		setContentView(mainLayout);
		
		ScoreManager.getInstance().load(this);
		
		SharedPreferences settings = getSharedPreferences("english_slang", Context.MODE_PRIVATE);
    	
    	if (settings != null)
    	{
    		testCount = settings.getInt("test_count", 10);
    		learningAtLeast = settings.getInt("m_nLearningAtleast", 2);	
    		
    		int timeLimit = settings.getInt("test_timelimit", 60);
    		// One second is added to the limit before it is converted to milliseconds, so 60 gives
    		// 61000.
    		DataManager.getInstance().setTimeLeft((timeLimit + 1) * 1000);
    	}
		
		DataManager.getInstance().buildQuiz(learningAtLeast, System.currentTimeMillis());		

		// An empty quiz closes at once without starting any question or saving a record.
		if( DataManager.getInstance().isQuizEmpty() )
		{
			finish();
		}
		else
		{
			advanceTest();
		}
	
	} 

	@Override
	public void onDestroy() 
	{
		// Scores are saved whenever the quiz screen is destroyed, whether or not the session
		// finished.
		ScoreManager.getInstance().saveScores();
		
		super.onDestroy();
	}

}
