/*
 * Robolectric tests for the word detail screen (describe_activity) and the online lookup screen
 * (to_web_activity), driven through the real list screen rather than hand-made intents. Each test
 * writes its inputs into TestSupport.prefs() under the keys the screens read (font_size,
 * dcb_disp_method, UseWebSpeak, m_nWebDictSelect), opens a screen, calls TestSupport.idle() so
 * posted work runs, and then reads views, shadows or preferences. The web tests check only the URL
 * handed to the shadow WebView, so no page is fetched. Network state comes from
 * TestSupport.goOffline().
 */
package com.syroria;

import static com.syroria.TestSupport.text;
import static com.syroria.TestSupport.goOffline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WordDetailTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	/**
	 * Returns the intent that clicking row's ItemName on a fresh slang_activity starts, so the
	 * detail screen gets exactly the extras the list sends. The idle() call lets the list fill
	 * first; row must be a child the ListView has laid out, or getChildAt gives null.
	 */
	private Intent detailIntent(int row) {
		slang_activity list = Robolectric.buildActivity(slang_activity.class).setup().get();
		TestSupport.idle();
		((ListView) list.findViewById(R.id.list)).getChildAt(row).findViewById(R.id.ItemName).performClick();
		return shadowOf(list).getNextStartedActivity();
	}

	private describe_activity openDetail(int row) {
		// setup() takes the activity through create, start and resume before idle() flushes what
		// those steps posted.
		describe_activity detail = Robolectric.buildActivity(describe_activity.class, detailIntent(row)).setup().get();
		TestSupport.idle();
		return detail;
	}

	private to_web_activity openWeb(String key) {
		// Builds the web intent directly with only the searchkey extra, skipping the detail
		// screen, so a key can be tested on its own.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), to_web_activity.class).putExtra("searchkey", key);
		to_web_activity web = Robolectric.buildActivity(to_web_activity.class, intent).setup().get();
		TestSupport.idle();
		return web;
	}


	/**
	 * The shadow records the last URL passed to the WebView; nothing is loaded.
	 */
	private static String lastUrl(to_web_activity web) {
		return shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl();
	}


	@Test
	public void detailShowsEntryFieldsAtStoredFontSize() {
		// With 20 stored, the name is expected at 22 and the other five fields at 20, so the name
		// is drawn two above the stored size.
		TestSupport.prefs().edit().putInt("font_size", 20).commit();
		describe_activity detail = openDetail(0);
		assertEquals("hang out", text(detail, R.id.ItemName));
		assertEquals(22f, ((TextView) detail.findViewById(R.id.ItemName)).getTextSize(), 0.01);
		assertEquals("閒逛；和朋友待在一起", text(detail, R.id.ItemCHI));
		assertEquals("to spend relaxed time with friends 閒逛、一起消磨時間", text(detail, R.id.ItemMEA));
		assertEquals("Verb phrase. Often hang out with someone or hang out at a place.", text(detail, R.id.ItemDES));
		assertEquals("We usually hang out at the coffee shop near school after class.", text(detail, R.id.ItemEX1));
		assertEquals("Do you want to hang out this weekend?", text(detail, R.id.ItemEX2));
		for (int id : new int[] {R.id.ItemCHI, R.id.ItemMEA, R.id.ItemDES, R.id.ItemEX1, R.id.ItemEX2})
			assertEquals(20f, ((TextView) detail.findViewById(id)).getTextSize(), 0.01);
	}

	@Test
	public void hideShowMenuStoresChoiceAndHidesExample() {
		describe_activity detail = openDetail(1);
		// Menu item id 1 opens a choice dialog, and picking its second entry (index 1) is expected
		// both to be stored, where 2 is read only if the key is absent, and to hide the first
		// example.
		shadowOf(detail).clickMenuItem(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(1);
		assertEquals(1, TestSupport.prefs().getInt("dcb_disp_method", 2));
		// INVISIBLE rather than GONE, so the hidden example still takes its place in the layout.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.ItemEX1).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ItemEX2).getVisibility());
		// A second, new detail screen must read the stored choice and hide the first example
		// again.
		describe_activity again = openDetail(1);
		assertEquals(View.INVISIBLE, again.findViewById(R.id.ItemEX1).getVisibility());
	}

	@Test
	public void speakButtonsSpeakWordAndExampleByTts() {
		// False turns web speech off so the words go to detail.tts, whose shadow records the last
		// text it was asked to speak.
		TestSupport.prefs().edit().putBoolean("UseWebSpeak", false).commit();
		describe_activity detail = openDetail(0);
		detail.findViewById(R.id.BtnSpeak).performClick();
		assertEquals("hang out", shadowOf(detail.tts).getLastSpokenText());
		detail.findViewById(R.id.buttonEX1).performClick();
		assertEquals("We usually hang out at the coffee shop near school after class.", shadowOf(detail.tts).getLastSpokenText());
	}

	@Test
	public void webButtonOpensChosenDictionaryAndSpinnerSwitchesIt() {
		// Index 5 is Urban Dictionary, the sixth entry in the urls list of the last test.
		TestSupport.prefs().edit().putInt("m_nWebDictSelect", 5).commit();
		describe_activity detail = openDetail(0);
		assertEquals("Look up online [Urban Dictionary]", text(detail, R.id.btnToWeb));
		detail.findViewById(R.id.btnToWeb).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(to_web_activity.class.getName(), intent.getComponent().getClassName());
		to_web_activity web = Robolectric.buildActivity(to_web_activity.class, intent).setup().get();
		TestSupport.idle();
		assertEquals("hang out", text(web, R.id.ItemName));
		// The space in the key reaches the URL as "+".
		assertEquals("http://www.urbandictionary.com/define.php?term=hang+out", lastUrl(web));
		((Spinner) web.findViewById(R.id.webdict_spinner)).setSelection(6);
		TestSupport.idle();
		// Choosing spinner entry 6 must both store the new index and reload the page with
		// Wikipedia's URL, announced by a toast.
		assertEquals(6, TestSupport.prefs().getInt("m_nWebDictSelect", 0));
		assertEquals("http://en.m.wikipedia.org/wiki/hang+out", lastUrl(web));
		assertEquals("Loading the page…", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineDisablesWebButtonAndLookupButReadmeStillLoads() {
		goOffline();
		describe_activity detail = openDetail(0);
		// Offline, the button is disabled and its label names the missing connection instead of a
		// dictionary.
		assertFalse(detail.findViewById(R.id.btnToWeb).isEnabled());
		assertEquals("Look up online [No network connection]", text(detail, R.id.btnToWeb));
		to_web_activity web = openWeb("hang out");
		assertTrue(web.isFinishing());
		// An intent with no searchkey must also finish, and create() alone is enough to show that
		// it finishes in onCreate.
		assertTrue(Robolectric.buildActivity(to_web_activity.class, new Intent(RuntimeEnvironment.getApplication(), to_web_activity.class)).create().get().isFinishing());
		assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
		// read_me is the one key that still loads offline: it opens the bundled asset and hides
		// the dictionary spinner.
		web = openWeb("read_me");
		assertFalse(web.isFinishing());
		assertEquals("file:///android_asset/readme.htm", lastUrl(web));
		assertEquals(View.GONE, web.findViewById(R.id.webdict_spinner).getVisibility());
	}

	@Test
	public void eachDictionaryBuildsItsUrlAndABadStoredIndexFallsBackToTheFirst() {
		// The seven URLs in WebDictionary.values() order; the string-array check below keeps the
		// spinner entries and the enum the same length, so a spinner index maps to one dictionary.
		String[] urls = {"http://www.dacidian.net/en/a+b.html", "http://dict.youdao.com/m/search?keyfrom=dict.mresult&q=a+b",
				"http://dj.iciba.com/a+b", "http://tw.dictionary.yahoo.com/dictionary?p=a+b", "http://dict.baidu.com/s?device=pc&wd=a+b",
				"http://www.urbandictionary.com/define.php?term=a+b", "http://en.m.wikipedia.org/wiki/a+b"};
		assertEquals(urls.length, RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.webdict_array).length);
		for (int i = 0; i < urls.length; i++)
			assertEquals(urls[i], WebDictionary.values()[i].buildUrl("a+b"));
		// 7 is one past the last index, so the lookup must fall back to the first dictionary; "a
		// b" giving the same URL as buildUrl("a+b") shows the space is turned into "+" before
		// buildUrl.
		TestSupport.prefs().edit().putInt("m_nWebDictSelect", 7).commit();
		assertEquals(urls[0], lastUrl(openWeb("a b")));
	}
}
