/*
 * Gives every test class the same clean start and the same view of app state. reset nulls cached
 * statics by reflection so the next activity rebuilds them, idle drains the main looper, prefs
 * opens the app's preferences file, and goOffline makes the connectivity service report no
 * network.
 */
package com.syroria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

/** Shared test steps: fresh singletons, AsyncTasks run in place, the app's preferences. */
final class TestSupport {
	private TestSupport() {
	}

	/** Drops the singletons and caches that outlive a test, and runs AsyncTasks on the calling thread. */
	static void reset() throws Exception {
		// These instances live in statics, so without this they would carry one test's word list
		// into the next in the same JVM.
		clearStatic(ScoreManager.class, "instance");
		clearStatic(DataManager.class, "instance");
		clearStatic(BackgroundTask.class, "lastText");
		// AsyncTask work then runs at once on the thread that starts it, so its result is there
		// after a single idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static void clearStatic(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		// Passing null as the target works only because each named field is static.
		field.set(null, null);
	}

	static SharedPreferences prefs() {
		// The file name must match the one the app uses, since tests both seed it and read it.
		return RuntimeEnvironment.getApplication().getSharedPreferences("english_slang", Context.MODE_PRIVATE);
	}

	static void idle() {
		// Runs only the tasks due now; delayed work needs the clock advanced, as WebSpeechTest
		// does with idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Wi-Fi and mobile disconnected and no active network, as the app's connectivity checks read it. */
	static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE})
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		// Setting no active network is what makes a connectivity check report offline.
		shadowOf(cm).setActiveNetworkInfo(null);
	}
}
