/*
 * Robolectric tests of what each page shows, each starting from the launched app. goTo moves the
 * pager and returns a view from that page; the tests then check what the loaded data filled in and
 * which activity or intent a click starts. webUrl takes the next started intent, checks that it
 * targets WebActivity and returns its URL extra; since it takes that intent off the queue, each
 * click is checked straight after it.
 */
package com.zennotix.android.dependencia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.webkit.WebView;

import com.zennotix.android.dependencia.data.ContentsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PagesTest extends Launched {
	private String webUrl() {
		Intent intent = Host.started(mActivity);
		// A null intent, meaning nothing was started, makes getComponent throw, which also fails
		// the test.
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra("com.zennotix.android.dependencia.URL");
	}

	private static String titulo(GridView grid, int position) {
		return ((ContentsItem) grid.getAdapter().getItem(position)).getMultimediatitulo();
	}

	@Test
	public void helpShowsTheThumbnailFromTheDataAndPlaysTheHelpVideo() {
		ImageButton video = (ImageButton) goTo(MainActivity.AYUDA, R.id.ayuda_video);
		// The thumbnail loads in the background, so the test polls until the button holds a
		// drawable exactly 160 pixels wide, which the loaded image has and an arbitrary drawable
		// need not.
		Host.waitFor(() -> {
			Drawable drawable = video.getDrawable();
			return drawable != null && drawable.getIntrinsicWidth() == 160;
		});

		Host.click(mActivity, R.id.ayuda_video);
		Intent intent = Host.started(mActivity);
		assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
		// The URL extra carries the high-quality file and URLBAJA the mobile one; VideoActivity
		// chooses between them by screen size.
		assertEquals("http://player.vimeo.com/external/120001.hd.mp4?s=firma120001&profile_id=113",
				intent.getStringExtra("com.zennotix.android.dependencia.URL"));
		assertEquals("http://player.vimeo.com/external/120001.mobile.mp4?s=firma120001&profile_id=112",
				intent.getStringExtra("com.zennotix.android.dependencia.URLBAJA"));
	}

	@Test
	public void tipsOptionsAndBlockMenuPickCategoriesAndPages() {
		View opciones = goTo(MainActivity.CONSEJOS, R.id.consejos_opciones);
		GridView grid = (GridView) mActivity.findViewById(R.id.consejos_grid);
		View bloques = mActivity.findViewById(R.id.consejos_menubloques);

		// Choosing the third option hides the options, shows the grid filled with that category,
		// and switches the block menu to its tips variant.
		Host.click(mActivity, R.id.consejos_op3);
		assertEquals(View.GONE, opciones.getVisibility());
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals("Movilidad: consejos básicos", titulo(grid, 0));
		assertEquals(View.VISIBLE, bloques.findViewById(R.id.menubloques_consejos).getVisibility());

		// A category button in the tips block menu swaps the grid to another category without
		// going back to the options.
		Host.click(bloques, R.id.btn_bloque_consejos_5);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals("Medicación: consejos básicos", titulo(grid, 0));

		// isShown requires the button and every one of its parents to be visible, so block 1 can
		// be tapped while the tips variant is showing.
		assertTrue(bloques.findViewById(R.id.btn_bloque1).isShown());
		// On the tips page, block 1 stays on the page and returns to the options: the grid is
		// hidden and the default block menu comes back.
		Host.click(bloques, R.id.btn_bloque1);
		assertEquals(View.VISIBLE, opciones.getVisibility());
		assertEquals(View.GONE, grid.getVisibility());
		assertEquals(View.VISIBLE, bloques.findViewById(R.id.menubloques_default).getVisibility());

		// Blocks 2, 3 and 4 lead to pages 3, 4 and 5; each click leaves the tips page, so goTo
		// returns to it first.
		int[] blocks = {R.id.btn_bloque2, R.id.btn_bloque3, R.id.btn_bloque4};
		for (int i = 0; i < blocks.length; i++) {
			goTo(MainActivity.CONSEJOS, R.id.consejos_menubloques);
			Host.click(bloques, blocks[i]);
			assertEquals(i + 3, mActivity.getPager().getCurrentItem());
		}
	}

	@Test
	public void testimonialsShowTheirVideosAndTheBlockMenuNavigates() {
		View bloques = goTo(MainActivity.TESTIMONIOS, R.id.testimonios_menubloques);
		GridView grid = (GridView) mActivity.findViewById(R.id.testimonios_grid);
		// The testimonials grid holds three videos; the second title is checked to confirm the
		// order is kept.
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("José y la teleasistencia", titulo(grid, 1));

		// The block buttons lead to the same pages from here as from the tips page: block 3 goes
		// to services and block 1 to tips.
		Host.click(bloques, R.id.btn_bloque3);
		assertEquals(MainActivity.SERVICIOS, mActivity.getPager().getCurrentItem());
		goTo(MainActivity.TESTIMONIOS, R.id.testimonios_menubloques);
		Host.click(bloques, R.id.btn_bloque1);
		assertEquals(MainActivity.CONSEJOS, mActivity.getPager().getCurrentItem());
	}

	@Test
	public void newsListsTheFeedAndReadOpensTheItem() {
		GridView grid = (GridView) goTo(MainActivity.NOTICIAS, R.id.noticias_grid);
		assertEquals(3, grid.getAdapter().getCount());
		// The grid's first child is the DepNoticias view of the first news entry.
		View noticia = grid.getChildAt(0);
		assertEquals("Nueva guía sobre la valoración del grado de dependencia",
				((TextView) noticia.findViewById(R.id.noticia_texto)).getText().toString());

		Host.click(noticia, R.id.noticia_leer);
		// The read link opens the article page with the entry's id appended as Id_contenido, so id
		// 5101 ends the address with Id_contenido=5101.
		assertEquals("http://portal.example/app/ampliarNoticia.php?Id_contenido=5101", webUrl());
	}

	@Test
	public void linksAndCreditsOpenTheirSites() {
		// links and sites are parallel arrays: the view in links[i] is clicked on its page and
		// must open sites[i].
		int[][] links = {{MainActivity.ENLACES, R.id.enlace_op1}, {MainActivity.ENLACES, R.id.enlace_op2},
				{MainActivity.ENLACES, R.id.enlace_op3}, {MainActivity.CREDITOS, R.id.creditos_enlace1},
				{MainActivity.CREDITOS, R.id.creditos_enlace2}, {MainActivity.CREDITOS, R.id.creditos_enlace3}};
		String[] sites = {"http://www.060.es/", "http://www.imserso.es", "http://www.sercuidador.es/",
				"http://www.studio.example", "http://www.imserso.es", "http://www.dependencia.imserso.es/dependencia_01/index.htm"};
		for (int i = 0; i < links.length; i++) {
			// performClick is called directly with no idle afterwards, since the started activity
			// is recorded at once.
			goTo(links[i][0], links[i][1]).performClick();
			assertEquals(sites[i], webUrl());
		}
	}

	@Test
	public void contactLoadsItsPageOpensTheFormMailsAndDials() {
		WebView web = (WebView) goTo(MainActivity.CONTACTA, R.id.contacta_web);
		// The contact page loads its address into the web view when it is shown; getLastLoadedUrl
		// reports the most recent loadUrl call.
		assertEquals("http://contenidos.example/contacta", shadowOf(web).getLastLoadedUrl());

		Host.click(mActivity, R.id.contacta_queja);
		// The complaint form opens through an online document viewer, with the PDF's address
		// URL-encoded into the viewer's url parameter.
		assertEquals("http://docs.google.com/viewer?url=http%3A%2F%2Fcontenidos.example%2Fapp%2Fformulario.pdf&embedded=true", webUrl());

		Host.click(mActivity, R.id.contacta_correo);
		Intent chooser = Host.started(mActivity);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail intent is wrapped in the chooser as EXTRA_INTENT and carries one recipient and
		// a fixed subject.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] {"buzon@portal.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Contacto desde App de Dependencia", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		Host.click(mActivity, R.id.contacta_telefono);
		Intent call = Host.started(mActivity);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The phone button places the call directly with ACTION_CALL rather than ACTION_DIAL.
		assertEquals("tel:900000000", call.getDataString());

		// With checkActivities(true), starting an activity that nothing resolves throws, so a
		// second tap on the mail button finds no mail client and the app shows its toast instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Host.click(mActivity, R.id.contacta_correo);
		assertEquals("No hay definido ningún cliente de correo", ShadowToast.getTextOfLatestToast());
	}
}
