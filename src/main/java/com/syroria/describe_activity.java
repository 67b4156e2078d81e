/*
 * Shows the full entry for one word passed in the "searchkey" extra. onCreate looks up the word's
 * field map through ScoreManager.getWord and fills the name, CHI, MEA, DES, EX1 and EX2 views,
 * rendering DES and the examples from HTML. Font size, which example views are visible and the
 * web-dictionary choice come from shared preferences. A TextToSpeech engine set to US English, a
 * banner ad and the button listeners are set up here. The ad follows the activity's pause, resume
 * and destroy, the speech engine is shut down on destroy, and onResume re-reads the font size and
 * the web-dictionary label.
 */
package com.syroria;

import android.content.Context;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.util.Locale;
import java.util.Map;

public class describe_activity extends Activity implements TextToSpeech.OnInitListener {
    /**
     * Raw EX1 HTML from the entry; it is null when the entry has none.
     */
    String ex1 = null;
    private AdView adView = null;
    /**
     * Replaced by the "font_size" preference in onCreate and again in onResume.
     */
    private float fontSize = 3.0f;
    /**
     * 0 shows EX1 only, 1 shows EX2 only and 2 shows both. The default matches the preference
     * default.
     */
    int dispMethod = 2;
    /**
     * The word name from the intent. It is both the title text and the lookup key.
     */
    String searchKey = null;
    /**
     * Decides whether the web-dictionary button is enabled. It is refreshed in onCreate and
     * onResume.
     */
    boolean networkConnected = false;
    boolean useWebSpeak = true;
    boolean ukEnglish = false;
    /**
     * Null before onCreate and again after onDestroy.
     */
    TextToSpeech tts = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Visibility for the EX2 view. It stays INVISIBLE unless the display method shows EX2.
        int ex2Visibility = View.INVISIBLE;
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.describe_slang);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getString returns null when the extra is absent.
            this.searchKey = extras.getString("searchkey");
        }
        if (this.searchKey == null) {
            finish();
        }
        // setActivity is called again in onResume, so ScoreManager is handed this activity each
        // time it returns to the foreground.
        ScoreManager.getInstance().setActivity(this);
        Button backButton = (Button) findViewById(R.id.BtnBack2Main);
        if (backButton != null) {
            backButton.setOnClickListener(new BackButtonListener(this));
        }
        SharedPreferences prefs = getSharedPreferences("english_slang", Context.MODE_PRIVATE);
        if (prefs != null) {
            // The default comes from a dimension resource cast to int, which drops any fraction,
            // because the preference is stored as an int.
            this.fontSize = prefs.getInt("font_size", (int) getResources().getDimension(R.dimen.text_size_info));
            this.dispMethod = prefs.getInt("dcb_disp_method", 2);
            this.useWebSpeak = prefs.getBoolean("UseWebSpeak", true);
            this.ukEnglish = prefs.getBoolean("tts_bLanguageUK", false);
        }
        // Network state is checked once here and again in onResume.
        this.networkConnected = AppUtils.isNetworkConnected(this);
        TextView itemName = (TextView) findViewById(R.id.ItemName);
        if (itemName != null) {
            // The word name is shown two units larger than the body fields.
            itemName.setTextSize(this.fontSize + 2.0f);
            itemName.setText(this.searchKey);
        }
        // The engine initializes asynchronously and reports its status later through onInit on
        // this activity.
        this.tts = new TextToSpeech(this, this);
        // Any failure while setting up the ad is caught and ignored, so the rest of the screen is
        // still built.
        try {
            this.adView = new AdView(this);
            LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutAdmob);
            if (this.adView != null && layout != null) {
                this.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                this.adView.setAdSize(AdSize.BANNER);
                layout.addView(this.adView);
                this.adView.loadAd(new AdRequest.Builder().build());
            }
        } catch (Exception e) {
        }
        Button btnSpeak = (Button) findViewById(R.id.BtnSpeak);
        if (btnSpeak != null) {
            btnSpeak.setOnClickListener(new SpeakButtonListener(this));
        }
        Button button_shortcut = (Button) findViewById(R.id.optionmenu_shortcut);
        if (button_shortcut != null) {
            button_shortcut.setOnClickListener(new ShortcutButtonListener(this));
        }
        // When no entry is found, none of the detail fields, example buttons or the web button
        // below are set up, and they keep their layout defaults.
        Map<String, String> map = ScoreManager.getInstance().getWord(this.searchKey);
        if (map != null) {
            String CHI = map.get("CHI");
            if (CHI != null) {
                TextView tvCHI = (TextView) findViewById(R.id.ItemCHI);
                if (tvCHI != null) {
                    tvCHI.setTextSize(this.fontSize);
                    tvCHI.setText(CHI);
                }
            }
            String MEA = map.get("MEA");
            if (MEA != null) {
                TextView tvMEA = (TextView) findViewById(R.id.ItemMEA);
                if (tvMEA != null) {
                    tvMEA.setTextSize(this.fontSize);
                    tvMEA.setText(MEA);
                }
            }
            String DES = map.get("DES");
            if (DES != null) {
                TextView tvDES = (TextView) findViewById(R.id.ItemDES);
                if (tvDES != null) {
                    tvDES.setTextSize(this.fontSize);
                    // Html.fromHtml turns the tags in the stored text into styled text.
                    tvDES.setText(Html.fromHtml(DES));
                }
            }
            this.ex1 = map.get("EX1");
            if (this.ex1 != null) {
                int ex1Visibility;
                TextView tvEX1 = (TextView) findViewById(R.id.ItemEX1);
                if (tvEX1 != null) {
                    tvEX1.setTextSize(this.fontSize);
                    tvEX1.setText(Html.fromHtml(this.ex1));
                    // dispMethod 0 or 2 shows EX1, and 1 or 2 shows EX2. Otherwise the view keeps
                    // its layout space but is invisible.
                    if (this.dispMethod == 0 || this.dispMethod == 2) {
                        ex1Visibility = View.VISIBLE;
                    } else {
                        ex1Visibility = View.INVISIBLE;
                    }
                    tvEX1.setVisibility(ex1Visibility);
                }
                ((Button) findViewById(R.id.buttonEX1)).setOnClickListener(new Ex1ButtonListener(this));
                // The switch button for EX1 is wired only when the entry has EX1 text.
                Button btnEX1 = (Button) findViewById(R.id.ItemEX1SwitchTag);
                if (btnEX1 != null) {
                    btnEX1.setOnClickListener(new Ex1SwitchListener(this));
                }
            }
            String EX2 = map.get("EX2");
            if (EX2 != null) {
                TextView tvEX2 = (TextView) findViewById(R.id.ItemEX2);
                if (tvEX2 != null) {
                    tvEX2.setTextSize(this.fontSize);
                    tvEX2.setText(Html.fromHtml(EX2));
                    // With dispMethod 0 this test fails, and EX2 keeps the INVISIBLE set at the
                    // top of onCreate. With 1 it is the reverse: EX2 shows and EX1 is hidden.
                    if (this.dispMethod == 1 || this.dispMethod == 2) {
                        ex2Visibility = View.VISIBLE;
                    }
                    tvEX2.setVisibility(ex2Visibility);
                }
                Button btnEX2 = (Button) findViewById(R.id.ItemEX2SwitchTag);
                if (btnEX2 != null) {
                    btnEX2.setOnClickListener(new Ex2SwitchListener(this));
                }
            }
            Button btnWeb = (Button) findViewById(R.id.btnToWeb);
            if (btnWeb != null) {
                if (this.networkConnected) {
                    btnWeb.setClickable(true);
                    btnWeb.setEnabled(true);
                    String[] sArray = getResources().getStringArray(R.array.webdict_array);
                    int m_nWebDictSelect = 0;
                    if (prefs != null) {
                        // The stored index selects the label from webdict_array. It must be below
                        // the array length or the indexing throws.
                        m_nWebDictSelect = prefs.getInt("m_nWebDictSelect", 0);
                    }
                    btnWeb.setText(getString(R.string.connectwebdict) + " [" + sArray[m_nWebDictSelect] + "]");
                    btnWeb.setOnClickListener(new WebDictButtonListener(this));
                    return;
                }
                // Offline, the label shows the not-connected text and the button cannot be
                // pressed.
                btnWeb.setText(getString(R.string.connectwebdict) + " [" + getString(R.string.NetUnconnect) + "]");
                btnWeb.setClickable(false);
                btnWeb.setEnabled(false);
                // Gray marks the button as unavailable.
                btnWeb.setBackgroundColor(Color.GRAY);
            }
        }
    }

    @Override
    public void openOptionsMenu() {
        // config is the object returned by getResources().getConfiguration(). It is changed in
        // place and restored as soon as super.openOptionsMenu returns. An xlarge screen (4) is
        // above large (3), so it takes this path.
        Configuration config = getResources().getConfiguration();
        // On screens above the large size class, the layout size is temporarily reported as large
        // while the menu opens, then restored.
        if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
            int origScreenLayout = config.screenLayout;
            config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
            super.openOptionsMenu();
            config.screenLayout = origScreenLayout;
            return;
        }
        super.openOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item ids 1 and 0 must match the cases in onMenuItemSelected. Both have order 0, so they
        // appear in the order they were added.
        menu.add(0, 1, 0, getString(R.string.hide_func)).setIcon(R.drawable.content);
        menu.add(0, 0, 0, getString(R.string.setting)).setIcon(R.drawable.preference);
        return true;
    }

    @Override
    public void onDestroy() {
        // The ad and the speech engine are released before super.onDestroy.
        if (this.adView != null) {
            this.adView.destroy();
            this.adView = null;
        }
        if (this.tts != null) {
            // stop halts any speech in progress, and shutdown then frees the engine.
            this.tts.stop();
            this.tts.shutdown();
            this.tts = null;
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // This also bails out if the engine was already released.
        if (status != TextToSpeech.SUCCESS || this.tts == null) {
            Toast.makeText(this, R.string.speak_err, Toast.LENGTH_LONG).show();
            Log.e("MyLog", "Could not initialize TextToSpeech.");
            return;
        }
        // setLanguage returns a status code, which is checked below.
        int result = this.tts.setLanguage(Locale.US);
        // Missing language data or an unsupported language is only logged.
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            Log.e("MyLog", "Language is not available.");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishing here bypasses the default handling of the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true marks the key as handled.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                // Id 0 opens the settings screen.
                startActivity(new Intent(this, SettingActivity.class));
                return true;
            case 1:
                AlertDialog.Builder b = new AlertDialog.Builder(this);
                b.setTitle(R.string.hide_func);
                b.setIcon(R.drawable.content);
                // The index picked from show_hide_array goes to HideShowItemsListener.
                b.setItems(R.array.show_hide_array, new HideShowItemsListener(this));
                b.show();
                return true;
            default:
                return super.onMenuItemSelected(featureId, item);
        }
    }

    @Override
    public void onPause() {
        if (this.adView != null) {
            // The ad is paused before super.onPause and resumed after super.onResume.
            this.adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
        // This registers the activity with ScoreManager again after it returns from another
        // screen.
        ScoreManager.getInstance().setActivity(this);
        SharedPreferences prefs = getSharedPreferences("english_slang", Context.MODE_PRIVATE);
        this.fontSize = prefs.getInt("font_size", (int) getResources().getDimension(R.dimen.text_size_info));
        this.networkConnected = AppUtils.isNetworkConnected(this);
        Button btnWeb = (Button) findViewById(R.id.btnToWeb);
        // The label is refreshed only while online, so a dictionary picked in settings shows on
        // return. The offline label set in onCreate is left as it is.
        if (btnWeb != null && this.networkConnected) {
            String[] sArray = getResources().getStringArray(R.array.webdict_array);
            btnWeb.setText(getString(R.string.connectwebdict) + " [" + sArray[prefs.getInt("m_nWebDictSelect", 0)] + "]");
        }
    }
}
