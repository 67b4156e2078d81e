/*
 * Shows one word list: either a plain category, or one of three filtered lists (marked words,
 * incorrect answers, wrong recognitions) chosen by a reserved name in the intent's HashObject map.
 * onCreate sets the search mode on the shared DataManager and quits early if that list is empty,
 * except for the marked list. Otherwise it sorts the list, hands it to an ItemListAdapter and
 * scrolls back to the row saved under the reserved name. onResume reapplies preferences through
 * loadSettings, which needs the adapter built in onCreate, and onPause stores the first visible
 * row again. The options menu adds clearing items that fit the open list, most behind a
 * confirmation dialog, plus sorting and settings.
 */
package com.syroria;

import android.content.Context;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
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
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;

/**
 * Displays a sorted, scrollable list of selected english slang words, accompanied by their Chinese counterparts.
 */

public class explain_activity extends Activity {

	/**
	 * Created in onCreate only when a title was resolved, yet loadSettings uses it without a null
	 * check.
	 */
	ItemListAdapter wordAdapter = null;
	ListView listView = null;
	private AdView adView = null;
	/**
	 * Text size read from font_size; the list title uses this value plus 2.
	 */
	private float fontSize = 3;
	/**
	 * Row to scroll to, read from the preference named by itemKey; a negative stored value becomes
	 * 0.
	 */
	private int savedPosition = 0;
	/**
	 * At most one of these three flags is set, matching the reserved list that was opened; none is
	 * set for a plain category.
	 */
	private boolean markOnly = false;
	private boolean wrongRecOnly = false;
	private boolean incorrectOnly = false;
	/**
	 * Holds the reserved item name for filtered lists and serves as the preference key for their
	 * scroll position. It is null for plain categories, which turns off saving and restoring that
	 * position.
	 */
	private String itemKey = null;
	private String itemTitle = null; 
	private String itemInfo = null;
	/**
	 * With the default 2 the reset-display menu item is hidden, as onPrepareOptionsMenu shows.
	 */
	int dispMethod = 2;
	/**
	 * While true, the sort menu item does nothing.
	 */
	boolean busy = false;
	/**
	 * Sort key handed to DataManager.sortBy, read from sort_by_Id.
	 */
	int sortOrder = 0;

	/**
	 * Reapplies stored preferences to the adapter and play button. It runs on every onResume, so
	 * values changed while paused, such as on the settings screen this activity opens, take effect
	 * on return. It requires wordAdapter to exist.
	 */
	private void loadSettings() {

		// Load Activity settings --
		SharedPreferences prefs = getSharedPreferences("english_slang", Context.MODE_PRIVATE);

		fontSize = prefs.getInt("font_size",(int) getResources().getDimension(R.dimen.text_size_info));
		dispMethod = prefs.getInt("disp_method", 2);

		wordAdapter.setDisplayMethod(dispMethod, false);

		boolean useWebSpeak = prefs.getBoolean("UseWebSpeak", true);
		// Connectivity is checked again on each call, so the play button follows the current
		// network state.
		boolean isNetworkConnected = AppUtils.isNetworkConnected(this);

		wordAdapter.setOptions(useWebSpeak, prefs.getBoolean("tts_bLanguageUK", false), 
				prefs.getBoolean("web_chinese_snd", true), isNetworkConnected);
		wordAdapter.setShowNumber(prefs.getBoolean("m_bDispNumber", true), false); // display the number of each item
		wordAdapter.setTextSize(fontSize, true);

		Button btnPlay = (Button) findViewById(R.id.btnPlaySpeech);

		if(btnPlay != null) {
			// The play button shows when local TTS is available, or when the device is online
			// and web speech is chosen (&& binds tighter than ||).
			if(DataManager.getInstance().ttsAvailable || isNetworkConnected && useWebSpeak)
				btnPlay.setVisibility(View.VISIBLE);
			else
				btnPlay.setVisibility(View.GONE);
		}            
	}
	
    /**
     * Restores a star checkbox from preference key, checked by default, and writes each later
     * toggle back under the same key. A null box is ignored, and null prefs leave the box's
     * current state.
     */
    private void bindStarCheckBox(CheckBox star, String key, SharedPreferences prefs) {
        
        if(star != null) {
            
            if(prefs != null)
                star.setChecked(prefs.getBoolean(key, true));
            
            star.setOnCheckedChangeListener(new PreferenceToggleListener(this, prefs, key));
        }
    }
    
