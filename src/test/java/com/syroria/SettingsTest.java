/*
 * Drives the settings screen under Robolectric. Each test opens MainActivity, clicks its settings
 * button and builds SettingActivity from the intent that click started. It then taps views and
 * fills NumberPicker dialogs, and checks what lands in the app's preferences or in the audio
 * service. The helpers share the controller in main and drain the main looper after every click,
 * so dialogs and posted work exist before any assertion. The background-picture tests add a
 * FileDialog step. They build a temporary folder, read the dialog's listing and navigation, and
 * hand its result back to SettingActivity with receiveResult.
 */
package com.syroria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private ActivityController<MainActivity> main;

	@Before
	public void setUp() throws Exception {
		// Runs before MainActivity is built so no singleton or cached text from an earlier test
		// reaches its setup.
		TestSupport.reset();
		main = Robolectric.buildActivity(MainActivity.class).setup();
		// Lets anything MainActivity posted during setup finish before a test clicks.
		TestSupport.idle();
	}

	/**
	 * Builds SettingActivity with the very intent MainActivity started, so any extras it put there
	 * reach the screen; the assertion fails early if the button opened something else.
	 */
	private SettingActivity openSettings() {
		main.get().findViewById(R.id.btnSetting).performClick();
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		TestSupport.idle();
	}

	/**
	 * The range dialogs are expected to hold a ViewGroup whose first child is the NumberPicker;
	 * every dialog these tests open from a range button has that layout.
	 */
	private static NumberPicker picker() {
		return (NumberPicker) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
	}

	/**
	 * Chooses a value and confirms it with the positive button, the same path a user takes.
	 */
	private static void pick(int value) {
		picker().setValue(value);
		press(AlertDialog.BUTTON_POSITIVE);
	}

	private static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		TestSupport.idle();
	}

	/**
	 * Sends only a key-down back event, then drains the looper so a confirm dialog, if the screen
	 * shows one, can be fetched as the latest dialog.
	 */
	private static void back(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		TestSupport.idle();
	}

	@Test
	public void okStoresEveryField() {
		SettingActivity s = openSettings();
		((Spinner) s.findViewById(R.id.webdict_spinner)).setSelection(3);
		((SeekBar) s.findViewById(R.id.seekBarFont)).setProgress(27);
		// Each click flips one default, as the assertions below show: numbering off, TTS chosen
		// over web speech, UK voice on, Chinese sound off.
		for (int id : new int[] { R.id.chkDisplayNum, R.id.RBByTTS, R.id.radioUK, R.id.chkChinaSound }) click(s, id);
		click(s, R.id.btnTestCount);
		pick(30);
		// Total mode is chosen before the time-limit dialog opens, so the 300 goes to
		// test_timelimit while the per-word limit keeps its default 8.
		click(s, R.id.RBByTotal);
		click(s, R.id.btnTimeLimit);
		pick(300);
		// Unchecking hides the limit panel; the values picked above are still saved, only
		// m_bTimeLimit turns false.
		click(s, R.id.chkBtnTimeLimit);
		assertEquals(View.GONE, s.findViewById(R.id.llTimeLimit).getVisibility());
		// CSE is switched off and listening on, while ESC keeps its default true; the gradient
		// radio is stored as background style 1.
		for (int id : new int[] { R.id.chkBtnCSE, R.id.chkBtnLisen, R.id.RBgradienBGPic, R.id.btnOK }) click(s, id);
		assertTrue(s.isFinishing());
		SharedPreferences p = TestSupport.prefs();
		assertEquals(3, p.getInt("m_nWebDictSelect", 0));
		// The font bar was set to progress 27 and 30 is stored, so the saved size is the progress
		// plus 3.
		assertEquals(30, p.getInt("font_size", 0));
		assertFalse(p.getBoolean("m_bDispNumber", true));
		assertFalse(p.getBoolean("UseWebSpeak", true));
		assertTrue(p.getBoolean("tts_bLanguageUK", false));
		assertFalse(p.getBoolean("web_chinese_snd", true));
		assertEquals(30, p.getInt("test_count", 0));
		// The total-time radio is stored as style 0; the fallback 1 would only appear if nothing
		// were written.
		assertEquals(0, p.getInt("timelimit_style", 1));
		assertEquals(300, p.getInt("test_timelimit", 0));
		assertEquals(8, p.getInt("test_eachtimelimit", 0));
		assertFalse(p.getBoolean("m_bTimeLimit", true));
		assertFalse(p.getBoolean("m_bTestKindCSE", true));
		assertTrue(p.getBoolean("m_bTestKindESC", false));
		assertTrue(p.getBoolean("m_bTestKindLisen", false));
		assertEquals(1, p.getInt("background_style", 0));
	}

	@Test
	public void cancelAndBackNoKeepOldValuesAndUntouchedBackClosesAtOnce() {
		SettingActivity s = openSettings();
		// With nothing changed, back closes the screen at once and shows no confirm dialog.
		back(s);
		assertTrue(s.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Known values are seeded so that both discarded edits below can be checked against them.
		TestSupport.prefs().edit().putBoolean("m_bDispNumber", true).putInt("test_count", 12).commit();
		s = openSettings();
		click(s, R.id.chkDisplayNum);
		click(s, R.id.btnCancel);
		assertTrue(s.isFinishing());

		s = openSettings();
		click(s, R.id.btnTestCount);
		pick(40);
		// Once a value has changed, back does not finish the screen; it shows a dialog, and its
		// negative button discards the change and closes.
		back(s);
		assertFalse(s.isFinishing());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(s.isFinishing());
		// Neither Cancel nor back-then-negative wrote anything, so the seeded values are still
		// there.
		assertTrue(TestSupport.prefs().getBoolean("m_bDispNumber", false));
		assertEquals(12, TestSupport.prefs().getInt("test_count", 0));
	}

	@Test
	public void ringerRadiosAndVolumeBarActAtOnce() {
		AudioManager am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// The system state is set before the screen opens, so its ringer radio and volume bar
		// start from it.
		am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		SettingActivity s = openSettings();
		assertTrue(((RadioButton) s.findViewById(R.id.radioVibrate)).isChecked());
		SeekBar volume = (SeekBar) s.findViewById(R.id.seekBarVoice);
		assertEquals(3, volume.getProgress());
		click(s, R.id.radioSlient);
		assertEquals(AudioManager.RINGER_MODE_SILENT, am.getRingerMode());
		click(s, R.id.radioNormal);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, am.getRingerMode());
		// One step right on the bar moves the music stream from 3 to 4 at once, with no OK press
		// needed.
		volume.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals(4, am.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void rangePickersFollowTheirRanges() {
		SettingActivity s = openSettings();
		click(s, R.id.btnTestCount);
		// The test-count picker covers 5 to 50 and starts at 10.
		assertArrayEquals(new int[] { 5, 50, 10 }, new int[] { picker().getMinValue(), picker().getMaxValue(), picker().getValue() });
		// The negative button leaves testCount unchanged at 10.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(10, s.testCount);
		click(s, R.id.btnTimeLimit);
		// In per-word mode the same time button uses the range 3 to 30, starting at 8.
		assertArrayEquals(new int[] { 3, 30, 8 }, new int[] { picker().getMinValue(), picker().getMaxValue(), picker().getValue() });
		pick(30);
		assertEquals(30, s.eachTimeLimit);
		// Confirming rewrites the per-word radio's label to show the new value.
		assertTrue(((TextView) s.findViewById(R.id.RBByEach)).getText().toString().contains("30"));
		click(s, R.id.RBByTotal);
		click(s, R.id.btnTimeLimit);
		// In total mode the button uses 10 to 1000, starting at 60; picking 1000 leaves the
		// per-word 30 alone, so the two limits are kept apart.
		assertArrayEquals(new int[] { 10, 1000, 60 }, new int[] { picker().getMinValue(), picker().getMaxValue(), picker().getValue() });
		pick(1000);
		assertEquals(1000, s.totalTimeLimit);
		assertEquals(30, s.eachTimeLimit);
	}

	@Test
	public void rangeFieldTakesABoundWhenEmptyOrTooLong() {
		EditText field = new EditText(main.get());
		// On an empty field, decrement writes the lower bound 5 and increment writes the upper
		// bound 50, instead of failing to read a number.
		new DecrementClickListener(field, 5).onClick(null);
		assertEquals("5", field.getText().toString());
		field.setText("");
		new IncrementClickListener(field, 50).onClick(null);
		assertEquals("50", field.getText().toString());
		field.setText("");
		// Enter on an empty field with the range 5 to 50 fills in the lower bound.
		new RangeKeyListener(5, 50).onKey(field, KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("5", field.getText().toString());
		// Eleven digits go past the int range, yet the confirm listener still hands the upper
		// bound 50 to its callback.
		field.setText("99999999999");
		int[] chosen = new int[1];
		// The dialog passed in is a fresh one that is never shown; only the value reaching the
		// callback is checked.
		new RangeConfirmListener(field, value -> chosen[0] = value, 5, 50).onClick(new AlertDialog.Builder(main.get()).create(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(50, chosen[0]);
	}

	/**
	 * Choosing the picture radio starts FileDialog; START_PATH is then pointed at the test folder
	 * so the listing is known.
	 */
	private Intent pickerIntent(SettingActivity s, File dir) {
		click(s, R.id.RBselectBGPic);
		Intent intent = shadowOf(s).getNextStartedActivity();
		assertEquals(FileDialog.class.getName(), intent.getComponent().getClassName());
		return intent.putExtra("START_PATH", dir.getPath());
	}

	/**
	 * Holds one subfolder, a real 4x4 PNG and an empty text file, to show which kinds of entry the
	 * picker lists.
	 */
	private File folder() throws Exception {
		File dir = tmp.newFolder("pics");
		assertTrue(new File(dir, "sub").mkdir());
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "bg.png"));
		new FileWriter(new File(dir, "notes.txt")).close();
		return dir;
	}

	private static String[] rows(FileDialog d) {
		ListView list = (ListView) d.findViewById(R.id.list);
		String[] rows = new String[list.getAdapter().getCount()];
		for (int i = 0; i < rows.length; i++) rows[i] = (String) list.getAdapter().getItem(i);
		return rows;
	}

	/**
	 * Clicks with a null view, using the row as both position and id, so the dialog's item
	 * listener must work from the position alone.
	 */
	private static void tap(FileDialog d, int row) {
		((ListView) d.findViewById(R.id.list)).performItemClick(null, row, row);
	}

	@Test
	public void pickedPictureIsStoredAndBecomesMainBackground() throws Exception {
		File dir = folder();
		SettingActivity s = openSettings();
		Intent intent = pickerIntent(s, dir);
		FileDialog d = Robolectric.buildActivity(FileDialog.class, intent).setup().get();
		// The parent entry comes first, folders end in a slash and notes.txt is missing, so only
		// folders and image files are listed.
		assertArrayEquals(new String[] { "../", "sub/", "bg.png" }, rows(d));
		tap(d, 2);
		click(d, R.id.btnOk);
		assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
		String path = new File(dir, "bg.png").getPath();
		assertEquals(path, shadowOf(d).getResultIntent().getStringExtra("RESULT_PATH"));
		// The result is delivered by hand; the path is saved as soon as it arrives, before OK is
		// pressed.
		shadowOf(s).receiveResult(intent, Activity.RESULT_OK, shadowOf(d).getResultIntent());
		assertEquals(path, TestSupport.prefs().getString("m_sBackground", null));
		click(s, R.id.btnOK);
		// A picked picture is stored as background style 2.
		assertEquals(2, TestSupport.prefs().getInt("background_style", 0));
		// Pausing and resuming makes MainActivity reload its background, which is now a bitmap
		// drawn from the chosen file.
		main.pause().resume();
		assertTrue(main.get().findViewById(R.id.maincontainer).getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void pickerEntersFoldersOnlyAndCancelReturnsNothing() throws Exception {
		File dir = folder();
		SettingActivity s = openSettings();
		Intent intent = pickerIntent(s, dir);
		FileDialog d = Robolectric.buildActivity(FileDialog.class, intent).setup().get();
		// Tapping the folder row enters it; the path label follows, and only the parent entry is
		// left.
		tap(d, 1);
		assertEquals(new File(dir, "sub").getPath(), ((TextView) d.findViewById(R.id.path)).getText().toString());
		assertArrayEquals(new String[] { "../" }, rows(d));
		// OK with no file chosen keeps the dialog open.
		click(d, R.id.btnOk);
		assertFalse(d.isFinishing());
		// The parent entry goes back up, showing the three rows again.
		tap(d, 0);
		assertEquals(3, rows(d).length);
		click(d, R.id.btnCancel);
		assertTrue(d.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(d).getResultCode());
		// A cancelled result with no intent leaves m_sBackground unset.
		shadowOf(s).receiveResult(intent, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
		assertNull(TestSupport.prefs().getString("m_sBackground", null));
		// A START_PATH that does not exist shows an alert and an empty list instead of failing.
		FileDialog bad = Robolectric.buildActivity(FileDialog.class, new Intent(intent).putExtra("START_PATH", new File(dir, "none").getPath())).setup().get();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, rows(bad).length);
	}
}
