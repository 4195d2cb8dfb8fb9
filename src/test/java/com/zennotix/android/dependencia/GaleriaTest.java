/*
 * Robolectric tests of the gallery activity. Each test first starts the local content server
 * through Host, because Host points the HTTP proxy at it; then it opens the gallery with an intent
 * and waits until the grid has an adapter before reading any items. They cover a glossary search
 * started from the main menu, the plain gallery and its close button, a pause and resume while the
 * first load is held back, and a download that fails.
 */
package com.zennotix.android.dependencia;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.zennotix.android.dependencia.data.ContentsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class GaleriaTest {

	/** Opens GaleriaActivity with the intent and waits for its grid. */
	private static GaleriaActivity open(Intent intent) {
		GaleriaActivity activity = Robolectric.buildActivity(GaleriaActivity.class, intent).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.galeria_grid);
		// The load runs off the main thread and sets the adapter later; waitFor keeps running the
		// main looper until that happens, or fails once its timeout runs out.
		Host.waitFor(() -> grid.getAdapter() != null);
		return activity;
	}

	private static String titulo(GaleriaActivity activity, int position) {
		ListAdapter adapter = ((GridView) activity.findViewById(R.id.galeria_grid)).getAdapter();
		// Items are cast to ContentsItem, so this helper only works while the grid's adapter holds
		// that type.
		return ((ContentsItem) adapter.getItem(position)).getMultimediatitulo();
	}

	private static int count(GaleriaActivity activity) {
		return ((GridView) activity.findViewById(R.id.galeria_grid)).getAdapter().getCount();
	}

	@Test
	public void glossarySearchShowsOnlyTheMatchingVideosAndAnEmptyTermSendsNothing() throws Exception {
		ContentServer server = Host.startServer();
		MainActivity main = Host.launch();
		Host.click(main, R.id.menu_btn_menu);
		Host.click(main, R.id.menu_btn_glosario);
		Host.click(main, R.id.menu_glosario_buscar);
		// While the search field is still empty, pressing search must not start any activity.
		assertNull(Host.started(main));

		((EditText) main.findViewById(R.id.menu_glosario_campo)).setText("prestación");
		Host.click(main, R.id.menu_glosario_buscar);
		Intent intent = Host.started(main);
		assertEquals(GaleriaActivity.TIPO_GLOSARIO, intent.getIntExtra("com.zennotix.android.dependencia.TIPO", -1));
		assertEquals("prestación", intent.getStringExtra("com.zennotix.android.dependencia.BUSQUEDA"));

		GaleriaActivity galeria = open(intent);
		// putExtra changes the same Intent object, so this second gallery searches for the phrase,
		// while the first one was opened with the single term.
		GaleriaActivity frase = open(intent.putExtra("com.zennotix.android.dependencia.BUSQUEDA", "dependencia severa"));
		// Both galleries have already loaded, so stopping the server here cannot change what they
		// show.
		server.stop();
		// The lowercase term finds both titles, although each of them begins with a capital
		// letter.
		assertEquals(2, count(galeria));
		assertEquals("Prestación económica para cuidados en el entorno familiar", titulo(galeria, 0));
		assertEquals("Prestación económica vinculada al servicio", titulo(galeria, 1));
		// The two-word term gives exactly one video.
		assertEquals(1, count(frase));
		assertEquals("Grado II: dependencia severa", titulo(frase, 0));
	}

	@Test
	public void galleryShowsItsVideosAndCloses() throws Exception {
		ContentServer server = Host.startServer();
		GaleriaActivity galeria = open(new Intent());
		server.stop();

		// An intent with no extras opens the gallery that holds four videos, the first of them
		// listed here.
		assertEquals(4, count(galeria));
		assertEquals("¿Qué es la dependencia?", titulo(galeria, 0));
		Host.click(galeria, R.id.galeria_cerrar);
		// isFinishing turns true as soon as finish is called, so the close is checked without
		// driving the lifecycle any further.
		assertTrue(galeria.isFinishing());
	}

	@Test
	public void pausedAndResumedWhileLoadingTheGalleryLeavesNoDialogShowing() throws Exception {
		ContentServer server = Host.startServer();
		// The app's tasks run one at a time: this one holds the first load until the screen is back.
		CountDownLatch resumed = new CountDownLatch(1);
		// The blocker waits at most 30 seconds, so if the latch is never released the test stalls
		// for that long instead of hanging the run.
		AsyncTask.SERIAL_EXECUTOR.execute(new FutureTask<>(() -> resumed.await(30, TimeUnit.SECONDS)));
		ActivityController<GaleriaActivity> controller = Robolectric.buildActivity(GaleriaActivity.class, new Intent()).setup();
		// Pausing and resuming while the load is still held back is the case under test.
		controller.pause().resume();
		// Releasing the latch here lets the queued load run after the activity is back in the
		// foreground.
		resumed.countDown();
		GridView grid = (GridView) controller.get().findViewById(R.id.galeria_grid);
		Host.waitFor(() -> grid.getAdapter() != null);
		server.stop();

		// getShownDialogs lists every dialog shown during the test, so each one must have stopped
		// showing by now.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void failedGalleryDownloadLeavesTheGridEmpty() throws Exception {
		// Starting and then stopping the server leaves the proxy set to a port where nothing
		// listens, so the download fails; open still returns because the grid gets an adapter, and
		// that adapter is empty.
		Host.startServer().stop();
		assertEquals(0, count(open(new Intent())));
	}
}