    /**
     * Packs the five star checkboxes into a bit mask, star1 as 1 up to star5 as 16; a missing or
     * unchecked box adds nothing. Example: stars 1 and 3 checked give 1 | 4 = 5.
     */
    final int getStarMask() {
        
        int s = 0;
        
        CheckBox star = (CheckBox) findViewById(R.id.btnStar1);
        
        if(star != null && star.isChecked())
            s |= 1;
         
        star = (CheckBox) findViewById(R.id.btnStar2);
        
        if(star != null && star.isChecked())
            s |= 2;
        
        star = (CheckBox) findViewById(R.id.btnStar3);
        
        if(star != null && star.isChecked())
            s |= 4;
        
        star = (CheckBox) findViewById(R.id.btnStar4);
        
        if(star != null && star.isChecked())
            s |= 8;
        
        star = (CheckBox) findViewById(R.id.btnStar5);
        
        if(star != null && star.isChecked())
            s |= 16;
        
        return s;
    }
    
	// Called when the activity is first created.
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
	    // Window features must be requested before setContentView, which would otherwise make this
	    // call throw; the full-screen flags can follow it.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.explain_word);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        ScoreManager tracker = ScoreManager.getInstance();
        
        tracker.load(this);
        

		final SharedPreferences prefs = getSharedPreferences("english_slang", Context.MODE_PRIVATE);
		Intent explainIntent = getIntent(); 
		// The caller passes a map under HashObject; without it no list is built and only the
		// buttons and banner are set up.
		@SuppressWarnings("unchecked")
		HashMap<String, String> wordMapData = (HashMap<String, String>)explainIntent.getSerializableExtra("HashObject"); 

		SearchMode searchMode = SearchMode.eAny;
		 
