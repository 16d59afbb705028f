package com.elvalio.itelmobiledialer.dialer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import java.io.File;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

// Starts stubs/DialerApiServer.java once per test run, on the port the proxy settings name, and waits for answers.
final class TestSupport {
	private static Process server;

	static synchronized void startApiServer() throws Exception {
		if (server != null) {
			return;
		}
		String port = System.getProperty("http.proxyPort");
		server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "stubs/DialerApiServer.java", port)
				.inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		for (int i = 0; i < 300; i++) {
			try (Socket s = new Socket("127.0.0.1", Integer.parseInt(port))) {
				return;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
		fail("the stub API server does not answer");
	}

	// Runs the main looper until the condition holds (background requests answer on it).
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String started(Activity screen) {
		return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}

	static boolean pressBack(Activity screen) {
		return screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MobileDialer", Context.MODE_PRIVATE);
	}

	// Collects the local broadcasts of one action.
	static List<Intent> capture(String action) {
		final List<Intent> sent = new ArrayList<Intent>();
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				sent.add(intent);
			}
		}, new IntentFilter(action));
		return sent;
	}
}
