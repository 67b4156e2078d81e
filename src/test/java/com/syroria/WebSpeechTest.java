/*
 * Tests online speech on the slang list by sending the app's HTTP traffic to a local process.
 * startServer runs TtsServer.java with the current JVM on port 0 and reads the chosen port from
 * its first output line. A daemon thread then turns each later line, one per request received,
 * into an entry that nextRequest waits on. Each test points the HTTP proxy at that process, makes
 * every MediaPlayer report a 400 ms clip, taps a row's speech button and checks the requests, the
 * saved speaker.mp3 and the player's state.
 */
package com.syroria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WebSpeechTest {
	/**
	 * Every media source reports this length, and finishPlayback moves the clock by exactly this
	 * much so completion fires.
	 */
	private static final int PLAY_MS = 400;
	private static Process server;
	private static String port;
	/**
	 * Static because the reader thread fills it for the whole class; setUp empties it per test.
	 */
	private static final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
	private ShadowMediaPlayer player;
	private slang_activity activity;
	private ActivityController<slang_activity> screen;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/tts/TtsServer.java", "0")
				.directory(new File(System.getProperty("user.dir"))).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
		String first = out.readLine();
		// The line itself is the failure message, so a failed start shows what the process
		// printed.
		assertTrue(first, first != null && first.startsWith("TtsServer listening on 127.0.0.1:"));
		port = first.substring(first.lastIndexOf(':') + 1);
		Thread reader = new Thread(() -> {
			try {
				for (String line; (line = out.readLine()) != null; )
					requests.add(line);
			} catch (Exception ignored) {
			}
		});
		// A daemon thread cannot keep the test JVM alive after the process is destroyed.
		reader.setDaemon(true);
		reader.start();
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		requests.clear();
		// Set per test because one test points the port elsewhere and tearDown removes both
		// properties.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(PLAY_MS, 0));
		// The listener runs for every new MediaPlayer, so player is always the most recently
		// created one.
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
	}

	@After
	public void tearDown() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void speechButtonSpeaksWordThenChineseMeaning() throws Exception {
		openSlangList();
		tapSpeech(0);
		// Each logged request reads "lan=" with the language code, then "text=" with the text.
		assertEquals("lan=en text=hang out", nextRequest());
		TestSupport.idle();
		byte[] audio = speakerFile();
		// The saved file starts with a RIFF header even though it is named speaker.mp3.
		assertEquals("RIFF", new String(Arrays.copyOf(audio, 4), StandardCharsets.ISO_8859_1));
		assertTrue(audio.length > 1000);
		assertEquals(State.STARTED, player.getState());
		ShadowMediaPlayer first = player;
		finishPlayback();
		assertEquals(State.END, first.getState());
		// The meaning is fetched only after the English clip ends; spaces after "text=" are
		// dropped before comparing.
		assertEquals("lan=zh text=閒逛、一起消磨時間", nextRequest().replaceAll("text= +", "text="));
		assertFalse(Arrays.equals(audio, speakerFile()));
		assertEquals(State.STARTED, player.getState());
		finishPlayback();
		// The file is removed after the last clip, and no extra request was made.
		assertFalse(activity.getFileStreamPath("speaker.mp3").exists());
		assertTrue(requests.isEmpty());
	}

	@Test
	public void sameTextReplaysCachedFile() throws Exception {
		// With Chinese off and UK on, only the word is fetched, tagged uk.
		TestSupport.prefs().edit().putBoolean("web_chinese_snd", false).putBoolean("tts_bLanguageUK", true).commit();
		openSlangList();
		tapSpeech(0);
		assertEquals("lan=uk text=hang out", nextRequest());
		TestSupport.idle();
		byte[] audio = speakerFile();
		finishPlayback();
		ShadowMediaPlayer first = player;
		// The same text again plays on a new player from identical bytes; the next request seen is
		// for "chill", so no new fetch was made.
		tapSpeech(0);
		TestSupport.idle();
		assertTrue(player != first && player.getState() == State.STARTED);
		assertArrayEquals(audio, speakerFile());
		tapSpeech(1);
		assertEquals("lan=uk text=chill", nextRequest());
		TestSupport.idle();
		finishPlayback();
		// After the language changes and the screen resumes, a cached word is fetched again with
		// lan=en.
		TestSupport.prefs().edit().putBoolean("tts_bLanguageUK", false).commit();
		screen.pause().resume();
		tapSpeech(1);
		assertEquals("lan=en text=chill", nextRequest());
	}

	@Test
	public void serviceDownToastsAndFailedTextIsNotCached() throws Exception {
		TestSupport.prefs().edit().putBoolean("web_chinese_snd", false).commit();
		openSlangList();
		tapSpeech(0);
		assertEquals("lan=en text=hang out", nextRequest());
		TestSupport.idle();
		finishPlayback();
		// Binding and then closing a spare port leaves the proxy pointing at a port where nothing
		// listens.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		tapSpeech(1);
		Thread.interrupted(); // cancel(true) of the in-place task interrupted this thread
		TestSupport.idle();
		// A failed fetch shows the speakWeb_notsupport message.
		assertEquals(activity.getString(R.string.speakWeb_notsupport), ShadowToast.getTextOfLatestToast());
		System.setProperty("http.proxyPort", port);
		tapSpeech(1);
		// The same word is requested again after the failure, so a failed text is not cached.
		assertEquals("lan=en text=chill", nextRequest());
	}

	private void openSlangList() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.idle();
		main.findViewById(R.id.btnSlang).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		screen = Robolectric.buildActivity(slang_activity.class, intent).setup();
		activity = screen.get();
		TestSupport.idle();
	}

	private void tapSpeech(int row) {
		// Uses the visible child index, so the list must be at the top.
		activity.listView.getChildAt(row).findViewById(R.id.ItemSpeechBtn).performClick();
	}

	private void finishPlayback() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PLAY_MS));
	}

	private byte[] speakerFile() throws Exception {
		try (InputStream in = activity.openFileInput("speaker.mp3")) {
			return in.readAllBytes();
		}
	}

	private static String nextRequest() throws InterruptedException {
		// Waits up to 30 seconds, because the process logs each request on its own thread.
		String line = requests.poll(30, TimeUnit.SECONDS);
		assertNotNull("no request reached the replacement", line);
		return line;
	}
}
