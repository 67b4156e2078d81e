/*
 * Shows a full-screen WebView for the search key passed in the launching intent. The key "read_me"
 * loads a bundled readme page, and any other key is looked up online in the web dictionary whose
 * index is stored in shared preferences. A spinner lets the user pick the dictionary, the back
 * button and the title each get their own click listener, and a banner ad is added in its own
 * layout. The ad view follows the activity lifecycle through onPause, onResume and onDestroy.
 */
package com.syroria;

import android.content.Context;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class to_web_activity extends Activity {
	/**
	 * Holds the key from the intent; for a web lookup, spaces are replaced by '+' before the URL
	 * is built.
	 */
	String searchKey = null;
	WebView webView = null;
	/**
	 * Used as it is when the preferences object is null; otherwise the stored choice replaces it.
	 */
	WebDictionary webDict = WebDictionary.eYouDo;
	int webDictIndex = 0;
	private AdView adView = null;

    /**
     * Returns null when offline; otherwise the selected dictionary builds the URL from the key.
     */
    final String buildSearchUrl(String searchKey) {    	
    	if (AppUtils.isNetworkConnected(this)) {
    		return webDict.buildUrl(searchKey);
    	}
    	else {
    		return null;
    	}
    }
    
    @SuppressLint("SetJavaScriptEnabled")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.awebview);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        searchKey = bundle == null ? null : bundle.getString("searchkey");
        
        // Without a search key there is nothing to show, so the activity ends at once.
        if(searchKey == null) {
            finish();
            return;
        }
        
        // The stored index is clamped so a stale or corrupt value cannot index past the enum. With
        // 7 dictionaries, a stored 7 falls back to 0.
        SharedPreferences prefs = getSharedPreferences("english_slang", Context.MODE_PRIVATE);
		if(prefs != null) {
			webDictIndex = prefs.getInt("m_nWebDictSelect", 0);
			if((webDictIndex < 0) || (webDictIndex >= WebDictionary.values().length)) {
				webDictIndex = 0;
			}
			webDict = WebDictionary.values()[webDictIndex];
		}

		String searchUrl = null;
		Button btnBack2Main = (Button) findViewById(R.id.BtnBack2Main);
		btnBack2Main.setOnClickListener(new BackClickListener(this));
		
		TextView itemName = (TextView) findViewById(R.id.ItemName);
		itemName.setOnClickListener(new CloseWebClickListener(this));
		
		Spinner webDictSpinner = (Spinner) findViewById(R.id.webdict_spinner);
		
		if (searchKey.equals("read_me")) {
			// A locale country of CN selects the Chinese readme page.
			searchUrl = getResources().getConfiguration().locale.getCountry().equals("CN")? 
					"file:///android_asset/readme_cn.htm" : "file:///android_asset/readme.htm";
			itemName.setText(R.string.readme);
			webDictSpinner.setVisibility(View.GONE);
		}
		else {
			// Web lookups need a connection. When offline, a centred toast explains this and the
			// activity ends before the spinner or WebView are set up.
			if (!AppUtils.isNetworkConnected(this)) {
				Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.NetUnconnect), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
				finish();
				return;
			}
			
			// The title shows the key as passed in, while the URL uses '+' for spaces, so "hang
			// out" becomes "hang+out".
			itemName.setText(searchKey);
			
			searchKey = searchKey.replaceAll(" ", "+");
			searchUrl = buildSearchUrl(searchKey);
			
		    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
		            this, R.array.webdict_array, R.layout.spinner_item);
		    adapter.setDropDownViewResource(R.layout.spinner_item);
		    webDictSpinner.setAdapter(adapter);
		    webDictSpinner.setPromptId(R.string.webdictselect);
		    WebDictSelectListener listener = new WebDictSelectListener(this);
			webDictSpinner.setOnItemSelectedListener(listener);
            // Shows the stored dictionary choice in the spinner.
            webDictSpinner.setSelection(webDictIndex);
		}

		webView = (WebView) findViewById(R.id.webView1);
		if(webView != null) {
			try {
				webView.getSettings().setJavaScriptEnabled(true);
				// The error-handling client is installed only for web lookups; the local readme
				// loads without it.
				if (!searchKey.equals("read_me")) {
					WebErrorViewClient client = new WebErrorViewClient(this);
					webView.setWebViewClient(client);
				}
				webView.loadUrl(searchUrl);
				webView.getSettings().setBuiltInZoomControls(true);
			}
			catch(Exception e) {
				// If setting up or loading the page throws, a short no-data toast is shown
				// instead.
				Toast toast = Toast.makeText(to_web_activity.this, R.string.no_data, Toast.LENGTH_SHORT);
				toast.show();
			}
		}
		
		// Any exception during ad setup is caught, so the page still shows without a banner.
		try {
	        adView = new AdView(this);
	        
	        LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutAdmob);
	        if(adView != null && layout != null) {
		        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		        adView.setAdSize(AdSize.BANNER);
			    layout.addView(adView);
			    AdRequest adRequest = new AdRequest.Builder().build();
		        adView.loadAd(adRequest);
	        }
		}
		catch(Exception e) {          
        }
    }
    
    @Override
	public void onDestroy() {
		// Releases the ad view before the activity is torn down.
		if(adView != null)  {
			adView.destroy();
			adView = null;
		}
		
		super.onDestroy();
	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		switch (keyCode) {
		// Back finishes the activity and reports the key as handled; other keys get the default
		// handling.
		case KeyEvent.KEYCODE_BACK: // The Back key
			finish();
			returnValue = true;
			break;
		default:
			returnValue = super.onKeyDown(keyCode, event);
			break;
		}
		return returnValue;
	}

    @Override
	public void onPause()
    {
    	// The ad pauses before the superclass call here and resumes after it in onResume.
    	if(adView != null) {
    		adView.pause();
    	}
    	
    	super.onPause();
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
        
    	if(adView != null) {
    		adView.resume();
    	}
    }
}
