/*
 * Tests speech_dictionary, the player that reads marked words aloud through TextToSpeech. open
 * reaches it through the app: it marks three words, opens the collection page and its play button,
 * builds the player from that intent, fires the engine's init callback by hand and keeps the
 * tag-stripped word names. QueueShadow logs every queued utterance and pause in order. done drives
 * playback by calling the progress listener as if the engine had finished that utterance id. The
 * last tests read back the preferences the player writes when stopped.
 */
package com.syroria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeechPlayerTest.QueueShadow.class)
public class SpeechPlayerTest {
	/** Records the engine queue in order, pauses included (ShadowTextToSpeech has no playSilence). */
	@Implements(TextToSpeech.class)
	public static class QueueShadow extends ShadowTextToSpeech {
		/**
		 * Static and shared by all tests; it is cleared in setUp and again at the end of open, so
		 * only the test's own playback is seen.
		 */
		static final List<String> queue = new ArrayList<>();

		@Implementation
		protected int playSilence(long ms, int mode, HashMap<String, String> params) {
			// A pause is logged as its length and "ms", followed by its utterance id when params
			// are given, as in "100msS0".
			queue.add(ms + "ms" + (params == null ? "" : params.get(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID)));
			return TextToSpeech.SUCCESS;
		}

		@Override
		@Implementation
		protected int speak(CharSequence text, int mode, Bundle params, String id) {
			queue.add(text.toString());
			// Calls the parent too, so the shadow still records the last spoken text and the
			// stopped state read by the tests.
			return super.speak(text, mode, params, id);
		}
	}

