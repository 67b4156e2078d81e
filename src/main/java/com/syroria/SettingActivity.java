/*
 * Lets the user edit the app preferences kept in the private "english_slang" SharedPreferences
 * file: web dictionary, font size, display and sound options, test count, time limits, test kinds
 * and background style. onCreate reads each stored value into a widget or field and wires up the
 * small listener classes. Those listeners write back into this activity's package-visible fields
 * and set settingsChanged. Nothing is stored until saveSettings runs, either from the OK button or
 * from the YES choice in the dialog that the back key shows when hasChanges reports edits. The
 * exceptions are ringer mode and media volume, which change the system at once and are re-read in
 * onStart, and a picked background path, which is stored as soon as the picker returns.
 */
package com.syroria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class SettingActivity extends Activity
{
	private AdView adView=null;
	/**
	 * onCreate overwrites this default with the stored "font_size" value, and FontSizeSeekListener
	 * keeps it equal to seek progress plus 3.
	 */
	int fontSize = 20;
	/**
	 * Spinner position of the chosen web dictionary, saved under "m_nWebDictSelect".
	 */
	int webDictIndex = 0;
	private SeekBar fontSeekBar = null;
	TextView fontSizeText = null;
	private SeekBar voiceSeekBar = null;
	/**
	 * Obtained in onCreate and fetched again in onStart; the ringer-mode and volume listeners call
	 * it directly.
	 */
	AudioManager audioManager;
	
	TextView testCountText = null;
	/**
	 * Number of test items; TestCountCallback sets it from a picker limited to 5 through 50.
	 */
	int testCount = 10;
	CheckBox timeLimitCheck = null;
	private RadioGroup timeLimitGroup=null;
	RadioButton totalLimitRadio=null;
	RadioButton eachLimitRadio=null;
	int timeLimitStyle = 1;  // 0: Limited total time,  1: Limited each test time
	/**
	 * onCreate replaces these defaults with stored values, whose own defaults are 60 and 8
	 * seconds.
	 */
	int totalTimeLimit = 200;  // sec
	int eachTimeLimit = 20;   //sec
	/**
	 * Set by listeners whose values hasChanges cannot read back from a widget: dictionary, font
	 * size, test count and time limits. It is cleared in onCreate.
	 */
	boolean settingsChanged = false;
	
	/**
	 * Tag for the background picker that BackgroundPickListener launches; onActivityResult accepts
	 * a picked path only when the returned code equals it.
	 */
	int requestCode = 88;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    // requestWindowFeature must run before setContentView, or the platform throws. Together
	    // with the fullscreen flag, this hides the title and status bars.
	    requestWindowFeature(Window.FEATURE_NO_TITLE); 
	    setContentView(R.layout.activity_setting);
	    getWindow().setFlags
	    (WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	    
	    settingsChanged = false;
	    
	    
	    // This is the same file and mode that hasChanges, saveSettings and onActivityResult use,
	    // so the keys read here are the keys written there.
	    SharedPreferences settings = this.getSharedPreferences("english_slang", Context.MODE_PRIVATE);
	    
	    // Paints a two-color top-to-bottom gradient behind the whole layout. Any exception is
	    // swallowed, so the screen still opens with its default background.
	    try
	    {
		    int color1 = 0xFFFFDB9D;
		    int color2 = 0xFF38C3FE;
		    int [] partialGradient = {color1, color2};
		    
		    View mainView = findViewById(R.id.setcontainer);          	    
		    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, partialGradient);   	    	    
		    gd.setCornerRadius(0f);	          
		    
		    // setBackground exists only from API 16; older devices use the deprecated
		    // setBackgroundDrawable.
		    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) 
		    {
		    	mainView.setBackground(gd);
		    }
		    else 
		    {
		    	 mainView.setBackgroundDrawable(gd);
		    }
	    
	    }
	    catch(Exception ex)
	    {
	    	
	    }
        
	    ///////////////////////////////////////////////////
	    //init for dictionary setting
	    Spinner mDictSpinner = (Spinner)findViewById(R.id.webdict_spinner);	    
	    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource
	    		(this, R.array.webdict_array, R.layout.spinner_item);
	    adapter.setDropDownViewResource(R.layout.spinner_item);
	    mDictSpinner.setAdapter(adapter); 
	    
	    // A stored index past the end of the list, such as one equal to adapter.getCount(), falls
	    // back to entry 0 so that setSelection gets a valid position.
	    webDictIndex = settings.getInt("m_nWebDictSelect", 0);
	    if (webDictIndex >= adapter.getCount())
	    {
	    	webDictIndex = 0;
	    }
	    mDictSpinner.setSelection(webDictIndex);	    
	    // The listener is attached after setSelection and ignores a position equal to
	    // webDictIndex, so restoring the saved choice does not count as an edit.
	    mDictSpinner.setOnItemSelectedListener(new DictSpinnerListener(this));
	    
	    
	    ////////////////////////////////////////////////////////////////
	    
    	fontSeekBar = (SeekBar)findViewById(R.id.seekBarFont);
        // The default comes from a dimension resource and applies only when "font_size" was never
        // saved.
        fontSize = settings.getInt("font_size", (int)getResources().getDimension(R.dimen.text_size_info));
        fontSizeText = (TextView)findViewById(R.id.textFontSize);
        fontSizeText.setText(this.getString(R.string.fontsizeSetting) + " (" + fontSize + "dp)"); 
        fontSeekBar.incrementProgressBy(1);
        // seek bar progress is the font size minus the minimum size of 3
        fontSeekBar.setMax(81);
        // With a max of 81 the bar covers sizes 3 to 84, and a stored size of 20 puts the thumb at
        // 17. The listener is attached after this call, so the initial position does not mark the
        // settings changed.
        fontSeekBar.setProgress(fontSize-3);
        fontSeekBar.setOnSeekBarChangeListener(new FontSizeSeekListener(this));
        
        // The checkbox defaults here must match the ones in hasChanges, or an untouched box would
        // read as changed.
        CheckBox dispNumCheck = (CheckBox)findViewById(R.id.chkDisplayNum);
        dispNumCheck.setChecked(settings.getBoolean("m_bDispNumber", true));
        
        Button btnVoiceManage = (Button)findViewById(R.id.btnVoiceManage);
        btnVoiceManage.setOnClickListener(new VoiceManageClickListener(this));
        
        // The ringer radios are not checked here; onStart, which runs after onCreate, selects the
        // one that matches the current ringer mode.
        audioManager =(AudioManager)getSystemService(AUDIO_SERVICE);
        RadioButton normalModeRadio = (RadioButton)findViewById(R.id.radioNormal);
        normalModeRadio.setOnClickListener(new NormalModeListener(this));
        
        RadioButton silentModeRadio = (RadioButton)findViewById(R.id.radioSlient);
        silentModeRadio.setOnClickListener(new SilentModeListener(this));
        
        RadioButton vibrateModeRadio = (RadioButton)findViewById(R.id.radioVibrate);
        vibrateModeRadio.setOnClickListener(new VibrateModeListener(this));
        
        voiceSeekBar = (SeekBar)findViewById(R.id.seekBarVoice);        
        // The bar's range equals the media stream's volume steps, so each progress value is one
        // volume index. Its position is set in onStart.
        voiceSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        voiceSeekBar.setKeyProgressIncrement(1);
        voiceSeekBar.setOnSeekBarChangeListener(new VoiceVolumeSeekListener(this));
        
        boolean bUseWebPron = settings.getBoolean("UseWebSpeak", true);
        RadioGroup spkGrp = (RadioGroup)findViewById(R.id.radioSpeak);
        // The null check lets a layout without this group skip the setting, and saveSettings skips
        // it the same way.
        if (null != spkGrp)
        {
        	if (bUseWebPron)
        	{
        		spkGrp.check(R.id.RBByWeb);
        	}
        	else
        	{
        		spkGrp.check(R.id.RBByTTS);
        	}
        }
        
        boolean bLanguageUK = settings.getBoolean("tts_bLanguageUK", false);
        RadioGroup langGrp = (RadioGroup)findViewById(R.id.radioLanguageGrp);
        if (null != langGrp)
        {
        	if (bLanguageUK)
        	{
        		langGrp.check(R.id.radioUK);
        	}
        	else
        	{
        		langGrp.check(R.id.radioUS);
        	}
        }
        
        boolean bChinaSound = settings.getBoolean("web_chinese_snd", true);
        CheckBox bChinaCheck = (CheckBox)findViewById(R.id.chkChinaSound);
        bChinaCheck.setChecked(bChinaSound);
        
        //////////////////////////////////////////////////////////////////////////////////////
        //testCount
        testCount = settings.getInt("test_count", 10);
        testCountText = (TextView)findViewById(R.id.testCount);
        // The label is built as prefix, count and unit strings; TestCountCallback rebuilds it the
        // same way after a pick.
        testCountText.setText(this.getString(R.string.testingCount) + testCount + this.getString(R.string.testingCountUni));  
        
        Button btnTestcount = (Button)findViewById(R.id.btnTestCount);
        btnTestcount.setOnClickListener(new TestCountClickListener(this));
        
        //time limit
        timeLimitStyle = settings.getInt("timelimit_style", 1);
        totalTimeLimit = settings.getInt("test_timelimit", 60);
        eachTimeLimit = settings.getInt("test_eachtimelimit", 8);
        
        totalLimitRadio = (RadioButton)findViewById(R.id.RBByTotal);
        eachLimitRadio = (RadioButton)findViewById(R.id.RBByEach);
        timeLimitGroup = (RadioGroup)findViewById(R.id.radioTimeLimit);
        if (null != timeLimitGroup)
        {
        	// Only the radio for the active style gets its seconds appended. The other radio keeps
        	// its layout text until TotalLimitClickListener or EachLimitClickListener relabels
        	// both. A style other than 0 or 1 checks neither radio.
        	if (0 == timeLimitStyle)
        	{
        		timeLimitGroup.check(R.id.RBByTotal);	        		
        		totalLimitRadio.setText(this.getString(R.string.testingByTotal) + totalTimeLimit + this.getString(R.string.testingTimeLimitUnit));	        		
        	}
        	else if (1 == timeLimitStyle)
        	{
        		timeLimitGroup.check(R.id.RBByEach);
        		eachLimitRadio.setText(this.getString(R.string.testingByEach) + eachTimeLimit + this.getString(R.string.testingTimeLimitUnit));
        	}
        }
        
        Button btnTimeLimit = (Button)findViewById(R.id.btnTimeLimit);
        btnTimeLimit.setOnClickListener(new TimeLimitClickListener(this));
        
        totalLimitRadio.setOnClickListener(new TotalLimitClickListener(this));
        eachLimitRadio.setOnClickListener(new EachLimitClickListener(this));
        
        //////////////////////////////////////////////////////////////////////////////////////////
        //time limit enable
        timeLimitCheck = (CheckBox)findViewById(R.id.chkBtnTimeLimit);
        timeLimitCheck.setOnClickListener(new TimeLimitToggleListener(this));        
        // setChecked does not fire the OnClickListener, so the layout's visibility is derived
        // right here from the restored state. TimeLimitToggleListener handles later clicks.
        timeLimitCheck.setChecked(settings.getBoolean("m_bTimeLimit", true));
        LinearLayout timeLimitLayout = (LinearLayout)findViewById(R.id.llTimeLimit);
        timeLimitLayout.setVisibility(timeLimitCheck.isChecked()? View.VISIBLE : View.GONE);
        
        
        // test kind
        CheckBox testKindCseCheck = (CheckBox)findViewById(R.id.chkBtnCSE);
        testKindCseCheck.setChecked(settings.getBoolean("m_bTestKindCSE", true));
        
        CheckBox testKindEscCheck = (CheckBox)findViewById(R.id.chkBtnESC);
        testKindEscCheck.setChecked(settings.getBoolean("m_bTestKindESC", true));
        
        CheckBox testKindFusCheck = (CheckBox)findViewById(R.id.chkBtnFuS);
        testKindFusCheck.setChecked(settings.getBoolean("m_bTestKindFuS", true));
        
        CheckBox testKindLisenCheck = (CheckBox)findViewById(R.id.chkBtnLisen);
        testKindLisenCheck.setChecked(settings.getBoolean("m_bTestKindLisen", false));
        
        ///////////////////////////////////////////////////////////////////
        // background style setting: 0 table, 1 gradient, 2 selected picture
        int bgStyle = settings.getInt("background_style", 0);
        RadioGroup bgGrp = (RadioGroup)findViewById(R.id.radioBackgroudGroup);
        // A stored value outside 0 through 2 leaves the group as the layout defines it.
        if (null != bgGrp)
        {
        	if (bgStyle == 0)
        	{
        		bgGrp.check(R.id.RBtabelBGPic);
        	}
        	else if (bgStyle == 1)
        	{
        		bgGrp.check(R.id.RBgradienBGPic);
        	}
        	else if (bgStyle == 2)
        	{
        		bgGrp.check(R.id.RBselectBGPic);
        	}
        } 
        
        RadioButton genPicRadio = (RadioButton)findViewById(R.id.RBselectBGPic);
        // Only the picture radio opens the file picker. The path it returns is stored in
        // onActivityResult, while the style number is written only by saveSettings.
        genPicRadio.setOnClickListener(new BackgroundPickListener(this));
        
        Button btnOK = (Button)findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new SaveClickListener(this));
        
        Button btnCancel = (Button)findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new CancelClickListener(this));
        
        // A NullPointerException here leaves the screen without an ad instead of crashing. adView
        // stays non-null for the lifecycle methods even when the container is not found.
        try
        {
	        adView = new AdView(this);
	    	LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutAdmob);   	
	    	if (null != adView && null != layout)
	    	{
	        	adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	        	adView.setAdSize(AdSize.BANNER); 
	 
	        	layout.addView(adView);
	        	
	        	adView.loadAd(new AdRequest.Builder().build());
	    	}
        }
        catch(NullPointerException ex)
        {
        	
        }        	
	}
	
	
	/**
	 * Returns true if settingsChanged is set or if any of six checkboxes differs from its stored
	 * value, using the same defaults as onCreate. It stops at the first difference found.
	 */
	protected boolean hasChanges()
	{
		if (settingsChanged)
		{
			return true;
		}
		
		boolean bChanged = false;
		// Preferences are reopened on each call, so the comparison is against the committed values
		// rather than against widget state at creation.
		SharedPreferences settings = this.getSharedPreferences("english_slang", Context.MODE_PRIVATE);
		CheckBox dispNumCheck = (CheckBox)findViewById(R.id.chkDisplayNum);
		boolean dispNumb = dispNumCheck.isChecked();
		boolean bOldValue = settings.getBoolean("m_bDispNumber", true);
		if (dispNumb != bOldValue)
		{
			bChanged = true;
			return bChanged;
		}
		
		CheckBox bChinaCheck = (CheckBox)findViewById(R.id.chkChinaSound);
		boolean bChineseSound = bChinaCheck.isChecked();
		bOldValue = settings.getBoolean("web_chinese_snd", true);
		if (bChineseSound != bOldValue)
		{
			bChanged = true;
			return bChanged;
		}
		
		CheckBox timeLimitCheck = (CheckBox)findViewById(R.id.chkBtnTimeLimit);
		boolean bTimeLimitUse = timeLimitCheck.isChecked();
		bOldValue = settings.getBoolean("m_bTimeLimit", true);
		if (bTimeLimitUse != bOldValue)
		{
			bChanged = true;
			return bChanged;
		}
		
		//test kind
		CheckBox testKindCseCheck = (CheckBox)findViewById(R.id.chkBtnCSE);
		boolean bUse = testKindCseCheck.isChecked();
		bOldValue = settings.getBoolean("m_bTestKindCSE", true);
		if (bUse != bOldValue)
		{
			bChanged = true;
			return bChanged;
		}
		
		CheckBox testKindEscCheck = (CheckBox)findViewById(R.id.chkBtnESC);
		bUse = testKindEscCheck.isChecked();
		bOldValue = settings.getBoolean("m_bTestKindESC", true);
		if (bUse != bOldValue)
		{
			bChanged = true;
			return bChanged;
		}
		
		CheckBox testKindFusCheck = (CheckBox)findViewById(R.id.chkBtnFuS);
		bUse = testKindFusCheck.isChecked();
		bOldValue = settings.getBoolean("m_bTestKindFuS", true);
		if (bUse != bOldValue)
		{
			bChanged = true;
			return bChanged;
		}
		
		CheckBox testKindLisenCheck = (CheckBox)findViewById(R.id.chkBtnLisen);
		bUse = testKindLisenCheck.isChecked();
		bOldValue = settings.getBoolean("m_bTestKindLisen", false);
		if (bUse != bOldValue)
		{
			bChanged = true;
			return bChanged;
		}
			
		return bChanged;
	}
	
	/**
	 * Writes every setting through one editor and commits once, so the values are stored together.
	 * Values kept by listeners come from the activity's fields, and checkboxes and radio groups
	 * are read straight from the widgets.
	 */
	protected void saveSettings()
	{
		SharedPreferences settings = this.getSharedPreferences("english_slang", Context.MODE_PRIVATE);
		Editor ed = settings.edit();
		
		ed.putInt("m_nWebDictSelect", webDictIndex);
		
		ed.putInt("font_size", fontSize);
		
		
		// If the group is not found, the stored language is left untouched rather than set to
		// false.
		RadioGroup langGrp = (RadioGroup)findViewById(R.id.radioLanguageGrp);
		if (null != langGrp)
		{
			boolean bLangUK = false;
			int checkedId = langGrp.getCheckedRadioButtonId();
			if (R.id.radioUK == checkedId)
			{
				bLangUK = true;
			}
			ed.putBoolean("tts_bLanguageUK", bLangUK);
		}
		
		CheckBox bChinaCheck = (CheckBox)findViewById(R.id.chkChinaSound);
		ed.putBoolean("web_chinese_snd", bChinaCheck.isChecked());
		
		CheckBox dispNumCheck = (CheckBox)findViewById(R.id.chkDisplayNum);
		ed.putBoolean("m_bDispNumber", dispNumCheck.isChecked());
			
		//test limit seconds
		ed.putInt("test_count", testCount);
		ed.putInt("test_timelimit", totalTimeLimit);
		ed.putInt("test_eachtimelimit", eachTimeLimit);
		
		ed.putInt("timelimit_style", timeLimitStyle);
		
		
		CheckBox timeLimitCheck = (CheckBox)findViewById(R.id.chkBtnTimeLimit);
		ed.putBoolean("m_bTimeLimit", timeLimitCheck.isChecked());
		
		//test kind
		CheckBox testKindCseCheck = (CheckBox)findViewById(R.id.chkBtnCSE);
		ed.putBoolean("m_bTestKindCSE", testKindCseCheck.isChecked());
		
		CheckBox testKindEscCheck = (CheckBox)findViewById(R.id.chkBtnESC);
		ed.putBoolean("m_bTestKindESC", testKindEscCheck.isChecked());
		
		CheckBox testKindFusCheck = (CheckBox)findViewById(R.id.chkBtnFuS);
		ed.putBoolean("m_bTestKindFuS", testKindFusCheck.isChecked());
		
		CheckBox testKindLisenCheck = (CheckBox)findViewById(R.id.chkBtnLisen);
		ed.putBoolean("m_bTestKindLisen", testKindLisenCheck.isChecked());
		
		///////////////////////////////////////////////////////////////////////////////
		int bgStyle=  0;
		// bgStyle starts at 0, so the table radio, or no checked radio at all (id -1), is stored
		// as style 0.
		RadioGroup bgGrp = (RadioGroup)findViewById(R.id.radioBackgroudGroup);
		if (null != bgGrp)
		{
			int id = bgGrp.getCheckedRadioButtonId();
			
			if (id == R.id.RBgradienBGPic)
			{
				bgStyle = 1;
			}
			else if (id == R.id.RBselectBGPic)
			{
				bgStyle = 2;
			}
		}
		ed.putInt("background_style", bgStyle);
		
		RadioGroup spkGrp = (RadioGroup)findViewById(R.id.radioSpeak);
		if (null != spkGrp)
		{	
			if (R.id.RBByWeb == spkGrp.getCheckedRadioButtonId())
			{
				ed.putBoolean("UseWebSpeak",  true);
			}	
			else
			{
				ed.putBoolean("UseWebSpeak",  false);
			}
			
		}
		
		// commit writes synchronously, so the values are stored before either save listener
		// finishes the activity.
		ed.commit();
	}
	
	/**
	 * Stores the picked image path as soon as the picker returns OK with this activity's request
	 * code, independent of the OK button. It also sets the shared AppUtils.backgroundChanged flag.
	 * A cancelled picker stores nothing.
	 */
	@Override
    public synchronized void onActivityResult(final int requestCode, int resultCode, final Intent data)
	{
         if (resultCode == RESULT_OK)
         {

             if (requestCode == this.requestCode)
             {
                 // The picker returns its selection in the "RESULT_PATH" extra.
                 String filePath = data.getStringExtra("RESULT_PATH");
                 SharedPreferences settings = this.getSharedPreferences("english_slang", Context.MODE_PRIVATE);                 
        	     Editor ed = settings.edit();	     
        	     ed.putString("m_sBackground", filePath);  
        	     AppUtils.backgroundChanged = true;
        	     ed.commit(); 
             }
         }
	}

	@Override
	public void onDestroy() 
	{
		// The ad view is destroyed before super.onDestroy and the field is cleared, so the null
		// checks in pause and resume skip it afterwards.
		if (null != adView)
		{
			adView.destroy();
		}		  
		adView = null;
		
	    super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{		
		// Back is consumed in both branches by returning true. With pending edits, the activity
		// stays open until a dialog button finishes it.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{	
			if (hasChanges())
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.settingDataChanged);					
				builder.setPositiveButton("YES", new SaveDialogListener(this));
			
				builder.setNegativeButton("NO", new DiscardDialogListener(this));						
				
				builder.show();
			}
			else
			{
				finish();
			}
		    return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onPause() {
		// The ad is paused before super.onPause and resumed after super.onResume, so the banner's
		// lifecycle wraps inside the activity's own.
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
		
	}
	
	@Override
	public void onStart() {
		super.onStart();				
		
		// audioManager is set in onCreate, so this branch runs on every start. It re-reads the
		// ringer mode and media volume so the radios and the bar reflect changes made elsewhere
		// while the activity was stopped.
		if (null != audioManager)
		{
			audioManager =(AudioManager)getSystemService(AUDIO_SERVICE);
	        RadioGroup sndModeGrp = (RadioGroup)findViewById(R.id.radioSoundMode);
	        
	        if (null != sndModeGrp)
	        {
	        	int ringerMode = audioManager.getRingerMode();
	        	// Modes other than the three known ones leave the group's selection as it was.
	        	switch (ringerMode)
	        	{
	        		case AudioManager.RINGER_MODE_NORMAL:
	        			sndModeGrp.check(R.id.radioNormal);
	        			break;
	        		case AudioManager.RINGER_MODE_SILENT:
	        			sndModeGrp.check(R.id.radioSlient);
	        			break;
	        		case AudioManager.RINGER_MODE_VIBRATE:
	        			sndModeGrp.check(R.id.radioVibrate);
	        			break;
        			default:
        				break;
	        	}
	        }
	        
	        if (null != voiceSeekBar)
	        {
	        	// This programmatic setProgress reaches VoiceVolumeSeekListener with fromUser
	        	// false, so it does not write the volume back.
	        	voiceSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	        }
		}
	}
}
