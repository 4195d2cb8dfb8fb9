package com.zennotix.android.dependencia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		return server;
	}

	/**
	 * Launches the manifest's launcher activity, as a new process would, and waits until its
	 * "Cargando" dialog has gone. The thumbnail loader's pending downloads live in static maps that
	 * outlast a test, while Robolectric drops the main looper's messages that would end them; one
	 * left from an earlier test would hold back each request for its address, so they are cleared.
	 */
	public static MainActivity launch() {
		ReflectionHelpers.<Map<?, ?>>getStaticField(UrlImageViewHelper.class, "mPendingDownloads").clear();
		ReflectionHelpers.<Map<?, ?>>getStaticField(UrlImageViewHelper.class, "mPendingViews").clear();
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

	/** Taps the view with the id that the root holds, and lets what it starts run. */
	public static void click(View root, int id) {
		root.findViewById(id).performClick();
		idle();
	}

	public static void click(Activity activity, int id) {
		click(activity.getWindow().getDecorView(), id);
	}

	/** The next activity that the activity started, or null. */
	public static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The messages that the EasyTracker stand-in has logged. */
	public static List<String> hits() {
		List<String> hits = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(EasyTracker.TAG)) {
			hits.add(item.msg);
		}
		return hits;
	}

	public static String lastHit() {
		List<String> hits = hits();
		return hits.get(hits.size() - 1);
	}
}
