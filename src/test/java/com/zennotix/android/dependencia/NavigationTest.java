/*
 * Robolectric tests of navigation on the main screen, each starting from the launched app through
 * Launched. They click their way through the pager, the cover options, the top menu, the contents
 * popup and the glossary panel, then check the pager's current item, which panels are visible, the
 * tracking messages, and the intents that were started. Page indexes are written as plain numbers,
 * with 0 for the cover, in the order of the tags array below.
 */
package com.zennotix.android.dependencia;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends Launched {
	private int page() {
		return mActivity.getPager().getCurrentItem();
	}

	private int visibility(int id) {
		return mActivity.findViewById(id).getVisibility();
	}

	@Test
	public void eachPageChangeIsTrackedAndClosesTheMenus() {
		Host.click(mActivity, R.id.menu_btn_menu);
		Host.click(mActivity, R.id.menu_btn_contenido);
		assertEquals(View.VISIBLE, visibility(R.id.menu_popup));

		// The tags are in page order, so tags[i] names the page at index i; for example, index 1
		// is "Ayuda".
		String[] tags = {"Portada", "Ayuda", "Consejos", "Testimonios", "Servicios", "Tramitacion", "Noticias", "Enlaces", "Contacta", "Creditos"};
		for (int i = 1; i < tags.length; i++) {
			mActivity.getPager().setCurrentItem(i);
			Host.idle();
			// Every page change must log a tracking message that contains "action=" followed by
			// the page tag and "+Cargar,", for example "action=Consejos+Cargar," for page 2.
			assertTrue(tags[i], Host.lastHit().contains("action=" + tags[i] + "+Cargar,"));
		}
		// The contents popup opened at the start of the test has been closed by the page changes.
		assertEquals(View.GONE, visibility(R.id.menu_popup));
	}

	@Test
	public void coverOptionsGoToTheirPages() {
		// Each pair holds an option id and the page it must reach: cover options 1 to 4 lead to
		// pages 2 to 5, news to 6 and contact to 8.
		int[][] targets = {{R.id.portada_op1, 2}, {R.id.portada_op2, 3}, {R.id.portada_op3, 4}, {R.id.portada_op4, 5},
				{R.id.portada_noticias_btn, 6}, {R.id.portada_contacta_btn, 8}};
		for (int[] target : targets) {
			// The pager goes back to the cover before each click, so every option is tried from
			// the same page.
			mActivity.getPager().setCurrentItem(MainActivity.PORTADA);
			Host.idle();
			Host.click(mActivity, target[0]);
			assertEquals(target[1], page());
		}
	}

	@Test
	public void topMenuDropsGoesToPagesAndOpensTheGalleryAndTheLogosSite() {
		// The menu button toggles the menu: the first click shows it and the second hides it.
		Host.click(mActivity, R.id.menu_btn_menu);
		assertEquals(View.VISIBLE, visibility(R.id.menu_menu));
		Host.click(mActivity, R.id.menu_btn_menu);
		assertEquals(View.GONE, visibility(R.id.menu_menu));

		int[][] targets = {{R.id.menu_btn_ayuda, 1}, {R.id.menu_btn_enlace, 7}, {R.id.menu_btn_creditos, 9},
				{R.id.menu_btn_contacta, 8}, {R.id.menu_btn_novedades, 6}, {R.id.menu_btn_home, 0}};
		for (int[] target : targets) {
			// The menu is opened again before each target, because reaching a page closes it, as
			// the check below confirms.
			Host.click(mActivity, R.id.menu_btn_menu);
			Host.click(mActivity, target[0]);
			assertEquals(target[1], page());
			assertEquals(View.GONE, visibility(R.id.menu_menu));
		}

		// The video library button opens GaleriaActivity with the gallery type instead of moving
		// the pager.
		Host.click(mActivity, R.id.menu_btn_videoteca);
		Intent galeria = Host.started(mActivity);
		assertEquals(GaleriaActivity.class.getName(), galeria.getComponent().getClassName());
		assertEquals(GaleriaActivity.TIPO_GALERIA, galeria.getIntExtra("com.zennotix.android.dependencia.TIPO", -1));

		Host.click(mActivity, R.id.menu_btn_logo);
		Intent web = Host.started(mActivity);
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.imserso.es", web.getStringExtra("com.zennotix.android.dependencia.URL"));
	}

	@Test
	public void contentsPopupGoesToPagesAndNeverShowsWithTheGlossary() {
		// Contents option i+1 leads to page i+2, so options 1 to 6 cover pages 2 to 7.
		int[] options = {R.id.menu_contenido_op1, R.id.menu_contenido_op2, R.id.menu_contenido_op3,
				R.id.menu_contenido_op4, R.id.menu_contenido_op5, R.id.menu_contenido_op6};
		for (int i = 0; i < options.length; i++) {
			Host.click(mActivity, R.id.menu_btn_menu);
			Host.click(mActivity, R.id.menu_btn_contenido);
			assertEquals(View.VISIBLE, visibility(R.id.menu_popup));
			Host.click(mActivity, options[i]);
			assertEquals(i + 2, page());
			assertEquals(View.GONE, visibility(R.id.menu_popup));
		}

		Host.click(mActivity, R.id.menu_btn_menu);
		Host.click(mActivity, R.id.menu_btn_contenido);
		// The glossary panel and the contents popup never show together: opening either one hides
		// the other, which is checked in both directions.
		Host.click(mActivity, R.id.menu_btn_glosario);
		assertEquals(View.VISIBLE, visibility(R.id.menu_glosario));
		assertEquals(View.GONE, visibility(R.id.menu_popup));
		Host.click(mActivity, R.id.menu_btn_contenido);
		assertEquals(View.GONE, visibility(R.id.menu_glosario));
		assertEquals(View.VISIBLE, visibility(R.id.menu_popup));
		// The popup's own close button hides it without opening anything else.
		Host.click(mActivity, R.id.menu_contenido_cerrar);
		assertEquals(View.GONE, visibility(R.id.menu_popup));
	}
}
