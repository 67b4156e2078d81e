/*
 * Runs one multiple-choice question of a vocabulary test, with one instance per question. onCreate
 * reads the saved settings. loadNextQuestion takes the next item from the DataManager singleton,
 * picks a question kind and fills five options, and showQuestion then puts the prompt and the
 * options on screen. A countdown timer, or an elapsed-time thread when the time limit is off, is
 * started next and is stopped on pause, destroy or answer. onAnswerSelected scores into
 * DataManager and ScoreManager, whose counters, time left and missed-item text carry across
 * instances; it then either posts a delayed task while questions remain or records the run and
 * shows a summary dialog.
 */
package com.syroria;

import android.content.Context;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One quiz question per instance: picks a question kind and five options, runs a per-question
 * timer or a elapsed-time thread, and scores one answer.
 */
public class test_activity
	extends Activity 
	implements TextToSpeech.OnInitListener
{
	/**
	 * Position 0 to 4 of the right answer among the five options; it also indexes selectImageIds
	 * and selectTextIds.
	 */
	int correctIndex = 0;
	/**
	 * Set by loadNextQuestion; showQuestion may turn eFuS into eCSE when no long enough example
	 * sentence is found.
	 */
	private VoiceMode questionKind;
	/**
	 * The text shown as the right answer in results: showQuestion sets it to ItemName, or to
	 * ItemInfo for eESC and eLisen.
	 */
	private String currentWord = null;
	String speechText = null;
	
	private AdView adView = null;
	
	/**
	 * onCreate replaces this from preferences, and every text view here uses it plus 2.
	 */
	private float fontSize = 3f;
	boolean useWebSpeak = true;
	boolean ukEnglish = false;
	int testCount = 10;
	TextToSpeech tts = null;
	/**
	 * When set, onAnswerSelected treats the answer as a timeout; onCreate clears it.
	 */
	boolean timeUp = false;
	private boolean timeLimitEnabled = true;
	/**
	 * 0 keeps one time budget for the whole test and ends the test when it runs out; any other
	 * value gives each question a fresh budget, and 1 also drops the minutes from the time display
	 * when under a minute.
	 */
	int timeLimitStyle = 1;
	/**
	 * Seconds per question before loadNextQuestion scales them by question kind.
	 */
	private int eachTimeLimit = 20;
	/**
	 * Lets onAnswerSelected score a question only once, even if a tap and a timeout both arrive;
	 * loadNextQuestion clears it.
	 */
	private boolean answered = false;
	private boolean missionMode = false;
	
	AlertDialog.Builder resultDialog = null;
	
	private boolean kindCseEnabled = true;
	private boolean kindEscEnabled = true;
	private boolean kindFusEnabled = true;
	private boolean kindLisenEnabled = true;
	
	/**
	 * Map with at least the keys ItemName and ItemInfo; optionItems holds five such maps, with
	 * currentItem at correctIndex.
	 */
	Map currentItem = null;
	ArrayList optionItems = null;
	EditText inputField = null;
	
	/**
	 * Splits the remaining time into minutes and seconds, e.g. 125000 ms gives 125 s and shows "02
	 * min, 05 sec", while 42000 ms with style 1 shows "42 sec"; any failure, such as a missing
	 * view, is swallowed.
	 */
	final void updateTimeDisplay(long millisUntilFinished)
	{
		try {
			TextView dt = (TextView) findViewById(R.id.ItemDispTime);
			dt.setTextSize(fontSize + 2.0f);
			
			int lnSecond = (int) (millisUntilFinished / 1000);
		    
		    int lnMinute = lnSecond / 60;
		    lnSecond %= 60;		    
		    
		    if (timeLimitStyle == 1 && lnMinute == 0) {
				dt.setText(String.format("%02d sec"
						,lnSecond));	    		
		    }
		    else {
		    	dt.setText(String.format("%02d min, %02d sec"
			    	,lnMinute
					,lnSecond));
		    }
		} catch (Exception e) {
		}
	}	
	
	@SuppressLint("NewApi")
	private void setRandomBackground()
	{
		try {
			// b lands in 190..255, g in 240..255 and r in 190..205, so the tint stays pale.
			int b = ((int) (Math.random()*1024)) % 66 + 190;
			int g = ((int) (Math.random()*1024)) % 16 + 240;
			int r = ((int) (Math.random()*1024)) % 16 + 190;
			
			// Random channel swaps let the bright 240..255 range end up in red, green or blue.
			if(Math.random()<=0.5) {int x = b; b = g; g = x;}
			if(Math.random()<=0.5) {int x = r; r = g; g = x;}
			if(Math.random()<=0.5) {int x = b; b = g; g = x;}
			int color = Color.rgb(r, g, b);

			View container = findViewById(R.id.testcontainer);

			// Fades from white at the top to the tint at the bottom, with square corners.
			GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { Color.WHITE , color });
			background.setCornerRadius(0f);
			// setBackground needs API 16; older versions fall back to setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				container.setBackground(background);
			} else {
				container.setBackgroundDrawable(background);
			}
		}
		catch (Exception e) {
		}
	}
	
	private CountDownTimer questionTimer = null;
	private void StartQuestionTimer()
	{
		// Counts down from the time left stored in DataManager, ticking every 1000 ms.
		questionTimer = new RoundCountDownTimer(this, DataManager.getInstance().getTimeLeft(), 1000).start(); 
	}
	
	private Thread elapsedTimeThread = null;
	/**
	 * The null checks keep at most one timer or one elapsed-time thread running. This matters because
	 * onCreate and every onResume both call this.
	 */
	private void startTimerOrThread()
	{
		if (timeLimitEnabled) {
			if (questionTimer == null) {
				StartQuestionTimer();			
			}
		}
		else {
			if (elapsedTimeThread == null) {
				elapsedTimeThread = new Thread(new ElapsedTimeTicker(this));
				elapsedTimeThread.start();
			}
		}
	}
	
	/**
	 * Uses the same timeLimitEnabled test as startTimerOrThread and nulls the reference, so the
	 * next start creates a new timer or thread.
	 */
	private void stopTimerOrThread()
	{
		if (timeLimitEnabled) {
			if (questionTimer != null) {
				questionTimer.cancel();
			}
			questionTimer = null;	
		}
		else {
			if (elapsedTimeThread != null) {
				elapsedTimeThread.interrupt();
			}
			elapsedTimeThread = null;
		}
	}
	
	/**
	 * With asEx the option shows the last segment of ItemInfo, otherwise ItemName with tags
	 * stripped; a null item gives null.
	 */
	public String formatItem(Map item, boolean asEx)
	{
		String res = null;
		
		if (item != null) {		
			if (asEx) {
				res = AppUtils.trimToLastSegment((String) item.get("ItemInfo"));
			} else {
				res = AppUtils.stripTags((String) item.get("ItemName"));
			}
		}
		
		return res;
	}
	
	public void loadNextQuestion()
	{
		// The test length is the smaller of the quiz size and the test_count setting, e.g. 25
		// items with test_count 10 gives 10.
		int totalCount = DataManager.getInstance().size();	
		if (testCount < totalCount) {
			totalCount = testCount;
		}
		// Past the last question the quiz state is reset and the activity finishes.
		if (DataManager.getInstance().getIndex() >= totalCount) {
			DataManager.getInstance().reset();
			finish();
		}
		
		currentItem = DataManager.getInstance().nextItem();		
		// sum is 1 up to the number of VoiceMode values, and each pass walks the enabled kinds in
		// order, decrementing once per kind until sum hits 0. E.g. with only CSE and Lisen enabled
		// and sum 3: CSE (2), Lisen (1), then CSE again (0), so the kind is eCSE.
		int sum = (int) (Math.random()*100) % VoiceMode.values().length + 1;
		while (sum != 0) {
			if (kindCseEnabled) {
				questionKind = VoiceMode.eCSE;
				sum --;
			}
			
			if (sum != 0 && kindEscEnabled) {
				questionKind = VoiceMode.eESC;
				sum --;				
			}
			
			if (sum != 0 && kindFusEnabled) {
				questionKind = VoiceMode.eFuS;
				sum --;				
			}
			
			if (sum != 0 && kindLisenEnabled) {
				questionKind = VoiceMode.eLisen;
				sum --;				
			}
		}

		// The right answer goes to a random slot 0 to 4.
		correctIndex = ((int) (Math.random()*100)) % 5;
		
		// pickRandomItem checks the options added so far, so each distractor differs from those
		// before it and from currentItem.
		optionItems = new ArrayList(5);
		for(int i=0; i<5; i++) {
			if (correctIndex == i) {
				optionItems.add(currentItem);
			}
			else {
				optionItems.add(pickRandomItem());
			}
		}

		TextView ds = (TextView) findViewById(R.id.ItemCount);
		ds.setTextSize(fontSize + 2.0f);
		// Mission mode shows a fixed label and hides the right and wrong counters.
		if (missionMode) {
			ds.setText(R.string.mission_testing);
			
			ds = (TextView) findViewById(R.id.ItemCorrect);
			ds.setVisibility(View.GONE);
			ds = (TextView) findViewById(R.id.ItemAcross);
			ds.setVisibility(View.GONE);
		}
		else {
			ds.setText(String.valueOf(DataManager.getInstance().getIndex()) + "/" + totalCount);

			ds = (TextView) findViewById(R.id.ItemCorrect);
			ds.setText(String.valueOf(DataManager.getInstance().correctCount));
			ds.setTextSize(fontSize + 2.0f);
			ds = (TextView) findViewById(R.id.ItemAcross);
			ds.setText(String.valueOf(DataManager.getInstance().wrongCount));				
			ds.setTextSize(fontSize + 2.0f);
		}

		ds = (TextView) findViewById(R.id.ItemScore);
		ds.setText(String.valueOf(ScoreManager.getInstance().totalScore));
		ds.setTextSize(fontSize + 2.0f);	

		// Each of the five option rows gets its own listener, and every radio image is reset to
		// off.
		LinearLayout ll = (LinearLayout) findViewById(R.id.llQuizSelGroup);
		if (ll != null) {
			ll.setVisibility(View.VISIBLE);
			
			ll = (LinearLayout) findViewById(R.id.llSelBtnLine1);
			ll.setOnClickListener(new FirstChoiceClickListener(this));
			ll = (LinearLayout) findViewById(R.id.llSelBtnLine2);
			ll.setOnClickListener(new SecondChoiceClickListener(this));
			ll = (LinearLayout) findViewById(R.id.llSelBtnLine3);
			ll.setOnClickListener(new ThirdChoiceClickListener(this));
			ll = (LinearLayout) findViewById(R.id.llSelBtnLine4);
			ll.setOnClickListener(new FourthChoiceClickListener(this));
			ll = (LinearLayout) findViewById(R.id.llSelBtnLine5);
			ll.setOnClickListener(new FifthChoiceClickListener(this));

			for (int id : selectImageIds) {
				ImageView iv = (ImageView) findViewById(id);
				if (iv != null) {
					iv.setImageResource(R.drawable.radio_sel_off);
				}
			}
		}
		
		// Sets a fresh per-question budget of (eachTimeLimit + 1) seconds, scaled by kind: with 20
		// it gives 42000 ms for eLisen, 31500 ms for eFuS and 21000 ms otherwise. With style 0 the
		// time left is kept, so one budget covers the whole test.
		if (timeLimitEnabled && timeLimitStyle != 0) {
			if (questionKind == VoiceMode.eLisen) {
				DataManager.getInstance().setTimeLeft((eachTimeLimit + 1) * 2000);
			}
			else if (questionKind == VoiceMode.eFuS) {
				DataManager.getInstance().setTimeLeft((eachTimeLimit + 1) * 1500);
			}
			else {
				DataManager.getInstance().setTimeLeft((eachTimeLimit + 1) * 1000);
			}
		}
		
		setRandomBackground();
		answered = false;
	}

	private int[] selectImageIds = new int[] {
		R.id.ivSelButton1, 
		R.id.ivSelButton2, 
		R.id.ivSelButton3, 
		R.id.ivSelButton4, 
		R.id.ivSelButton5
	};

	private int[] selectTextIds = new int[] {
		R.id.tvSelButton1, 
		R.id.tvSelButton2, 
		R.id.tvSelButton3, 
		R.id.tvSelButton4, 
		R.id.tvSelButton5		
	};
	
	/**
	 * selectButtonId is the chosen option 0 to 4; touched is false when the answer came without a
	 * tap on an option, which counts as unanswered in the message.
	 */
	public void onAnswerSelected(int selectButtonId, boolean touched)
	{
		if (answered) return;
		answered = true;
		
		// The timer is stopped first so it cannot fire a second answer while the result is shown.
		stopTimerOrThread();
		
		final int UnAnswered = 0;
		final int Correct = 1;
		final int Incorrect = -1;
		int selectBtnRet = UnAnswered; /* 0-Unanswered, 1-Correct, -1-Incorrect */
		String msg = null;
		String resultItem = null;
		
		// The right option is always marked on, whatever was chosen.
		ImageView iv = (ImageView) findViewById(selectImageIds[correctIndex]);
		if (iv != null) {
			iv.setImageResource(R.drawable.radio_sel_on);
		}

		// For kinds whose options show only one side of the item, the right option is rewritten to
		// show both the name and the info.
		if (questionKind == VoiceMode.eLisen || questionKind == VoiceMode.eFuS) {
			TextView tv = (TextView) findViewById(selectTextIds[correctIndex]);
			if (tv != null) {
				String item = AppUtils.stripTags((String) currentItem.get("ItemName"));
				String exp = AppUtils.trimToLastSegment((String) currentItem.get("ItemInfo"));
				tv.setText(item + " " + exp);
			}
		}

		int totalCount = DataManager.getInstance().size();	
		if (testCount < totalCount) {
			totalCount = testCount;
		}
		
		if (timeUp) {
			if (missionMode) {
				msg = getString(R.string.mission_expeveryday_nopass);
			} else {
				msg = getString(R.string.test_time_up);
			}
			
			// Only style 1 counts a timeout as wrong; under other styles the result stays
			// UnAnswered and no score is recorded.
			if (timeLimitStyle == 1) {
				selectBtnRet = Incorrect;
				
				DataManager.getInstance().wrongCount ++;
				resultItem = getString(R.string.test_incor_right) + AppUtils.stripTags(currentWord);
				// missedItemsText collects every missed item under a single header, which is added only
				// once per test.
				if (DataManager.getInstance().missedItemsText == null) 
					DataManager.getInstance().missedItemsText = getString(R.string.incorrect_page) + ":";
				DataManager.getInstance().missedItemsText += "\n" + 
						AppUtils.stripTags((String) currentItem.get("ItemName")) + " " +  
						AppUtils.trimToLastSegment((String) currentItem.get("ItemInfo"));
			}
		}
		else {
			// A right answer with questions still left scores +1, shows a toast, posts
			// FinishActivityTask after 500 ms and returns, skipping the summary below.
			if (correctIndex == selectButtonId) {
				selectBtnRet = Correct;
				
				if (missionMode) {
					msg = getString(R.string.mission_expeveryday_pass);
				} else {
					msg = getString(R.string.test_correct);
				}
				
				DataManager.getInstance().correctCount ++;

				if (DataManager.getInstance().getIndex() < totalCount) {
					ScoreManager.getInstance().recordScore(currentItem, 1);
					Toast.makeText(getApplicationContext(), R.string.test_correct, Toast.LENGTH_SHORT).show();
					Handler handler = new Handler();
					handler.postDelayed(new FinishActivityTask(this), 500);
					return;
				}
			}
			else {
				// A wrong answer records the item in the missed list just as a scored timeout
				// does.
				selectBtnRet = Incorrect;
				
				DataManager.getInstance().wrongCount ++;
				if (missionMode) {
					msg = getString(R.string.mission_expeveryday_nopass);
				} else {
					msg = getString(R.string.test_incorrect);
				}
				
				resultItem = getString(R.string.test_incor_right) + AppUtils.stripTags(currentWord);
				if (DataManager.getInstance().missedItemsText == null) 
					DataManager.getInstance().missedItemsText = getString(R.string.incorrect_page) + ":";
				DataManager.getInstance().missedItemsText += "\n" + 
						AppUtils.stripTags((String) currentItem.get("ItemName")) + " " +  
						AppUtils.trimToLastSegment((String) currentItem.get("ItemInfo"));
				
				// A tapped wrong option is marked with the error image and shows its own name and
				// info.
				if (touched) {
					iv = (ImageView) findViewById(selectImageIds[selectButtonId]);
					if (iv != null) {
						iv.setImageResource(R.drawable.radio_sel_err);
					}
					TextView tv = (TextView) findViewById(selectTextIds[selectButtonId]);
					if (tv != null) {
						Map item = (Map) optionItems.get(selectButtonId);
						tv.setText(AppUtils.stripTags((String) item.get("ItemName")) + " " + 
								AppUtils.trimToLastSegment((String) item.get("ItemInfo")));
					}			
				}
				else {
					msg = getString(R.string.test_unanswer);
				}
			}
		}
		
		// Skips scoring only for a timeout under a style other than 1.
		if (selectBtnRet != UnAnswered) {
			ScoreManager.getInstance().recordScore(currentItem, selectBtnRet);
		}
		
		String summary = getString(R.string.match_head) + String.valueOf(totalCount) + getString(R.string.test_title3) + 
				String.valueOf(DataManager.getInstance().correctCount) + getString(R.string.test_title4) + 
				String.valueOf(DataManager.getInstance().wrongCount) + getString(R.string.test_title5) +
				String.valueOf(ScoreManager.getInstance().totalScore);

		if (!missionMode) {
			TextView ds = (TextView) findViewById(R.id.ItemCount);		
			ds.setText(String.valueOf(DataManager.getInstance().getIndex()) + "/" + totalCount);			
			ds = (TextView) findViewById(R.id.ItemCorrect);
			ds.setText(String.valueOf(DataManager.getInstance().correctCount));
			ds = (TextView) findViewById(R.id.ItemAcross);
			ds.setText(String.valueOf(DataManager.getInstance().wrongCount));				
		}

		TextView ds = (TextView) findViewById(R.id.ItemScore);
		ds.setText(String.valueOf(ScoreManager.getInstance().totalScore));
		
		// Questions remain and the test goes on, unless time ran out under style 0, whose one
		// budget ends the whole test early; the next step is posted after 3.5 s.
		if ((DataManager.getInstance().getIndex() < totalCount) && (!timeUp || timeLimitStyle != 0)) {
			if (timeUp) {
				Toast.makeText(getApplicationContext(), R.string.test_answer_time_up, Toast.LENGTH_SHORT).show();
			}
			else if (touched) {
				Toast.makeText(getApplicationContext(), R.string.test_incorrect, Toast.LENGTH_SHORT).show();
			}
			Handler handler = new Handler();
			handler.postDelayed(new CloseActivityTask(this), 3500);
		}
		else {
			// End of test: the summary gets the right answer and the full missed list, or only the
			// right answer in mission mode.
			if (!missionMode) {
				if (resultItem != null)
					summary = resultItem + "\n" + summary;
				if (DataManager.getInstance().missedItemsText != null) {
					summary += "\n\n" + DataManager.getInstance().missedItemsText; 
				}
			}else {
				summary = resultItem;
			}

			// Elapsed time is measured from the test start stored in DataManager and saved with
			// the totals.
			int nTimerSpent = (int) (System.currentTimeMillis() - DataManager.getInstance().getStartTime());			
			ScoreManager.getInstance().addRecord(
					DataManager.getInstance().getStartTime(), 
					nTimerSpent, 
					totalCount, 
					DataManager.getInstance().correctCount, 
					DataManager.getInstance().wrongCount);

			resultDialog = new AlertDialog.Builder(this);
			resultDialog.setTitle(msg);
			resultDialog.setCancelable(false);
			if (summary != null) {
				resultDialog.setMessage(summary);
			}
			resultDialog.setNeutralButton("Finish", new ExitDialogClickListener(this));
			// A right answer shows the dialog at once; otherwise ShowDialogTask posts it after 3.5
			// s, keeping the marked options on screen meanwhile.
			if (correctIndex == selectButtonId) {
				resultDialog.show();				
			}
			else {
				Handler handler = new Handler();
				handler.postDelayed(new ShowDialogTask(this), 3500);				
			}
		}
	}
	
	/**
	 * Needs loadNextQuestion to have filled currentItem, questionKind and all five optionItems
	 * first.
	 */
	public void showQuestion()
	{
		if (currentItem != null) {
			currentWord = (String) currentItem.get("ItemName");
			String exp = (String) currentItem.get("ItemInfo");
			String question = null;
		
			// eESC and eLisen ask with the name and show the info in the options; the other kinds
			// ask with the info and show names.
			boolean ItemAsEx = questionKind == VoiceMode.eESC || questionKind == VoiceMode.eLisen;
			if (ItemAsEx) {
				question = currentWord ;
				currentWord = exp;
			}
			else {
				question = exp;
			}

			// eFuS asks with the example sentence EX1 only when it is more than 30 characters
			// longer than the word, e.g. a 5-character word with a 40-character EX1 (delta 35). If
			// the word or EX1 is missing, the kind stays eFuS and the question stays the info.
			if (questionKind == VoiceMode.eFuS) {
				Map words = ScoreManager.getInstance().getWord(currentWord);
				if (words != null) {
					String ex1 = (String) words.get("EX1");
					if (ex1 != null) {
						int ndelta = ex1.length() - currentWord.length();
						if (ndelta > 30) {
							// The greedy pattern blanks everything from the first <b> to the last
							// </b>.
							question = ex1.replaceAll("<b>.*</b>", "<b>_____</b>");
						}
						else {
							// The sentence is too short to serve as a fill-in, so the question is
							// asked as eCSE.
							questionKind = VoiceMode.eCSE;
						}
					}
				}
			}
			
			TextView ds = (TextView) findViewById(R.id.ItemMainQuiz);
			ds.setText(Html.fromHtml(question));
			ds.setTextSize(fontSize + 2.0f);
			
			Button bsp = (Button) findViewById(R.id.BtnSpeeh);
			// eLisen hides the written question and shows a speak button; SpeakTask is posted
			// after 600 ms to speak speechText without a tap.
			if (questionKind == VoiceMode.eLisen) {
				speechText = AppUtils.trimToLastSegment(question);
				
				bsp.setOnClickListener(new SpeakClickListener(this));
				bsp.setVisibility(View.VISIBLE);
				
				ds.setVisibility(View.GONE);
				
				Handler handler = new Handler();
				handler.postDelayed(new SpeakTask(this), 600);
			}
			else {
				bsp.setVisibility(View.GONE);
				ds.setVisibility(View.VISIBLE);
			}
			
			// Each option uses the same side of the item as the question kind chose above.
			ds = (TextView) findViewById(R.id.tvSelButton1);
			ds.setTextSize(fontSize + 2.0f);
			ds.setText(Html.fromHtml(formatItem((Map) optionItems.get(0), ItemAsEx)));

			ds = (TextView) findViewById(R.id.tvSelButton2);
			ds.setTextSize(fontSize + 2.0f);
			ds.setText(Html.fromHtml(formatItem((Map) optionItems.get(1), ItemAsEx)));

			ds = (TextView) findViewById(R.id.tvSelButton3);
			ds.setTextSize(fontSize + 2.0f);
			ds.setText(Html.fromHtml(formatItem((Map) optionItems.get(2), ItemAsEx)));

			ds = (TextView) findViewById(R.id.tvSelButton4);
			ds.setTextSize(fontSize + 2.0f);
			ds.setText(Html.fromHtml(formatItem((Map) optionItems.get(3), ItemAsEx)));

			ds = (TextView) findViewById(R.id.tvSelButton5);
			ds.setTextSize(fontSize + 2.0f);
			ds.setText(Html.fromHtml(formatItem((Map) optionItems.get(4), ItemAsEx)));
		}
	}

	/**
	 * Returns a distractor that is neither currentItem nor already among optionItems, comparing by
	 * reference. Returns null only when four quiz draws fail and the word list is null.
	 */
	public Map pickRandomItem()
	{
		int quizSize = DataManager.getInstance().size();
		int randomRange = 50000;
		int i = 4;
		Map item = null;
		
		boolean exists = false;

		// try a few quiz items first, then fall back to the whole word list
		while ((!exists) && (i != 0)) {
			i -- ;
			// The modulo keeps j in 0 to quizSize - 1; onCreate finishes before any call when the
			// quiz is empty.
			int j = ((int) (Math.random()*randomRange)) % quizSize;

			item = DataManager.getInstance().getQuizItem(j);
			Iterator suggest = optionItems.iterator();
			exists = false;
			while (suggest.hasNext()) {
				if (item == suggest.next()) {
					exists = true;
					break;
				}
			}
			
			// From here, exists means the draw is usable: not already an option and not the right
			// answer.
			exists = (!exists) && (item != currentItem);
		}

		// After four failed quiz draws, the whole word list is tried until a usable item turns up.
		if (!exists) {
			List wordList = ScoreManager.getInstance().getWordList();
			if (wordList != null) {
				randomRange = 500000;
				while (!exists) {
					int j = ((int) (Math.random()*randomRange)) % wordList.size();
					item = (Map) wordList.get(j);
					Iterator suggest = optionItems.iterator();
					exists = false;
					while (suggest.hasNext()) {
						if (item == suggest.next()) {
							exists = true;
							break;
						}
					}
					exists = (!exists) && (item != currentItem);
				}
			}
			else {
				item = null;
			}
		}
		
		return item;
	}
	
	/**
	 * The timer and the elapsed-time thread run off the UI thread, so view updates are posted here.
	 */
	public void refreshOnUiThread()
	{
		runOnUiThread(new ElapsedTimeTask(this));
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Setup order: window and layout, settings, empty-quiz exit, speech engine, first
		// question, buttons, ad, timer last, since the time left is set by loadNextQuestion.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test_letter);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// keep the soft keyboard hidden
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		ScoreManager.getInstance().setActivity(this);		
		
		setRandomBackground();
		
		Intent it = getIntent();
		missionMode = it.getBooleanExtra("mission_one_test", false);
		
		Button menuButton = (Button) findViewById(R.id.optionmenu_shortcut);
		if(menuButton != null){
			menuButton.setOnClickListener(new OptionsMenuClickListener3(this));
		}
				
		// Each setting falls back to a default when missing; font_size defaults to the
		// text_size_info dimension.
		SharedPreferences settings = getSharedPreferences("english_slang", Context.MODE_PRIVATE);
		if (settings != null) {
			fontSize = settings.getInt("font_size", (int) getResources().getDimension(R.dimen.text_size_info));
			useWebSpeak = settings.getBoolean("UseWebSpeak", true);
			ukEnglish = settings.getBoolean("tts_bLanguageUK", false);
			testCount = settings.getInt("test_count", 10);
			timeLimitEnabled = settings.getBoolean("m_bTimeLimit", true);
			timeLimitStyle = settings.getInt("timelimit_style", 1);
			eachTimeLimit = settings.getInt("test_eachtimelimit", 20);
			timeUp = false;
			kindCseEnabled  = settings.getBoolean("m_bTestKindCSE", true);
			kindEscEnabled  = settings.getBoolean("m_bTestKindESC", true);
			kindFusEnabled  = settings.getBoolean("m_bTestKindFuS", true);
			kindLisenEnabled  = settings.getBoolean("m_bTestKindLisen", true);
		}
		
		// Returns before the speech engine and timer are created, so onDestroy finds them null.
		if (DataManager.getInstance().isQuizEmpty()) {
			finish();
			return;
		}
		
		// onInit is called back later with the engine status.
		tts = new TextToSpeech(getApplicationContext(), this);
		
		loadNextQuestion();
		showQuestion();
		
        Button btBack2Main = (Button) findViewById(R.id.BtnBack2Main);
        btBack2Main.setOnClickListener(new QuitClickListener(this));
        
        Button btNext = (Button) findViewById(R.id.BtnCrow);
        btNext.setOnClickListener(new SkipClickListener(this));

        try {
		    /*
	         * Create an ad.
	         */
	        adView = new AdView(this);
	        
	        LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutAdmob);
	        if (adView != null && layout != null) {
	        	adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	        	adView.setAdSize(AdSize.BANNER);

		        // Add the AdView to the view hierarchy. The view will have no size until the ad is loaded.
		        layout.addView(adView);

		        // Start loading the ad in the background.
		        adView.loadAd(new AdRequest.Builder().build());
	        }
        } 
        catch (NullPointerException e) {	        	
        }
        
        // onResume also calls this; the null checks in startTimerOrThread stop a second timer
        // starting.
        startTimerOrThread();
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		MenuItem mi = menu.add(0, 0, 0, getString(R.string.setting));
	    mi.setIcon(R.drawable.preference);

		mi = menu.add(0, 1, 0, getString(R.string.about));
		mi.setIcon(R.drawable.about);

		return true;
	}
	
	/**
	 * Stops the timer or thread, then releases the ad and the speech engine before the superclass
	 * call.
	 */
	@Override
	public void onDestroy() {
		stopTimerOrThread();        
		
		if(adView != null) {
			adView.destroy();
			adView = null;
		}
				
		if(tts!=null) {
			tts.stop();
			tts.shutdown();
			tts = null;
		}
		
		super.onDestroy();
	}
		
    @Override
    public void onInit(int status) {
 
        // Sets US English; missing or unsupported language data and a failed start are only
        // logged.
        if (status == TextToSpeech.SUCCESS && tts != null) {
            int result = tts.setLanguage(Locale.US);
 
            if (result == TextToSpeech.LANG_MISSING_DATA
                    ||result == TextToSpeech.LANG_NOT_SUPPORTED)
            {
                Log.e("MyLog", "Language is not available.");
            }
        } 
        else {
            Log.e("MyLog", "Could not initialize TextToSpeech.");
        }
 
    }
    
	@Override
    public boolean onKeyDown ( int iKeyCode, KeyEvent event )
    {
        // Back clears the quiz state before finishing and consumes the key.
        switch ( iKeyCode )
        {
            /* BACK button. */
            case KeyEvent.KEYCODE_BACK:
            	DataManager.getInstance().reset();
            	finish();
                return true;
        }
 
        return super.onKeyDown( iKeyCode, event );
    }
    
	@Override	
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Ids 0 and 1 match the items added in onCreateOptionsMenu.
		switch (item.getItemId()) {
			case 0:	{
				Intent intent = new Intent(this, SettingActivity.class);				
				startActivity(intent);
			}
			break;			
			case 1:
				AppUtils.showAbout(this);
				break;			
			default:
				return super.onMenuItemSelected(featureId, item);
		}
			
		return true;
	}

	@Override
	public void onPause() {
		// The timer is stopped on pause and started again by onResume.
		stopTimerOrThread();		
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
        startTimerOrThread();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void openOptionsMenu() {
	    Configuration config = getResources().getConfiguration();
	    // On screens larger than large, screenLayout reads as large only while the menu opens,
	    // then the old value is restored.
	    if((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >
	         Configuration.SCREENLAYOUT_SIZE_LARGE) {
	        int originalScreenLayout = config.screenLayout;
	        
	        config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
	        
	        super.openOptionsMenu();
	        config.screenLayout = originalScreenLayout;
	    } else {
	        super.openOptionsMenu();
	    }
	}
}
