/*
 * Drives the services and procedures pages of MainActivity under Robolectric. Each test opens a
 * page with goTo, taps views through Host.click, and checks three things: where the vertical pager
 * rests, which activity was started with which URL extra, and which popup dialogs open and close.
 * Popups are found through ShadowDialog.getLatestDialog, so the helpers compare the latest dialog
 * before and after a tap. The region-map walk runs on the default and on the xlarge configuration,
 * because whether a popup scrolls depends on the screen and on its number of buttons.
 */
package com.zennotix.android.dependencia;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiciosTramitacionTest extends Launched {
	/** Goes to the page, and returns its view: the parent of its block menu. */
	private View page(int page, int menubloques) {
		// goTo returns the block menu; its parent is the page root, so lookups from it also reach
		// the pager and the submenus.
		return (View) goTo(page, menubloques).getParent();
	}

	/** The page of the vertical pager that shows. */
	private static int shown(View pager) {
		// A zero height would make the modulo below throw ArithmeticException. The second check
		// requires the pager to rest exactly on a page: with a height of 800 and scrollY 1600 it
		// returns page 2, while scrollY 1700 fails.
		assertTrue(pager.getHeight() > 0);
		assertEquals(0, pager.getScrollY() % pager.getHeight());
		return pager.getScrollY() / pager.getHeight();
	}

	private static void buttons(View view, List<Button> found) {
		// popup_close is left out, so the list holds only the popup's own action buttons, in
		// depth-first layout order. The tests index into it by that order.
		if (view instanceof Button && view.getId() != R.id.popup_close) {
			found.add((Button) view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			buttons(((ViewGroup) view).getChildAt(i), found);
		}
	}

	/** Taps the view, and returns the popup that it opened. */
	private static Dialog popup(View root, int id) {
		// Recording the latest dialog before the tap lets assertNotSame prove that the tap opened
		// a new dialog, rather than finding an older one.
		Dialog before = ShadowDialog.getLatestDialog();
		Host.click(root, id);
		Dialog popup = ShadowDialog.getLatestDialog();
		assertNotSame(before, popup);
		assertTrue(popup.isShowing());
		return popup;
	}

	private static List<Button> buttons(Dialog popup) {
		List<Button> found = new ArrayList<Button>();
		// Buttons are gathered from both holders, container first and then the scroll view, since
		// a popup shows its content in one or the other.
		buttons(popup.findViewById(R.id.popup_container), found);
		buttons(popup.findViewById(R.id.popup_scroll), found);
		return found;
	}

	private static boolean scrolls(Dialog popup) {
		return popup.findViewById(R.id.popup_scroll).getVisibility() == View.VISIBLE;
	}

	/** The drawable of the image above a popup's buttons, or null when the popup has none. */
	private static Drawable image(Dialog popup) {
		// The first child of whichever holder is in use is the popup's content, and that content's
		// first child is the candidate image. isShown also requires every ancestor to be visible.
		View content = ((ViewGroup) popup.findViewById(scrolls(popup) ? R.id.popup_scroll : R.id.popup_container)).getChildAt(0);
		View first = ((ViewGroup) content).getChildAt(0);
		return first instanceof ImageView && first.isShown() ? ((ImageView) first).getDrawable() : null;
	}

	private Intent started(Class<?> activity) {
		Intent intent = Host.started(mActivity);
		// Comparing class names checks that the last started intent targets the expected screen.
		assertEquals(activity.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void servicesMoveThePagerShowAndPlayTheirVideosAndOpenTheirPopups() {
		View servicios = page(MainActivity.SERVICIOS, R.id.servicios_menubloques);
		View pager = servicios.findViewById(R.id.pager);
		int[] buttons = {R.id.servicios_btn1, R.id.servicios_btn2, R.id.servicios_btn3, R.id.servicios_btn4};
		int[] submenus = {R.id.servicios_op1, R.id.servicios_op2, R.id.servicios_op3, R.id.servicios_op4};
		int[] videos = {R.id.servicios_op1_video, R.id.servicios_op2_video, R.id.servicios_op3_video, R.id.servicios_op4_video};
		String[] titles = {"Servicio de ayuda a domicilio", "Prestación económica para cuidados en el entorno familiar",
				"Centros de día y de noche", "Atención residencial"};
		// Service button i must scroll to page i + 1, and its video must carry title i. Its image
		// must start VideoActivity with an address containing vimeo for even i and youtube for odd
		// i (i = 1 gives youtube). The submenu's main-block button then returns the pager to page
		// 0.
		for (int i = 0; i < 4; i++) {
			Host.click(servicios, buttons[i]);
			assertEquals(i + 1, shown(pager));
			View video = servicios.findViewById(videos[i]);
			assertEquals(titles[i], ((TextView) video.findViewById(R.id.video_titulo)).getText().toString());
			Host.click(video, R.id.video_img);
			assertTrue(started(VideoActivity.class).getStringExtra("com.zennotix.android.dependencia.URL").contains(i % 2 == 0 ? "vimeo" : "youtube"));
			Host.click(servicios.findViewById(submenus[i]), R.id.btn_bloque_ppal);
			assertEquals(0, shown(pager));
		}
		// btn_bloque3 in the first submenu jumps straight from page 1 to page 3.
		Host.click(servicios.findViewById(R.id.servicios_op1), R.id.btn_bloque3);
		assertEquals(3, shown(pager));

		int[] popups = {R.id.servicios_op2_btn1, R.id.servicios_op2_btn2, R.id.servicios_op2_btn3, R.id.servicios_op2_btn4,
				R.id.servicios_op2_btn5, R.id.servicios_op3_btn1, R.id.servicios_op3_btn2};
		for (int id : popups) {
			Dialog popup = popup(servicios, id);
			// Among these popups only servicios_op2_btn5 uses the scrolling variant.
			assertEquals(id == R.id.servicios_op2_btn5, scrolls(popup));
			Host.click(popup.getWindow().getDecorView(), R.id.popup_close);
			assertFalse(popup.isShowing());
		}

		Host.click(servicios, R.id.beneficarios_btn);
		assertEquals("http://www.boe.es/buscar/act.php?id=BOE-A-2000-544", started(WebActivity.class).getStringExtra("com.zennotix.android.dependencia.URL"));
	}

	private void everyRegionOpensItsOfficesPages(boolean phone) {
		View mapa = page(MainActivity.TRAMITACION, R.id.tramitacion_menubloques).findViewById(R.id.tramitacion_op1_mapa);
		int offices = 0;
		for (int region = 1; region <= 19; region++) {
			// Regions 1 to 19 are looked up by name, so the ids tramitacion_mapa_op1 to
			// tramitacion_mapa_op19 must exist. getIdentifier returns 0 for a missing name.
			int id = mActivity.getResources().getIdentifier("tramitacion_mapa_op" + region, "id", mActivity.getPackageName());
			int count = buttons(popup(mapa, id)).size();
			// On phones a popup scrolls exactly when it has five or more buttons; with phone
			// false, no popup may scroll.
			assertEquals("region " + region, phone && count >= 5, scrolls(ShadowDialog.getLatestDialog()));
			assertNotNull("region " + region, image(ShadowDialog.getLatestDialog()));
			for (int i = 0; i < count; i++) {
				// The first pass reuses the popup opened while counting. Each tap closes the
				// popup, so every later button needs it opened again.
				Dialog popup = i == 0 ? ShadowDialog.getLatestDialog() : popup(mapa, id);
				buttons(popup).get(i).performClick();
				Host.idle();
				assertFalse(popup.isShowing());
				assertTrue(started(WebActivity.class).getStringExtra("com.zennotix.android.dependencia.URL").startsWith("http://maps.example/app/como-llegar.php?Id="));
				offices++;
			}
		}
		// The office buttons of all 19 regions must add up to 49.
		assertEquals(49, offices);
	}

	@Test
	public void everyRegionOpensItsOfficesPagesScrollingOnPhonesWhereItHasFiveOrMore() {
		everyRegionOpensItsOfficesPages(true);
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void noRegionScrollsOnTablets() {
		// The xlarge qualifier gives Robolectric a tablet-sized configuration, so the same walk
		// must find no scrolling popup.
		everyRegionOpensItsOfficesPages(false);
	}

	@Test
	public void proceduresMoveThePagerAndTheirPopupsPlayVideosAndOpenLinks() {
		View tramitacion = page(MainActivity.TRAMITACION, R.id.tramitacion_menubloques);
		View pager = tramitacion.findViewById(R.id.pager);
		// Page 2 is reached directly, the op2 submenu steps back to page 1, op1's main-block
		// button returns to page 0, and tramitacion_btn1 leads to page 1 again.
		Host.click(tramitacion, R.id.tramitacion_btn2);
		assertEquals(2, shown(pager));
		Host.click(tramitacion.findViewById(R.id.tramitacion_op2), R.id.btn_bloque1);
		assertEquals(1, shown(pager));
		Host.click(tramitacion.findViewById(R.id.tramitacion_op1), R.id.btn_bloque_ppal);
		assertEquals(0, shown(pager));
		Host.click(tramitacion, R.id.tramitacion_btn1);
		assertEquals(1, shown(pager));

		int[] videos = {R.id.tramitacion_op2_btn1, R.id.tramitacion_op2_btn2, R.id.tramitacion_op2_btn3,
				R.id.tramitacion_op2_btn4, R.id.tramitacion_op2_btn5, R.id.tramitacion_op2_btn6};
		for (int id : videos) {
			Dialog popup = popup(tramitacion, id);
			// popup_video must close the popup and start VideoActivity with an .hd.mp4 URL and a
			// .mobile.mp4 URLBAJA extra.
			Host.click(popup.getWindow().getDecorView(), R.id.popup_video);
			assertFalse(popup.isShowing());
			Intent video = started(VideoActivity.class);
			assertTrue(video.getStringExtra("com.zennotix.android.dependencia.URL").contains(".hd.mp4"));
			assertTrue(video.getStringExtra("com.zennotix.android.dependencia.URLBAJA").contains(".mobile.mp4"));
			// The same popup is reopened to test its close button; popup() has already asserted
			// that it shows.
			Host.click(popup(tramitacion, id).getWindow().getDecorView(), R.id.popup_close);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}

		// Each pair holds a popup button and its number of link buttons. For example, btn7 offers
		// 5 links, each of which must close the popup and open WebActivity on boe.es or
		// dependencia.imserso.es.
		int[][] links = {{R.id.tramitacion_op2_btn7, 5}, {R.id.tramitacion_op2_btn8, 2}, {R.id.tramitacion_op2_btn9, 2}};
		for (int[] link : links) {
			assertEquals(link[1], buttons(popup(tramitacion, link[0])).size());
			for (int i = 0; i < link[1]; i++) {
				Dialog popup = i == 0 ? ShadowDialog.getLatestDialog() : popup(tramitacion, link[0]);
				buttons(popup).get(i).performClick();
				Host.idle();
				assertFalse(popup.isShowing());
				assertTrue(started(WebActivity.class).getStringExtra("com.zennotix.android.dependencia.URL").matches("http://www\\.(boe\\.es|dependencia\\.imserso\\.es)/.*"));
			}
		}
	}
}
