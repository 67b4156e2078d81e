/*
 * Shows the learning history as a six-column grid, with a summary line of answered, right and
 * wrong counts and the total score, all read from the shared ScoreManager after onCreate loads it.
 * The font size comes from the "english_slang" preferences. onResume compares it with the last
 * size and rebuilds the texts and the grid when it changed. The activity also has a settings and
 * about menu, and an ad banner whose lifecycle follows the activity's.
 */
package com.syroria;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class learningRecord extends Activity {
	
	GridView gridView = null;
	RecordAdapter adapter = null;
	private AdView adView = null;
	/**
	 * Starts at 3 and is replaced by the stored preference in onCreate, before any view uses it.
	 */
	private float fontSize = 3;

	/**
	 * When true, onStop saves ScoreManager's scores; this class never sets it.
	 */
	boolean shouldSave = false;
	

	/**
	 * Flattens the history into a row-major string array for the six-column grid. Row one holds
	 * the header, and each later row holds one record, newest first. For example, 2 records give
	 * (2+1)*6 = 18 cells, and the newest record fills cells 6 to 11.
	 */
	final RecordAdapter buildAdapter()
	{
		String strItems[] = null;
		
		ArrayList<HistoryRecord> list = (ArrayList<HistoryRecord>)(ScoreManager.getInstance().getHistory());
		strItems = new String[ (list.size()+1) * 6 ];
		strItems[0] = getString(R.string.test_date);
		strItems[1] = getString(R.string.test_time);
		strItems[2] = getString(R.string.test_period);
		strItems[3] = getString(R.string.test_items);
		strItems[4] = getString(R.string.test_right);
		strItems[5] = getString(R.string.test_score);
		// linarIdx counts the cells written after the header and grows by 6 per record, so the
		// reverse walk over idx places the newest record first.
		for ( int idx = list.size()-1, linarIdx=0 ; idx >= 0  ; --idx ) // Get Latest record first.
		{
			HistoryRecord rec = list.get(idx);
			Date dt = new Date(rec.getStartTime());
			strItems[6+(linarIdx++)] = (new SimpleDateFormat("MM/dd", Locale.US)).format(dt);
			// Formats the same instant as the date cell, so both cells describe one start time.
			strItems[6+(linarIdx++)] = (new SimpleDateFormat("HH:mm", Locale.US)).format(dt.getTime());
			// The duration in milliseconds is shown as whole minutes and seconds, so 65 minutes and
			// 5 seconds show "65:05".
			strItems[6+(linarIdx++)] = String.format(Locale.US, "%02d:%02d", rec.getDuration() / 60000, rec.getDuration() / 1000 % 60);
			strItems[6+(linarIdx++)] = String.valueOf(rec.getItemCount());
			// The count cell reads correct/wrong, and the score cell is correct minus wrong. So 7
			// right and 3 wrong show "7/3" and score 4, and more wrong than right gives a negative
			// score.
			strItems[6+(linarIdx++)] = String.valueOf(rec.getCorrectCount()) + "/" + String.valueOf(rec.getWrongCount());
			strItems[6+(linarIdx++)] = String.valueOf(rec.getCorrectCount()-rec.getWrongCount());
		}
		
		return new RecordAdapter(this, this, android.R.layout.simple_list_item_1, strItems, fontSize);
	}

	@SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {        
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, otherwise Android rejects the
        // feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.learning_record);
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);        
        
        // Scores are loaded before the summary text and the grid read them.
        ScoreManager.getInstance().load(this);

        // 讀取 font size
        SharedPreferences sharedPref = getSharedPreferences("english_slang", Context.MODE_PRIVATE);
        
		if (sharedPref != null)
		{
			float c = getResources().getDimension(R.dimen.text_size_info); 
			// The preference is stored as an int. When it is missing, the text_size_info
			// dimension, which is in pixels, is truncated to an int and used instead.
			fontSize = sharedPref.getInt("font_size", (int) c);
		}
        		
		View mainView = findViewById(R.id.learncontainer);

		GradientDrawable shape_normal = new GradientDrawable(Orientation.TOP_BOTTOM, 
    			new int[] { 0xFFFFDB9D ,0xFF38C3FE  } );
	
		shape_normal.setCornerRadius(0);

		@SuppressWarnings("deprecation")
		int sdk = android.os.Build.VERSION.SDK_INT;
    	// setBackground exists only from API 16 (JELLY_BEAN), so older devices use the deprecated
    	// setBackgroundDrawable.
    	if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
    		mainView.setBackgroundDrawable(shape_normal);
    	} else {
    		mainView.setBackground(shape_normal);
    	}
    	
    	Button btnOptions = (Button) findViewById(R.id.optionmenu_shortcut);

    	// The options shortcut is optional in the layout. The buttons below are not checked for
    	// null.
    	if (btnOptions != null) btnOptions.setOnClickListener(new OpenMenuClickListener(this)); 

    	Button btnBack2Main = (Button) findViewById(R.id.BtnBack2Main);
    	
    	btnBack2Main.setOnClickListener(new FinishClickListener(this));
    
        Button btnClearRecord = (Button) findViewById(R.id.btnClearRecord);
    	btnClearRecord.setOnClickListener(new ClearRecordClickListener(this));
    		
        TextView info = ( (TextView) findViewById(R.id.ItemTitle) );
        info.setTextSize(fontSize + 2);
        
        // The right count is derived as answered minus wrong, so 20 answered with 5 wrong shows 15
        // right.
        String strSummaryScore = getString(R.string.match_head) 
				+ String.valueOf(ScoreManager.getInstance().answeredCount)
				+ getString(R.string.test_title3)
				+ String.valueOf(ScoreManager.getInstance().answeredCount - ScoreManager.getInstance().wrongCount )
				+ getString(R.string.test_title4)
				+ String.valueOf(ScoreManager.getInstance().wrongCount)
				+ getString(R.string.test_title5)
				+ String.valueOf(ScoreManager.getInstance().totalScore);
        
        info = ( (TextView) findViewById(R.id.SummaryScore2) );
        info.setText(strSummaryScore);
        info.setTextSize(fontSize + 2);
        
        gridView = (GridView)findViewById(R.id.gridView);
        adapter = buildAdapter();
        
        if ( (gridView != null) && (adapter != null) )
        {
        	// The six columns match the six cells buildAdapter writes per row.
        	gridView.setNumColumns(6);
        	gridView.setAdapter(adapter);
        }
        
        // Admob        
		try
		{
			adView = new AdView(this);
			LinearLayout mainLayout = (LinearLayout)findViewById(R.id.linearLayoutAdmob);
			
			if ( (adView != null) && (mainLayout != null) )
			{
				adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
				adView.setAdSize(AdSize.BANNER);
				mainLayout.addView(adView);
		
				adView.loadAd(new AdRequest.Builder().build());
			}
		}
		catch (NullPointerException e)
		{
		}
    }

	@Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
    	super.onCreateOptionsMenu(menu);
    	MenuItem item = null;
    	
    	// Item ids 0 and 1 are the ones onMenuItemSelected switches on.
    	item = menu.add(
    			Menu.NONE, // group
    			0, // id
    			0, // order
    			getString(R.string.setting) 
    	);
    	item.setIcon(R.drawable.preference);
    	        
    	item = menu.add(Menu.NONE, 1, 0, getString(R.string.about) );
    	item.setIcon(R.drawable.about);
    	
    	return true;
    }
	
	@Override
	public void onDestroy() 
	{
		// The banner is destroyed and the reference cleared, so onPause and onResume skip it after
		// this.
		if (adView != null) 
		{
			adView.destroy();
			adView = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    // Back finishes the activity and returns true to consume the key. Every other key goes to
	    // the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK) 
	    {
	    	finish();
	        return (true);
	    }

	    return (super.onKeyDown(keyCode, event));
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) 
	{
    	switch (item.getItemId()) 
    	{
    	case 0: // SETTING menu
    		Intent settingIntent = new Intent(this,SettingActivity.class);
    		startActivity(settingIntent);
    		break;
    	case 1:
    		AppUtils.showAbout(this);
    		break;
    	default:
    		// Ids other than 0 and 1 go to the default handling, and its result is returned.
    		return super.onMenuItemSelected(featureId, item);
    	}

    	return true;
	}

	@Override
	public void onPause() 
	{
		if (adView != null) 
		{
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() 
	{
		super.onResume();
		// The banner is paused and resumed together with the activity.
		if (adView != null) 
		{
			adView.resume();
		}
	
		// Any failure reading the preference keeps the previous font size. When the size changed
		// in settings, the grid and the texts are rebuilt at the new size on return.
		try
		{
			SharedPreferences sharedPref = getSharedPreferences("english_slang", Context.MODE_PRIVATE);
			float c = getResources().getDimension(R.dimen.text_size_info);
			float oldSize = fontSize;
			fontSize = sharedPref.getInt("font_size", (int) c);
			// A stored int converted to float compares exactly with the previous value, so an
			// unchanged setting skips the rebuild.
			if (fontSize != oldSize)
			{
				((TextView) findViewById(R.id.ItemTitle)).setTextSize(fontSize + 2);
				((TextView) findViewById(R.id.SummaryScore2)).setTextSize(fontSize + 2);
				// The new adapter is stored in the field as well, so the field and the grid stay
				// on the same adapter.
				if (gridView != null) gridView.setAdapter(adapter = buildAdapter());
			}
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void onStop() 
	{
		// Saving in onStop also covers the case where the activity is left without being
		// destroyed.
		if (shouldSave) ScoreManager.getInstance().saveScores();

		super.onStop();
	}

	/**
	 * On screens larger than "large", the menu is opened while the
	 * configuration temporarily reports a large screen layout.
	 */
	@Override
    public void openOptionsMenu() 
    {
	    Configuration config = getResources().getConfiguration();
	    
	    // The size bits grow from small to xlarge, so only xlarge screens take this branch.
	    if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) 
	    {
	        int originalScreenLayout = config.screenLayout;
	        config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
	        super.openOptionsMenu();
	        // The real layout is restored right after the menu call, including when
	        // super.openOptionsMenu returns normally.
	        config.screenLayout = originalScreenLayout;
	    } 
	    else 
	    {
	        super.openOptionsMenu();
	    }
	}
}
