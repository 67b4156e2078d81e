/*
 * An Android screen that lists slang entries from the shared ScoreManager word list, with a search
 * box, a display-mode picker, a settings button and a banner ad. onCreate loads that list and the
 * saved preferences from the "english_slang" store, builds the adapter and scrolls back to the
 * saved row. onResume re-reads the display, text-size and speech preferences into the adapter each
 * time the screen returns, for example from SettingActivity. onPause saves the first visible row,
 * onStop saves marks and onDestroy releases the ad and the adapter's speech. search builds a
 * filtered list from the same word list.
 */
package com.syroria;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class slang_activity extends Activity {

    /**
     * Display method read from "disp_method"; 2 is also the fallback used when nothing is stored.
     */
    int dispMethod = 2;
    ItemListAdapter adapter = null;
    ListView listView = null;
    EditText searchInput;
    /** The view to show the ad. */
    private AdView adView = null;
    /**
     * The initial 3 is replaced in onCreate by the stored "font_size", or by the text_size_info
     * dimension truncated to an int.
     */
    private float fontSize = 3;
    /**
     * Row scrolled to on start; onPause writes it as "m_previousPos", and a negative stored value
     * is clamped to 0.
     */
    private int previousPos = 0;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView, or the call
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.slang_activity);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The list must be loaded here because the adapter built below takes getWordList() as its
        // data.
        ScoreManager.getInstance().load(this);
        
        SharedPreferences settings = this.getSharedPreferences("english_slang", MODE_PRIVATE);
        if (settings != null) {
            fontSize = settings.getInt("font_size", (int) getResources().getDimension(R.dimen.text_size_info));
            dispMethod = settings.getInt("disp_method", 2);
            previousPos = settings.getInt("m_previousPos", 0);
            if (previousPos < 0)
                previousPos = 0;
        }

        searchInput = (EditText)findViewById(R.id.search_keyword);
        searchInput.clearFocus();
        // Both listeners get this activity, so key presses and text edits in the box are handled
        // against this screen.
        searchInput.setOnKeyListener(new SearchKeyListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
		
		final Button btnEraseSearch = (Button) this.findViewById(R.id.btnErase);
		btnEraseSearch.setOnClickListener(new ClearSearchClickListener(this));

		final Button btnClose = (Button) this.findViewById(R.id.BtnBack2Main);
		btnClose.setOnClickListener(new CloseClickListener2(this));

		DisplayItem dispEn = new DisplayItem(getString(R.string.dispShowEn), "first");
        DisplayItem dispChi = new DisplayItem(getString(R.string.dispShowCh), "second");
        DisplayItem dispBoth = new DisplayItem(getString(R.string.dispShowBoth), "both");

        // A popup with three display choices tagged "first", "second" and "both";
        // DisplayMethodListener receives the chosen item.
        QuickAction choiceDialog = new QuickAction(this, true);
        choiceDialog.addActionItem(dispEn);
        choiceDialog.addActionItem(dispChi);
        choiceDialog.addActionItem(dispBoth);
        choiceDialog.setListener(new DisplayMethodListener(this));
        final Button btnDispMethod = (Button) this.findViewById(R.id.btnDispMethod);
        // The button is optional; when the layout lacks it the popup is built but never opened.
        if (btnDispMethod != null)
            btnDispMethod.setOnClickListener(new ViewActionClickListener(this, choiceDialog));
        
        final Button btnPreference = (Button) this.findViewById(R.id.btnPreference);
        if (btnPreference != null)
        	btnPreference.setOnClickListener(new OpenSettingsClickListener(this));

        listView = (ListView) findViewById(R.id.list);
        // Scrolling the list reports to this activity through ScrollKeyboardListener.
        listView.setOnScrollListener(new ScrollKeyboardListener(this));

        adapter = new ItemListAdapter(this, ScoreManager.getInstance().getWordList(),
                fontSize, true);
        if ((listView != null) && (adapter != null)) {
            adapter.setDisplayMethod(dispMethod, false);
            adapter.setShowNumber(settings.getBoolean("m_bDispNumber", true), false);
            listView.setAdapter(adapter);

            // Brings the row saved by the last onPause back into view.
            AppUtils.ensureVisible(listView, previousPos);
        }

        // Any NullPointerException while building the banner is swallowed, so the screen still
        // works with no ad shown.
        try {
            adView = new AdView(this);
            LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutAdmob);
            if ((adView != null) && (layout != null)) {
                adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                adView.setAdSize(AdSize.BANNER);

                layout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        } catch (NullPointerException npe) {
        }
    }

    @Override
    public void openOptionsMenu() {
        Configuration config = getResources().getConfiguration();
        // Report a large screen while opening so the menu also shows on bigger screens
        if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
            // For example, an xlarge screen (size 4) is reported as large (3) only while super
            // runs; the shared Configuration object is changed in place, so the old value is put
            // back right after.
            int originalScreenLayout = config.screenLayout;
            config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
            super.openOptionsMenu();
            config.screenLayout = originalScreenLayout;
        } else {
            super.openOptionsMenu();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(final int featureId, MenuItem item) {

        switch (item.getItemId()) {
        case R.id.setting:
            Intent setting = new Intent(this, SettingActivity.class);
            startActivity(setting);
            return true;
        case R.id.about:
            AppUtils.showAbout(this);
            return true;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onResume() {
        super.onResume();
        
        if (adView != null)
        	adView.resume();
        
        ScoreManager.getInstance().setActivity(this);

        // Preferences are read again on every resume, not just in onCreate, so edits made on the
        // settings screen reach the adapter.
        final SharedPreferences settings = getSharedPreferences("english_slang", MODE_PRIVATE);
        fontSize = settings.getInt("font_size", (int) getResources().getDimension(R.dimen.text_size_info));
        dispMethod = settings.getInt("disp_method", 2);
        adapter.setDisplayMethod(dispMethod, false);
        
        // Network state is checked on each resume and passed with the speech options, so the
        // adapter gets the current connectivity.
        boolean isOnline = AppUtils.isNetworkConnected(this);
        boolean UK = settings.getBoolean("tts_bLanguageUK", false);
        boolean webSpeak = settings.getBoolean("UseWebSpeak", true);
        boolean playChiSnd = settings.getBoolean("web_chinese_snd", true);
        adapter.setOptions(webSpeak, UK, playChiSnd, isOnline);

        adapter.setShowNumber(settings.getBoolean("m_bDispNumber", true), false);
        // Text size is applied last among the adapter setters, and only this call passes true.
        adapter.setTextSize(fontSize, true);
    }

    @Override
    public void onPause() {
        SharedPreferences settings = getSharedPreferences("english_slang", MODE_PRIVATE);
        SharedPreferences.Editor ed = settings.edit();
		// commit writes synchronously, so the position is stored before the screen can be killed
		// after pausing.
		ed.putInt("m_previousPos", listView.getFirstVisiblePosition());
		ed.commit();
		
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // References are nulled after release so a later call cannot use a destroyed ad view or
        // adapter.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (adapter != null) {
        	adapter.shutdownSpeech();
            adapter = null;
        }
        super.onDestroy();
    }

	@Override
	public void onStop() {
		// Marks are saved whenever the screen stops being visible, which also happens before
		// onDestroy.
		ScoreManager.getInstance().saveMarks();

		super.onStop();
	}

    final List<Map<String, ?>> search(final String query) {
        List<Map<String, ?>> srcList = ScoreManager.getInstance().getWordList();
        // A null query or list returns the source list itself, not a copy.
        if ((query == null) || (srcList == null))
            return srcList;

        // Matching items are collected in source order, and the same map objects are shared with
        // the source list.
        List<Map<String, ?>> destList = new ArrayList<Map<String,?>>();
        final int len = query.length();
        for (Map<String, ?> item : srcList) {
            // ItemName is tested first and ItemInfo only when the name fails, so an item is added
            // at most once. An empty query matches every item that has a non-null name or info.
            String name = (String) item.get("ItemName");
            // A name shorter than the query cannot contain it, so the scan is skipped. For
            // example, query "ab" against name "a" gives 2 > 1, so it does not match. An item whose name
            // and info are both null is never matched.
            boolean matched = name != null && len <= name.length() && name.contains(query);
            if (!matched) {
                name = (String) item.get("ItemInfo");
                matched = name != null && len <= name.length() && name.contains(query);
            }
            if (matched) {
                destList.add(item);
            }
        }
        return destList;
    }
}