	private ActivityController<speech_dictionary> controller;
	private speech_dictionary player;
	private String[] names;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		QueueShadow.queue.clear();
	}

	private void open() {
		TestSupport.prefs().edit().putBoolean("UseWebSpeak", false).commit();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		TestSupport.idle();
		List<?> all = ScoreManager.getInstance().getWordList();
		// Words 0, 5 and 10 get the mark "1", so the collection page lists exactly three words.
		for (int i = 0; i < 3; i++) ((Map<String, String>) all.get(i * 5)).put("Mk", "1");
		main.get().findViewById(R.id.btnCollectPage).performClick();
		explain_activity marked = Robolectric.buildActivity(explain_activity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
		marked.findViewById(R.id.btnPlaySpeech).performClick();
		Intent intent = shadowOf(marked).getNextStartedActivity();
		assertEquals(speech_dictionary.class.getName(), intent.getComponent().getClassName());
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		controller = Robolectric.buildActivity(speech_dictionary.class, intent).setup();
		player = controller.get();
		// The init callback is fired by hand before any button is pressed.
		shadowOf(player.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		names = new String[player.words.size()];
		// Tags are stripped so the names compare equal to the label and the spoken text.
		for (int i = 0; i < names.length; i++) names[i] = AppUtils.stripTags((String) ((Map<?, ?>) player.words.get(i)).get("ItemName"));
		// Cleared again so anything queued while the player started is not counted.
		QueueShadow.queue.clear();
	}

	private void click(int id) {
		player.findViewById(id).performClick();
		TestSupport.idle();
	}

	private String text(int id) {
		return ((TextView) player.findViewById(id)).getText().toString();
	}

	/**
	 * Ids seen here are "S" plus a word index for the pause before a word and "@" plus the index
	 * for the pause after it.
	 */
	private void done(String id) {
		UtteranceProgressListener l = shadowOf(player.tts).getUtteranceProgressListener();
		l.onDone(id);
		TestSupport.idle();
	}

	@Test
	public void playsTheCurrentWordByTtsWithRepeatAndDelay() {
		open();
		assertEquals(3, names.length);
		assertEquals("1/3", text(R.id.tvNumWords));
		click(R.id.btnForeachPlus);
		click(R.id.btnWordDelayPlus);
		click(R.id.radioButton1);
		click(R.id.BtnPlay);
		String w = names[0];
		// With one Plus on repeat and one on delay, style 1 queues a 100 ms pause tagged S0, then
		// the word three times with 1000 ms gaps, then a 100 ms pause tagged @0.
		assertEquals(List.of("100msS0", w, "1000ms", w, "1000ms", w, "100ms@0"), QueueShadow.queue);
		// No countdown is shown in this style.
		assertEquals("", text(R.id.ItemTimeUp));
		done("@0");
		// In single-word style, finishing @0 stops the player and the engine.
		assertTrue(player.stopped);
		assertTrue(shadowOf(player.tts).isStopped());
	}

	@Test
	public void playStylesMoveAsAnUtteranceCompletes() {
		open();
		click(R.id.radioButton2);
		click(R.id.BtnPlay);
		done("S0");
		// Finishing the leading pause S0 does not move on; only the trailing @ id does.
		assertEquals(0, player.wordIndex);
		done("@0");
		// In play-through style, @0 moves to the second word and speaks it.
		assertEquals("2/3", text(R.id.tvNumWords));
		assertEquals(names[1], shadowOf(player.tts).getLastSpokenText());
		done("@1");
		done("@2");
		// At the last word, @2 stops instead of wrapping.
		assertEquals(2, player.wordIndex);
		assertTrue(player.stopped);
		click(R.id.radioButton3);
		click(R.id.BtnPlay);
		done("@2");
		// In loop style, @2 wraps back to the first word.
		assertEquals(0, player.wordIndex);
		click(R.id.radioButton4);
		Set<Integer> seen = new HashSet<>();
		// In random style, 40 completions reach all three indexes.
		for (int i = 0; i < 40; i++) {
			done("@" + player.wordIndex);
			seen.add(player.wordIndex);
		}
		assertEquals(3, seen.size());
		click(R.id.BtnStop);
		// After Stop, a late completion does not start playback again.
		done("@" + player.wordIndex);
		assertTrue(player.stopped);
		assertTrue(shadowOf(player.tts).isStopped());
	}

	@Test
	public void navigationButtonsAndSeekBarMoveTheWord() {
		open();
		click(R.id.BtnPrevious);
		// Previous at the first word stays at index 0.
		assertEquals(0, player.wordIndex);
		click(R.id.radioButton1);
		click(R.id.BtnNext);
		assertEquals("2/3", text(R.id.tvNumWords));
		assertEquals(names[1], text(R.id.ItemName));
		assertEquals(names[1], shadowOf(player.tts).getLastSpokenText());
		click(R.id.BtnForward2end);
		// Next at the last word stays on 3/3 and does not wrap.
		click(R.id.BtnNext);
		assertEquals("3/3", text(R.id.tvNumWords));
		click(R.id.BtnBackward2start);
		assertEquals(0, player.wordIndex);
		((SeekBar) player.findViewById(R.id.seekBarWords)).setProgress(2);
		// The word seek bar's progress is the word index.
		assertEquals(names[2], text(R.id.ItemName));
	}

	/**
	 * Checks the picker's range before choosing a value, so a range change fails here.
	 */
	private void pick(int button, int min, int max, int value) {
		click(button);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		NumberPicker p = (NumberPicker) ((ViewGroup) shadowOf(d).getView()).getChildAt(0);
		assertArrayEquals(new int[] { min, max }, new int[] { p.getMinValue(), p.getMaxValue() });
		p.setValue(value);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
	}

	private void clickTimes(int id, int n) {
		for (int i = 0; i < n; i++) click(id);
	}

	@Test
	public void steppersPickersAndVoiceStayInBoundsAndAreSavedOnStop() {
		open();
		// The steppers stop at their lower bounds: repeat 1, delay 250 ms shown as "0.25" seconds,
		// and time limit 60 s shown as "01m 00s".
		clickTimes(R.id.btnForeachMinus, 2);
		clickTimes(R.id.btnWordDelayMinus, 3);
		clickTimes(R.id.btnWordTimeLimitMinus, 3);
		assertArrayEquals(new String[] { "1", "0.25", "01m 00s" },
				new String[] { text(R.id.btnForeachValue), text(R.id.btnWordDelayValue), text(R.id.btnWordTimeLimitValue) });
		pick(R.id.btnForeachValue, 1, 30, 30);
		pick(R.id.btnWordDelayValue, 250, 5000, 4900);
		pick(R.id.btnWordTimeLimitValue, 60, 6000, 5990);
		// Plus from 30, 4900 and 5990 leaves each value as it was, and 4900 is not raised to 5000,
		// so a step that would pass the maximum is not taken.
		click(R.id.btnForeachPlus);
		click(R.id.btnWordDelayPlus);
		click(R.id.btnWordTimeLimitPlus);
		assertArrayEquals(new String[] { "30", "4.90", "99m 50s" },
				new String[] { text(R.id.btnForeachValue), text(R.id.btnWordDelayValue), text(R.id.btnWordTimeLimitValue) });
		// Reads the engine's private parameter bundle to see the rate and pitch the player set;
		// 100 is the normal rate.
		Bundle engine = ReflectionHelpers.getField(player.tts, "mParams");
		assertEquals(100, engine.getInt("rate"));
		((SeekBar) player.findViewById(R.id.seekBarVoiceSpeed)).setProgress(0);
		((SeekBar) player.findViewById(R.id.seekBarVoicePitch)).setProgress(25);
		// Speed bar 0 gives rate 10 and pitch bar 25 gives pitch 50.
		assertArrayEquals(new int[] { 10, 50 }, new int[] { engine.getInt("rate"), engine.getInt("pitch") });
		click(R.id.btnVoiceSpeedDefault);
		// The default button puts the rate back to 100, and it is saved as speed 50.
		assertEquals(100, engine.getInt("rate"));
		click(R.id.radioButton4);
		// Stopping saves the settings; the fourth radio is stored as style 3, so styles count from
		// 0.
		controller.pause().stop();
		SharedPreferences p = TestSupport.prefs();
		assertArrayEquals(new int[] { 30, 4900, 5990, 3, 50, 25 }, new int[] { p.getInt("tts_nRepeat", 0), p.getInt("tts_nDelay", 0),
				p.getInt("tts_nTimeLimit", 0), p.getInt("tts_nStyle", 0), p.getInt("tts_nSpeed", 0), p.getInt("tts_nPitch", 0) });
	}

	@Test
	public void countdownRunsWhileLoopingAndStopsAtTheLimit() throws Exception {
		// A two-second limit is stored before the player reads its settings.
		TestSupport.prefs().edit().putInt("tts_nTimeLimit", 2).commit();
		open();
		click(R.id.radioButton3);
		click(R.id.BtnPlay);
		Set<String> labels = new HashSet<>();
		// The countdown runs on real time, so the loop sleeps 100 ms per pass for up to six
		// seconds, collecting each label.
		for (int i = 0; i < 60 && !player.stopped; i++) {
			Thread.sleep(100);
			TestSupport.idle();
			labels.add(text(R.id.ItemTimeUp));
		}
		click(R.id.BtnStop);
		assertTrue(labels.size() > 1);
		// The countdown ends at "00:00" and stops the engine, and the label is never blank while
		// looping.
		assertEquals("00:00", text(R.id.ItemTimeUp));
		assertTrue(shadowOf(player.tts).isStopped());
		assertFalse(labels.contains(""));
	}
}
