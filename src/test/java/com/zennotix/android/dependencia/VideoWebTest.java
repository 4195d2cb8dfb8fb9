/*
 * Checks video playback and the web screen. Tapping a testimonial's image starts VideoActivity
 * with a high-quality URL and a low-quality URLBAJA extra. The player puts the low-quality address
 * in its VideoView on phones and the HD one on xlarge, while the YouTube embed address loads in a
 * WebView and the VideoView is gone. Sharing opens a page whose URL carries the video address and
 * a server number. WebActivity is checked for loading, going back and forward, and closing.
 */
package com.zennotix.android.dependencia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class VideoWebTest {
	/**
	 * HD and BAJA differ in quality suffix and profile_id but share the same video number and
	 * signature.
	 */
	private static final String HD = "http://player.vimeo.com/external/122001.hd.mp4?s=firma122001&profile_id=113";
	private static final String BAJA = "http://player.vimeo.com/external/122001.mobile.mp4?s=firma122001&profile_id=112";
	private static final String YOUTUBE = "http://www.youtube.com/embed/dep20?rel=0&hd=1";

	/** The testimonials' video items, as the app shows them. */
	private static MainActivity testimonios() throws Exception {
		// The server runs only during launch; what was loaded by then fills the testimonials grid.
		ContentServer server = Host.startServer();
		MainActivity activity = Host.launch();
		server.stop();
		activity.gotoPage(MainActivity.TESTIMONIOS);
		Host.idle();
		return activity;
	}

	private static View item(MainActivity activity, int position) {
		// getChildAt indexes the children currently laid out, so position 0 is the first item
		// shown.
		return ((GridView) activity.findViewById(R.id.testimonios_grid)).getChildAt(position);
	}

	private static VideoActivity play(Intent intent) {
		return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
	}

	@Test
	public void videoItemsPlayTheLowQualityAddressOnPhonesAndShareByServer() throws Exception {
		MainActivity activity = testimonios();
		Host.click(item(activity, 0), R.id.video_img);
		Intent intent = Host.started(activity);
		assertEquals(HD, intent.getStringExtra("com.zennotix.android.dependencia.URL"));
		assertEquals(BAJA, intent.getStringExtra("com.zennotix.android.dependencia.URLBAJA"));
		// The intent is played as it was started, so the player itself picks BAJA on a phone.
		VideoView video = (VideoView) play(intent).findViewById(R.id.vimeo_view);
		assertEquals(BAJA, shadowOf(video).getVideoURIString());

		Host.click(item(activity, 0), R.id.video_comparte);
		// The Servidor value depends on the item: the vimeo item gives Servidor=8 and the YouTube
		// item gives Servidor=2.
		assertEquals("http://portal.example/compartir.php?Url=" + HD + "&Video=1&Servidor=8",
				Host.started(activity).getStringExtra("com.zennotix.android.dependencia.URL"));
		Host.click(item(activity, 1), R.id.video_comparte);
		assertEquals("http://portal.example/compartir.php?Url=" + YOUTUBE + "&Video=1&Servidor=2",
				Host.started(activity).getStringExtra("com.zennotix.android.dependencia.URL"));
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void tabletsPlayTheHdAddress() throws Exception {
		MainActivity activity = testimonios();
		Host.click(item(activity, 0), R.id.video_img);
		VideoView video = (VideoView) play(Host.started(activity)).findViewById(R.id.vimeo_view);
		assertEquals(HD, shadowOf(video).getVideoURIString());
	}

	@Test
	public void otherAddressesPlayInTheWebView() throws Exception {
		MainActivity activity = testimonios();
		Host.click(item(activity, 1), R.id.video_img);
		VideoActivity player = play(Host.started(activity));
		// getLastLoadedUrl returns the URL the WebView was last asked to load.
		assertEquals(YOUTUBE, shadowOf((WebView) player.findViewById(R.id.youtube_view)).getLastLoadedUrl());
		assertEquals(View.GONE, player.findViewById(R.id.vimeo_view).getVisibility());
	}

	@Test
	public void webScreenShowsThePageClosesAndGoesBackAndForward() {
		Intent intent = new Intent().putExtra("com.zennotix.android.dependencia.URL", "http://www.imserso.es");
		WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.web);
		assertEquals("http://www.imserso.es", shadowOf(web).getLastLoadedUrl());

		// The page's history, as the web engine keeps it when the user follows a link.
		shadowOf(web).pushEntryToHistory("http://www.imserso.es");
		shadowOf(web).pushEntryToHistory("http://www.imserso.es/dependencia");
		// prev steps back to the first history entry and next steps forward again, as
		// getOriginalUrl shows after each step.
		Host.click(activity, R.id.prev);
		assertEquals("http://www.imserso.es", web.getOriginalUrl());
		Host.click(activity, R.id.next);
		assertEquals("http://www.imserso.es/dependencia", web.getOriginalUrl());
		Host.click(activity, R.id.cerrar);
		// cerrar must finish the activity.
		assertTrue(activity.isFinishing());
	}
}
