package com.zennotix.android.dependencia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.ContentServer;

/**
 * The host's part: the content stand-in as the app's HTTP proxy, the launch, and the waits for the
 * app's background work.
 */
public class Host {

	public static ContentServer startServer() throws Exception {
		ContentServer server = ContentServer.start(0);
		proxy(server.getPort());
		return server;
	}

	/** Points the app's HTTP traffic at this machine's port. */
	public static void proxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Launches the manifest's launcher activity and waits until its "Cargando" dialog has gone. */
	public static MainActivity launch() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		idle();
		return activity;
	}

	/** Runs the main looper until the condition holds, while background threads work. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs the main looper for a second: slide animations end and chain their next step. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
	}
}
