/*
 * Checks how MainActivity starts. With the content server running, the loading dialog goes away
 * and the cover shows the loaded content. With the server stopped before launch and no saved
 * files, mContent stays null and the cover options still work. Tips reset to their options survive
 * a pause and resume, and the orientation follows the screen size.
 */
package com.zennotix.android.dependencia;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void theDialogGoesAndTheCoverShowsWithTheLoadedContent() throws Exception {
		ContentServer server = Host.startServer();
		MainActivity activity = Host.launch();
		// The server stops only after launch, so the three testimonials asserted below were
		// fetched during launch.
		server.stop();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertFalse(dialog.isShowing());
		// The dismissed dialog still holds its "Cargando" message.
		assertEquals("Cargando", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertEquals(3, activity.mContent.getTestimoniosData().size());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.portada_iconos).getVisibility());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
	}

	@Test
	public void withoutServerOrSavedFilesTheCoverStillShows() throws Exception {
		// Starting the server and stopping it at once leaves nothing to download from; with no
		// saved files either, mContent stays null.
		Host.startServer().stop();
		MainActivity activity = Host.launch();

		assertNull(activity.mContent);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.portada_iconos).getVisibility());

		int[] options = {R.id.portada_op1, R.id.portada_op2, R.id.portada_op3, R.id.portada_op4};
		for (int i = 0; i < options.length; i++) {
			// The pager goes back to the cover before each tap, since each option moves it away;
			// option i must land on page i + 2, so portada_op1 leads to page 2.
			activity.getPager().setCurrentItem(MainActivity.PORTADA);
			Host.idle();
			Host.click(activity, options[i]);
			assertEquals(i + 2, activity.getPager().getCurrentItem());
		}
	}

	@Test
	public void tipsLeftAtTheirOptionsSurviveTheReloadOnResume() throws Exception {
		Host.startServer().stop();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The test waits until the latest dialog is hidden before using the activity.
		Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		MainActivity activity = controller.get();
		activity.gotoPage(MainActivity.CONSEJOS);
		Host.idle();
		Host.click(activity, R.id.consejos_op3);
		Host.click(activity.findViewById(R.id.consejos_menubloques), R.id.btn_bloque1);

		// After btn_bloque1 has returned the tips to their option list, the reload on resume must
		// leave the grid empty and the options visible.
		controller.pause().resume();
		Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, ((GridView) activity.findViewById(R.id.consejos_grid)).getAdapter().getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.consejos_opciones).getVisibility());
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void tabletsRunInLandscape() throws Exception {
		Host.startServer().stop();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, Host.launch().getRequestedOrientation());
	}
}
