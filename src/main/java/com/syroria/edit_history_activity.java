/*
 * Shows the DataManager records in a full-screen list through EditHistoryAdapter, with a
 * select-all checkbox, back button, settings and about menu, banner ad and gradient background.
 * ScoreManager is loaded in onCreate, rebound to this screen in onResume and saved in onStop, so
 * scores are written each time the screen leaves view. The font size is read in onCreate and again
 * in onResume, so a value changed while the screen was away is picked up, and the adapter is told
 * to redraw. The ad view follows the lifecycle through pause, resume and destroy.
 */
package com.syroria;

import android.content.Context;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Screen listing DataManager records through EditHistoryAdapter, titled with clear_selwrongrec;
 * text size comes from the "english_slang" preferences.
 */
public class edit_history_activity  extends Activity {
	private AdView adView = null;
	/**
	 * Replaced in onCreate and onResume by the "font_size" preference or, when that is absent, the
	 * text_size_info dimension truncated to an int.
	 */
	float fontSize = 3.0f;
	EditHistoryAdapter adapter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// RESULT_CANCELED with the starting intent is set first, so every way of closing returns it
		// unless something later replaces it.
		setResult(RESULT_CANCELED, getIntent());
		
		//first init the activity
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature above must run before content is set, or Android throws.
		setContentView(R.layout.edit_history);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Keeps the soft keyboard hidden when the screen opens, since it has no text entry to
		// focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		//Load score manager first.
		ScoreManager.getInstance().load(this);
		
		//set font size
		SharedPreferences prefs = getSharedPreferences("english_slang", Context.MODE_PRIVATE);
		if(prefs != null){
			fontSize = prefs.getInt("font_size", (int)getResources().getDimension(R.dimen.text_size_info));
		}
		
		//configure title bar
		TextView tvTitle = (TextView)findViewById(R.id.ItemTitle);
		// The title is drawn two units larger than the stored font size.
		tvTitle.setTextSize(fontSize+2);
		tvTitle.setText(R.string.clear_selwrongrec);
		
		
		Button backButton = (Button)findViewById(R.id.BtnBack2Main6);
		// The back button is optional in the layout; without it, the back key still closes the
		// screen.
		if(backButton != null)
			backButton.setOnClickListener(new CloseActivityListener(this));
		
		//Set functions for select all button
		CheckBox btnAll = (CheckBox)findViewById(R.id.btnSelectAll);
		// The select-all checkbox is given a ChecksChangedListener built on this activity.
		btnAll.setOnCheckedChangeListener(new ChecksChangedListener(this));
		
		ListView listView = (ListView)findViewById(R.id.list6);
		listView.setFastScrollEnabled(true);
		// The adapter is built over DataManager's current list, and this activity is passed as
		// both of its first two arguments.
		adapter = new EditHistoryAdapter(this, this, DataManager.getInstance().getList());
		if(adapter != null)
			listView.setAdapter(adapter);
		
		
		// Create the adView.
		try{
			// Any NullPointerException while building the banner is caught, so the screen still
			// opens without an ad.
			adView = new AdView(this);
			LinearLayout rootLayout = (LinearLayout) findViewById(R.id.linearLayoutAdmob8);
		    if (adView != null && rootLayout != null) {
		      adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		      adView.setAdSize(AdSize.BANNER);
		      rootLayout.addView(adView);
		      AdRequest adRequest = new AdRequest.Builder().build();

		      adView.loadAd(adRequest);
		    }
		}catch(NullPointerException e){}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		// Item ids 0 and 1 are the two cases handled in onMenuItemSelected.
		MenuItem item0 = menu.add(0, 0, 0, this.getString(R.string.setting));
		item0.setIcon(R.drawable.preference);
		MenuItem item1 = menu.add(0, 1, 0, this.getString(R.string.about));
		item1.setIcon(R.drawable.about);
		return true;
	}
	
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
		super.onDestroy();
	}
		  
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean ret = false;
		switch(keyCode){
		// Back always finishes the screen and reports the key as handled, so the caller gets the
		// RESULT_CANCELED set in onCreate.
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
		}
		
		return ret;
	}
	
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			Intent intent = new Intent(this,SettingActivity.class);
			this.startActivity(intent);
			return true;
		case 1:
			AppUtils.showAbout(this);
			return true;
		}
		
		// Ids other than 0 and 1 go to default handling.
		return super.onMenuItemSelected(featureId, item);
	}
	
	@Override
	public void onPause(){
		adView.pause();
		super.onPause();
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onResume(){
		super.onResume();
		adView.resume();
		// Rebinds the shared ScoreManager to this screen each time it returns to the front.
		ScoreManager.getInstance().setActivity(this);
		SharedPreferences prefs = getSharedPreferences("english_slang", Context.MODE_PRIVATE);
		// Reloaded here so a font size changed while the screen was away takes effect.
		fontSize = prefs.getInt("font_size", (int)getResources().getDimension(R.dimen.text_size_info));
		
		// Redraws the list so its rows reflect any data changed while the screen was away.
		if(adapter != null)
			adapter.notifyDataSetChanged();
		
		//Set background with gradient drawable
		try{
			//set background gradient
			View v = findViewById(R.id.drivecontainer);
			// The gradient runs from colors[0] at the top to colors[1] at the bottom, with square
			// corners.
			int colors[] = new int[2];
			colors[0] = 0xffffdb9d;
			colors[1] = 0xff38c3fe;
			GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
			g.setCornerRadius(0f);
			// setBackground exists from API 16, Jelly Bean; older versions fall back to
			// setBackgroundDrawable.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				v.setBackground(g);
			else
				v.setBackgroundDrawable(g);
		}catch(Exception e){}
	}
	
	@Override
	public void onStop(){
		// Scores are saved each time the screen stops, before the base class handles the stop.
		ScoreManager.getInstance().saveScores();
		super.onStop();
	}
	
	@Override
	public void openOptionsMenu() { // report a large screen while opening so the menu shows on xlarge screens
		Configuration config = getResources().getConfiguration();
		// Only sizes above LARGE, that is extra-large screens, take this branch; the whole
		// screenLayout value is swapped and then restored right after the menu call.
		if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
			int originalScreenLayout = config.screenLayout;
			config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
			super.openOptionsMenu();
			config.screenLayout = originalScreenLayout;
		} else {
			super.openOptionsMenu();
		}
	}
}