		if(wordMapData != null) {

			// ItemName must be present, because it is compared against the three reserved names
			// below.
			itemKey = wordMapData.get("ItemName");
			itemInfo = wordMapData.get("ItemInfo");

			if(itemKey.equals("Mark_Only")) { 
                        
                // The marked list shows its title text only in landscape; portrait gets an empty
                // title.
                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    itemTitle = getString(R.string.mark_only);
                else
                    itemTitle = "";

                itemInfo = null;
                markOnly = true;

                TableRow starBar = (TableRow) findViewById(R.id.btnStarBar);

                if(starBar != null) {
                    starBar.setVisibility(View.VISIBLE);
                    
                    CheckBox star = (CheckBox) findViewById(R.id.btnStar1);  
                    bindStarCheckBox(star, "btnStar1", prefs);
                    
                    star = (CheckBox) findViewById(R.id.btnStar2);  
                    bindStarCheckBox(star, "btnStar2", prefs);
                    
                    star = (CheckBox) findViewById(R.id.btnStar3);  
                    bindStarCheckBox(star, "btnStar3", prefs);

                    star = (CheckBox) findViewById(R.id.btnStar4);  
                    bindStarCheckBox(star, "btnStar4", prefs);

                    star = (CheckBox) findViewById(R.id.btnStar5);  
                    bindStarCheckBox(star, "btnStar5", prefs);
                }

                // Runs after every box has been restored from preferences, so the filter matches
                // what the star bar shows.
                DataManager.getInstance().setMarkFilter(getStarMask());

				searchMode = SearchMode.eMarkOnly;

			} else if(itemKey.equals("IncorrectAnswer")) { 
                        
                itemTitle = getString(R.string.incorrect_word);
                itemInfo = null;
                incorrectOnly = true;
                searchMode = SearchMode.eIncorrect;

			} else if(itemKey.equals("WrongRecAnswer")) { 
							
	            itemTitle = getString(R.string.wrong_rec_word);
	            itemInfo = null;
	            wrongRecOnly = true;
	            searchMode = SearchMode.eWrongRec;

			} else {
                // Plain category: its name becomes the title and itemKey is cleared, so no scroll
                // position is saved or restored for it.
                itemTitle = itemKey;
                itemKey = null;
			}
			
			DataManager.getInstance().setSearchMode(searchMode);
			
			// When the chosen list is empty, the incorrect and wrong-rec lists show a notice and
			// close, plain categories close silently, and the marked list stays open with a longer
			// hint so stars can be picked.
			if(DataManager.getInstance().isEmpty()) {
				
				if(incorrectOnly || wrongRecOnly) {
					
					Toast toast = Toast.makeText(getApplicationContext(), 
							R.string.unfound_incorrect_data, 
							Toast.LENGTH_SHORT); 

					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
				
				if(!markOnly) {
					finish(); 
					// finish only takes effect after onCreate returns, so this return is what
					// skips the rest of the view setup.
					return;
				} else {

					Toast toast = Toast.makeText(getApplicationContext(), 
							R.string.pre_select_mark, 
							Toast.LENGTH_LONG); 

					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
			}
		}

		if(prefs != null) {

			fontSize = prefs.getInt("font_size",(int) getResources().getDimension(R.dimen.text_size_info));
			dispMethod = prefs.getInt("disp_method", 2);
			sortOrder = prefs.getInt("sort_by_Id", 0);
			
			if(itemKey != null) {

				// onPause writes this value under the same key when the activity leaves the
				// foreground.
				savedPosition = prefs.getInt(itemKey, 0); 
				
				if (savedPosition < 0) 
					savedPosition = 0;
			}
		}

		Button opt = (Button) findViewById(R.id.optionmenu_shortcut); 

		if(opt != null)
			opt.setOnClickListener((new OpenOptionsMenuListener(this)));

		Button btnExit = (Button) findViewById(R.id.BtnBack2Main); 

		if(btnExit != null)
			btnExit.setOnClickListener((new CloseExplainListener(this)));

		// Made visible here without conditions; loadSettings, run from onResume right after,
		// decides its final visibility.
		Button btnPlaySound = (Button) findViewById(R.id.btnPlaySpeech);

		if(btnPlaySound != null) {
            btnPlaySound.setVisibility(View.VISIBLE);
            btnPlaySound.setOnClickListener(new OpenSpeechDictionaryListener(this)); 
        }
		
		// The three entries, tagged first, second and both, are shown by the display-method
		// button, and DisplayMethodSelectedListener receives the choice.
		DisplayItem mnuitem1 = new DisplayItem(getString(R.string.dispShowEn), "first");
		DisplayItem mnuitem2 = new DisplayItem(getString(R.string.dispShowCh), "second");
		DisplayItem mnuitem3 = new DisplayItem(getString(R.string.dispShowBoth), "both");
		
		QuickAction mAction = new QuickAction(this, true);


		mAction.addActionItem(mnuitem1);
		mAction.addActionItem(mnuitem2);
		mAction.addActionItem(mnuitem3);
		
		mAction.setListener(new DisplayMethodSelectedListener(this));

		
		Button dispMthd = (Button) findViewById(R.id.btnDispMethod);

		if(dispMthd != null) 
			dispMthd.setOnClickListener(new ViewClickDelegate(this, mAction)); 

		Button btnTest = (Button) findViewById(R.id.btnTest);

		if(btnTest != null) 
			btnTest.setOnClickListener(new TestMethodPickerListener(this));

		TextView txtInfo = (TextView) findViewById(R.id.ItemInfo);

		if(txtInfo != null) {

			// Only plain categories can show info text, because the reserved lists cleared
			// itemInfo; with no info the view is hidden.
			if(itemInfo != null) {
                
                txtInfo.setText(itemInfo);
                txtInfo.setTextSize(fontSize);
            }
            else
                txtInfo.setVisibility(View.GONE);
        }

		// itemTitle is null only when the HashObject extra was absent, since every branch above
		// sets it; in that case no list or adapter is created.
		if(itemTitle != null) {
            
			TextView txtView = (TextView) findViewById(R.id.ItemName);
			txtView.setText(itemTitle);
			txtView.setTextSize(fontSize + 2);

			listView = (ListView) findViewById(R.id.list);
			
			listView.setOnScrollListener(new FastScrollListener(this));
			
			// Sorting happens before getList, so the adapter starts with rows in the stored order.
			DataManager.getInstance().sortBy(sortOrder);
			
			wordAdapter = new ItemListAdapter(this, DataManager.getInstance().getList(), fontSize, true);

			if (listView != null && wordAdapter != null) {

				wordAdapter.setDisplayMethod(dispMethod, false);
				
				wordAdapter.setShowNumber(prefs.getBoolean("m_bDispNumber", true), false); // display the number of each item
				
				listView.setAdapter(wordAdapter); 

				// Scrolls back to the row saved for this reserved list, or to 0 for plain
				// categories.
				AppUtils.ensureVisible(listView, savedPosition);
			}
		}
 
		// The banner is added to linearLayoutAdmob and asked to load; a NullPointerException
		// during setup is caught, so the screen still opens without an ad.
		try {
            
            adView = new AdView(this);
            LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutAdmob);
            
            if(adView != null && layout != null) {
                
                adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                adView.setAdSize(AdSize.BANNER); 
                
                layout.addView(adView);
                
                // Initiate a generic request to load it with an ad 
                adView.loadAd(new AdRequest.Builder().build()); 
            }

		} catch (NullPointerException npe) {
		}
		
		
	}
	
