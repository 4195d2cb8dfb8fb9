/*
 * Tests DependenciaDataHelper's download, save and parse path against a local ContentServer. Most
 * tests first load once with the server up, which fills the saved directory in external storage.
 * They then change the conditions and load again: server stopped, files deleted or emptied, a
 * server that cuts the response short, or nothing saved at all. The listener writes mLoaded and
 * mNotified, which load resets and waits on, so each load returns only after the helper has called
 * back.
 */
package com.zennotix.android.dependencia.helper;

import static org.junit.Assert.*;

import android.os.Environment;

import com.sun.net.httpserver.HttpServer;
import com.zennotix.android.dependencia.Host;
import com.zennotix.android.dependencia.data.ContentsItem;
import com.zennotix.android.dependencia.data.DependenciaContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ContentLoadTest {
	/**
	 * Set by the listener to the parsed content; the last test expects null when nothing can be
	 * loaded.
	 */
	private DependenciaContent mLoaded;
	private boolean mNotified;

	/** Loads the content as MainActivity does: the listener registered when the helper is made. */
	private void load() {
		// Cleared before each load, so the wait below cannot pass on a flag left by an earlier
		// load.
		mNotified = false;
		new DependenciaDataHelper(data -> {
			mLoaded = data;
			mNotified = true;
		}).downloadFiles();
		Host.waitFor(() -> mNotified);
	}

	@Test
	public void downloadsSavesAndParsesEachPagesFeeds() throws Exception {
		ContentServer server = Host.startServer();
		load();
		server.stop();

		// The first load must leave 15 saved files in the "dependencia" folder.
		assertEquals(15, new File(Environment.getExternalStorageDirectory(), "dependencia").list().length);
		ContentsItem ayuda = mLoaded.getAyudaData();
		assertEquals("Cómo usar la aplicación", ayuda.getMultimediatitulo());
		assertEquals("http://player.vimeo.com/external/120001.hd.mp4?s=firma120001&profile_id=113", ayuda.getMultimediapath());
		assertEquals("http://data.example/archivos/app/thumbs/ayuda.png", ayuda.getMultimediathumb());
		assertEquals(8, mLoaded.getConsejosData().size());
		// The tips are a list of groups: get(2).get(0) is the first item of the third group.
		assertEquals("Movilidad: consejos básicos", mLoaded.getConsejosData().get(2).get(0).getTitulo());
		assertEquals("Cuidar al cuidador: errores frecuentes", mLoaded.getConsejosData().get(7).get(1).getTitulo());
		assertEquals(3, mLoaded.getTestimoniosData().size());
		assertEquals(4, mLoaded.getServiciosData().size());
		assertEquals("Atención residencial", mLoaded.getServiciosData().get(3).getMultimediatitulo());
		assertEquals(3, mLoaded.getNoticiasData().size());
		assertEquals("5101", mLoaded.getNoticiasData().get(0).getIdrecurso());
	}

	@Test
	public void unreachableServerFallsBackToTheSavedFiles() throws Exception {
		ContentServer server = Host.startServer();
		load();
		server.stop();
		mLoaded = null;

		load();
		assertEquals("Cómo usar la aplicación", mLoaded.getAyudaData().getMultimediatitulo());
		assertEquals(3, mLoaded.getTestimoniosData().size());
	}

	@Test
	public void missingOrEmptySavedFilesLeaveOnlyTheirOwnPlacesEmpty() throws Exception {
		ContentServer server = Host.startServer();
		load();
		server.stop();
		File dir = new File(Environment.getExternalStorageDirectory(), "dependencia");
		// After deleting two saved files and emptying a third, the offline load must null only the
		// ayuda data and index 1 of the tips and services lists. Both lists keep their sizes of 8
		// and 4, and the other entries stay filled.
		new File(dir, "204.xml").delete();
		new File(dir, "ampliar_930.xml").delete();
		Files.write(new File(dir, "ampliar_927.xml").toPath(), "<contents></contents>".getBytes());

		load();
		assertNull(mLoaded.getAyudaData());
		assertEquals(8, mLoaded.getConsejosData().size());
		assertNull(mLoaded.getConsejosData().get(1));
		assertEquals("Movilidad: consejos básicos", mLoaded.getConsejosData().get(2).get(0).getTitulo());
		assertEquals(4, mLoaded.getServiciosData().size());
		assertNull(mLoaded.getServiciosData().get(1));
		assertEquals("Atención residencial", mLoaded.getServiciosData().get(3).getMultimediatitulo());
	}

	@Test
	public void aDownloadCutShortKeepsTheSavedFile() throws Exception {
		ContentServer server = Host.startServer();
		load();
		server.stop();
		// Binding to port 0 takes any free port. A length of 0 in sendResponseHeaders means
		// chunked output, so the handler can send a partial "<contents>" and then throw, ending
		// the body early.
		HttpServer cut = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		cut.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write("<contents>".getBytes());
			exchange.getResponseBody().flush();
			throw new IOException("cut");
		});
		cut.start();
		// The helper's requests reach the cut server through the proxy port set here. The asserts
		// require that the saved files are still parsed after the truncated download.
		System.setProperty("http.proxyPort", String.valueOf(cut.getAddress().getPort()));

		load();
		cut.stop(0);
		assertEquals("Cómo usar la aplicación", mLoaded.getAyudaData().getMultimediatitulo());
		assertEquals(3, mLoaded.getTestimoniosData().size());
	}

	@Test
	public void unreachableServerAndNoSavedFilesGiveNull() throws Exception {
		Host.startServer().stop();
		// mLoaded is set to a non-null value first, so assertNull proves the listener ran and
		// passed null.
		mLoaded = new DependenciaContent();

		load();
		assertNull(mLoaded);
	}
}
