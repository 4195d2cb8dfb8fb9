package com.zennotix.android.dependencia;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void theDialogGoesAndTheCoverShowsWithTheLoadedContent() throws Exception {
		ContentServer server = Host.startServer();
		MainActivity activity = Host.launch();
		server.stop();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertFalse(dialog.isShowing());
		assertEquals("Cargando", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertEquals(3, activity.mContent.getTestimoniosData().size());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.portada_iconos).getVisibility());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
	}

	@Test
	public void withoutServerOrSavedFilesTheCoverStillShows() throws Exception {
		Host.startServer().stop();
		MainActivity activity = Host.launch();

		assertNull(activity.mContent);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.portada_iconos).getVisibility());

		int[] options = {R.id.portada_op1, R.id.portada_op2, R.id.portada_op3, R.id.portada_op4};
		for (int i = 0; i < options.length; i++) {
			activity.getPager().setCurrentItem(MainActivity.PORTADA);
			Host.idle();
			Host.click(activity, options[i]);
			assertEquals(i + 2, activity.getPager().getCurrentItem());
		}
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void tabletsRunInLandscape() throws Exception {
		Host.startServer().stop();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, Host.launch().getRequestedOrientation());
	}
}