	/**
	 * Item ids 0 to 8 match the cases in onMenuItemSelected. The marked list adds ids 0 and 1, the
	 * wrong-rec list adds 4 and 5, and every list gets 6, 8, 7, 3 and 2; with equal order values
	 * they appear in the order added.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);

		int order = Menu.NONE;
		
		if(markOnly) {
			
			MenuItem mark = menu.add(0, 0, order, getString(R.string.clear_selmark));
			mark.setIcon(R.drawable.clear_selstar);

			mark = menu.add(0, 1, order, getString(R.string.clear_mark));
			mark.setIcon(R.drawable.clear_allstars);
		}
		
		if(wrongRecOnly) {
            
            MenuItem mark = menu.add(2, 4, order, getString(R.string.clear_selwrongrec));
            mark.setIcon(R.drawable.erase_data);
            
            mark = menu.add(2, 5, order, getString(R.string.clear_wrongrecs));
            mark.setIcon(R.drawable.eraser);
        }
		
		MenuItem mark = menu.add(3, 6, order, getString(R.string.clear_wordscore));
        mark.setIcon(R.drawable.clear_score);
        
        // Id 8 is always added, which is what lets onPrepareOptionsMenu look it up without a null
        // check.
        mark = menu.add(3, 8, order, getString(R.string.clear_dispShow));
        mark.setIcon(R.drawable.clear_cover);
		
        mark = menu.add(0, 7, order, getString(R.string.voiceSetting1));
        mark.setIcon(R.drawable.speech);

		mark = menu.add(0, 3, order, getString(R.string.sorting));
		mark.setIcon(R.drawable.grabber);

		mark = menu.add(0, 2, order, getString(R.string.setting));
		mark.setIcon(R.drawable.preference);

		return true;
	}

	/**
	 * Releases the banner and the adapter's speech before the base call, then nulls both fields.
	 */
	@Override 
	public void onDestroy() { 

		if (adView != null){
			adView.destroy();
			adView = null;
		}

		if(wordAdapter != null) {
			wordAdapter.shutdownSpeech();
			wordAdapter = null;
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean returnValue;

		switch (keyCode) {

		// Back finishes the activity directly and reports the key as handled.
		case KeyEvent.KEYCODE_BACK: {
			finish(); 
			returnValue = true;
			break;
		}
		default: {
			returnValue = super.onKeyDown(keyCode, event);
			break;
		}
		}

		return returnValue;
	}


	/**
	 * Cases 0, 1, 5, 6 and 8 ask for confirmation in a dialog whose listeners do the work; 2 and 4
	 * open other screens, 3 offers sorting and 7 opens the system sound settings. Unknown ids go
	 * to the base class.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		boolean menuItemSelected = true;

		switch (item.getItemId()) {
		
		case 0: {

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

			alertDialog.setTitle("Confirm Delete...");
			alertDialog.setMessage(R.string.confirm_delete_1);
			alertDialog.setIcon(R.drawable.clear_selstar);
			alertDialog.setPositiveButton("YES", new MarkOnlyConfirmListener(this));

			// Setting Negative "NO" Button
			alertDialog.setNegativeButton("NO", new CancelDialogListener(this));

			alertDialog.show(); 
			
			break;
		}
		case 1: {

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

			alertDialog.setTitle("Confirm Delete...");
			alertDialog.setMessage(R.string.confirm_delete_2);
			alertDialog.setIcon(R.drawable.clear_allstars);
			alertDialog.setPositiveButton("YES", new ClearAllMarksConfirmListener(this));

			// Setting Negative "NO" Button
			alertDialog.setNegativeButton("NO", new ClearAllMarksCancelListener(this));

			alertDialog.show(); 

			break;
		}
		case 2: {

			Intent intent = new Intent(this, SettingActivity.class);

			startActivity(intent);


			break;
		}
		case 3: {

			// Sorting is offered only when the current list has rows and busy is false; otherwise
			// the click is still reported as handled.
			if(!DataManager.getInstance().isEmpty() && !busy) {
				 
				AlertDialog.Builder builder = new AlertDialog.Builder(this);

				builder.setTitle(R.string.sorting_word);
				builder.setIcon(R.drawable.sorting);
				builder.setItems(R.array.sorting_array, new SortOrderDialogListener(this));

				builder.show();
			}

			break;
		}
		case 4: {

			Intent intent = new Intent(this, edit_history_activity.class);

			startActivity(intent);


			break;
		}
		case 5: {

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

			alertDialog.setTitle("Confirm Delete...");
			// The message is two resource strings followed by a closing quote and a question mark.
			alertDialog.setMessage(this.getString(R.string.confirm_delete_item1) + 
					this.getString(R.string.wrong_rec_word) + 
					"\"?");
			alertDialog.setIcon(R.drawable.eraser);
			alertDialog.setPositiveButton("YES", new ClearWrongRecordsConfirmListener(this));

			// Setting Negative "NO" Button
			alertDialog.setNegativeButton("NO", new ResetCancelListener(this));

			alertDialog.show(); 

			break;
		}
		case 6: {

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

			alertDialog.setTitle("Confirm Clear...");
			alertDialog.setMessage(R.string.confirm_clear_score);
			alertDialog.setIcon(R.drawable.clear_score);
			alertDialog.setPositiveButton("YES", new ClearScoresConfirmListener(this));

			// Setting Negative "NO" Button
			alertDialog.setNegativeButton("NO", new ClearCancelListener(this));

			alertDialog.show(); 

			break;
		}

		case 7: {
			// Any failure to start the system sound settings, such as no activity handling the
			// action, is printed and otherwise ignored.
			try {
				Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
				// set the flag to start a new activity 
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch(Exception e) { 
				e.printStackTrace(); 
			}
			break;
		}
		case 8: {

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

			alertDialog.setTitle("Confirm Cover...");
			alertDialog.setMessage(R.string.confirm_clear_cover);
			alertDialog.setIcon(R.drawable.clear_cover);
			alertDialog.setPositiveButton("YES", new ResetDisplayConfirmListener(this));

			// Setting Negative "NO" Button
			alertDialog.setNegativeButton("NO", new ResetDisplayCancelListener(this));

			alertDialog.show(); 

			break;
		}
		default: {
			menuItemSelected = super.onMenuItemSelected(featureId, item);
			break;
		}
		}

		return menuItemSelected;
	}

	@Override
	public void onPause() {

		// itemKey is non-null only for the reserved lists, which set listView in onCreate; the
		// first visible row is committed here so onCreate can restore it next time.
		if(itemKey != null) {

			SharedPreferences prefs = getSharedPreferences("english_slang", Context.MODE_PRIVATE);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(itemKey, listView.getFirstVisiblePosition());

			editor.commit();
		}

		if (adView != null)
			adView.pause();

		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		super.onPrepareOptionsMenu(menu);

		// This runs before each showing of the menu, so the reset-display item's visibility
		// follows the current dispMethod.
		if(dispMethod == 2)
			menu.findItem(8).setVisible(false);
		else 
			menu.findItem(8).setVisible(true);

		return true;
	}

	@Override
	public void onResume() {

		super.onResume();

		if (adView != null)
			adView.resume();
		
		ScoreManager.getInstance().setActivity(this);

		// The wrong-rec list drops rows whose "Ne" flag was cleared in edit_history_activity.
		if(wrongRecOnly)
			wordAdapter.removeEmptyItems(false);
		
		// Runs on every resume, including the first one right after onCreate, and relies on the
		// adapter built there.
		loadSettings();
	}
	
	@Override 
	public void onStop() {
	    // Marks are saved each time the activity leaves view, before the base onStop.
	    ScoreManager.getInstance().saveMarks();
	    super.onStop();
	}

	@Override 
	public void openOptionsMenu() {

		Configuration config = getResources().getConfiguration();

		// On screens whose size bits exceed LARGE, such as extra-large (4 against 3), the layout
		// is reported as LARGE only during the base call and restored afterwards, so the menu
		// opens as it would on a large screen.
		if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {

			int originalScreenLayout = config.screenLayout;
			// This assignment replaces every screenLayout bit, not only the size bits, until the
			// restore below.
			config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;

			super.openOptionsMenu();

			config.screenLayout = originalScreenLayout;

		} else {
			super.openOptionsMenu();
		}
	}
}
