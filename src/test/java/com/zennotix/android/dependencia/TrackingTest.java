/*
 * Checks analytics hits through Host.hits and Host.lastHit. They appear in the text EasyTracker
 * logs: "activityStart <Activity>", "activityStop <Activity>", or "send " followed by the event
 * map. MapBuilder keeps the keys in insertion order (category, action, label, value), and the
 * string helpers rely on that order. The label of the start event is a UUID that must stay the
 * same across launches.
 */
package com.zennotix.android.dependencia;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.UUID;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

	private static boolean tracked(String action) {
		// The map's keys follow the order category, action, label, value, so a comma always ends
		// the action. The search therefore matches whole actions: "Galeria" does not match
		// "Galeria+Video".
		return Host.hits().toString().contains("action=" + action + ",");
	}

	private static String label(String hit) {
		// Captures the label up to the comma before value. For example, "send
		// {category=Android/Telefono, action=Portada+Cargar, label=ab12, value=null}" gives
		// "ab12".
		return hit.replaceAll(".*label=([^,]*),.*", "$1");
	}

	private static void tap(MainActivity activity, int page, int id) {
		// The page is shown first, so the view with that id is found on it.
		activity.gotoPage(page);
		Host.idle();
		Host.click(activity, id);
	}

	@Test
	public void startsStopsPagesVideosWebDocumentsAndMailAreTrackedWithThisDevicesUuid() throws Exception {
		ContentServer server = Host.startServer();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("activityStart MainActivity", Host.lastHit());
		String first = Host.hits().get(0);
		assertTrue(first, first.startsWith("send {category=Android/Telefono, action=Portada+Cargar, label="));
		// UUID.fromString throws IllegalArgumentException for a label that is not a UUID, which
		// fails the test.
		UUID.fromString(label(first));
		Host.waitFor(() -> controller.get().mContent != null);
		MainActivity activity = controller.get();

		tap(activity, MainActivity.AYUDA, R.id.ayuda_video);
		assertTrue(tracked("Ayuda+Video+http://player.vimeo.com/external/120001.hd.mp4?s=firma120001&profile_id=113"));
		tap(activity, MainActivity.ENLACES, R.id.enlace_op1);
		assertTrue(tracked("Enlaces+Web+http://www.060.es/"));
		tap(activity, MainActivity.CONTACTA, R.id.contacta_queja);
		assertTrue(tracked("Contacta+Documento+http://contenidos.example/app/formulario.pdf"));
		tap(activity, MainActivity.CONTACTA, R.id.contacta_correo);
		assertTrue(tracked("Enviar Mail"));
		controller.pause().stop();
		assertEquals("activityStop MainActivity", Host.lastHit());

		Host.launch();
		server.stop();
		// After a relaunch, the label near the end of the hits must equal the one from the first
		// launch.
		assertEquals(label(first), label(Host.hits().get(Host.hits().size() - 2)));
	}

	@Test
	public void galleryAndGlossaryVideosAreTracked() throws Exception {
		ContentServer server = Host.startServer();
		// The first intent has no extras; the second asks for the glossary searched with "tele".
		Intent[] intents = {new Intent(), new Intent().putExtra("com.zennotix.android.dependencia.TIPO", GaleriaActivity.TIPO_GLOSARIO)
				.putExtra("com.zennotix.android.dependencia.BUSQUEDA", "tele")};
		String[] actions = {"Galeria", "Glosario+Video+http://player.vimeo.com/external/125005.hd.mp4?s=firma125005&profile_id=113"};
		for (int i = 0; i < intents.length; i++) {
			GaleriaActivity galeria = Robolectric.buildActivity(GaleriaActivity.class, intents[i]).setup().get();
			GridView grid = (GridView) galeria.findViewById(R.id.galeria_grid);
			// The grid is filled after setup returns, so the test waits for a first child before
			// tapping it.
			Host.waitFor(() -> grid.getChildCount() > 0);
			Host.click(grid.getChildAt(0), R.id.video_img);
			assertTrue(tracked(actions[i]));
		}
		server.stop();
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void tabletsAreTrackedAsTablets() throws Exception {
		Host.startServer().stop();
		Host.launch();
		// On xlarge the category of the first hit is Android/Tablet instead of Android/Telefono.
		assertTrue(Host.hits().get(0).startsWith("send {category=Android/Tablet, action=Portada+Cargar,"));
	}
}
