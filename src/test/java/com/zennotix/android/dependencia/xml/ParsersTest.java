/*
 * Tests the three XML parsers on small inline documents. DependenciaParser reads contents-item
 * elements, GaleriaParser reads item elements inside seccion, and GlosarioParser reads archivo
 * elements. Each maps its elements to ContentsItem objects in document order. Unknown tags are
 * skipped together with their children, and a malformed or wrongly rooted document gives null
 * instead of a list.
 */
package com.zennotix.android.dependencia.xml;

import static org.junit.Assert.*;

import com.zennotix.android.dependencia.data.ContentsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	private static ByteArrayInputStream xml(String text) {
		// The bytes are UTF-8 and the document has no encoding declaration, which XML then reads
		// as UTF-8, so "Vídeo" must come back unchanged.
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void dependenciaParserReadsItemsInOrderAndSkipsUnknownTags() {
		// The cabecera block and the nested extra element are unknown. They must be skipped with
		// their children without ending the item early, so idrecurso after extra is still read.
		ArrayList<ContentsItem> items = new DependenciaParser().parse(xml("<contents><cabecera><a>x</a></cabecera>"
				+ "<contents-item><titulo>Ayuda</titulo><extra><b>1</b><b>2</b></extra><idrecurso>927</idrecurso>"
				+ "<multimedia-path>http://v/1.hd</multimedia-path><multimedia-path2>http://v/1.mobile</multimedia-path2>"
				+ "<multimedia-thumb>http://t/1.png</multimedia-thumb><multimedia-titulo>Vídeo</multimedia-titulo></contents-item>"
				+ "<contents-item><titulo>Segundo</titulo><multimedia-path></multimedia-path></contents-item></contents>"));

		assertEquals(2, items.size());
		ContentsItem first = items.get(0);
		assertEquals("Ayuda", first.getTitulo());
		assertEquals("927", first.getIdrecurso());
		assertEquals("http://v/1.hd", first.getMultimediapath());
		assertEquals("http://v/1.mobile", first.getMultimediapath2());
		assertEquals("http://t/1.png", first.getMultimediathumb());
		assertEquals("Vídeo", first.getMultimediatitulo());
		assertEquals("Segundo", items.get(1).getTitulo());
		// An empty element gives an empty string, not null.
		assertEquals("", items.get(1).getMultimediapath());
		// A valid root with no items gives an empty list, unlike the broken documents that give
		// null.
		assertTrue(new DependenciaParser().parse(xml("<contents></contents>")).isEmpty());
	}

	@Test
	public void galeriaParserReadsTheSeccionItems() {
		ArrayList<ContentsItem> items = new GaleriaParser().parse(xml("<galeria><titulo>Galería</titulo><seccion>"
				+ "<item><titulo>Uno</titulo><codigo>http://v/1</codigo><codigo2>http://v/1b</codigo2><otro><x/></otro>"
				+ "<imagen>http://t/1.png</imagen></item><nota>n</nota><item><titulo>Dos</titulo></item></seccion></galeria>"));

		assertEquals(2, items.size());
		// In galeria, titulo maps to multimediatitulo, codigo to path, codigo2 to path2 and imagen
		// to thumb. The top-level titulo and the nota between items make no items.
		assertEquals("Uno", items.get(0).getMultimediatitulo());
		assertEquals("http://v/1", items.get(0).getMultimediapath());
		assertEquals("http://v/1b", items.get(0).getMultimediapath2());
		assertEquals("http://t/1.png", items.get(0).getMultimediathumb());
		assertEquals("Dos", items.get(1).getMultimediatitulo());
	}

	@Test
	public void glosarioParserReadsTheArchivos() {
		ArrayList<ContentsItem> items = new GlosarioParser().parse(xml("<dependencia><total>2</total>"
				+ "<archivo><titulo>Grado I</titulo><idcontenido>6001</idcontenido><codigo>http://v/1</codigo>"
				+ "<codigo2>http://v/1b</codigo2><imagen>http://t/1.png</imagen><fecha>hoy</fecha></archivo>"
				+ "<archivo><titulo>Grado II</titulo></archivo></dependencia>"));

		assertEquals(2, items.size());
		assertEquals("Grado I", items.get(0).getMultimediatitulo());
		// In the glossary, idcontenido maps to idrecurso, while total and fecha are ignored.
		assertEquals("6001", items.get(0).getIdrecurso());
		assertEquals("http://v/1", items.get(0).getMultimediapath());
		assertEquals("http://v/1b", items.get(0).getMultimediapath2());
		assertEquals("http://t/1.png", items.get(0).getMultimediathumb());
		assertEquals("Grado II", items.get(1).getMultimediatitulo());
	}

	@Test
	public void brokenDocumentsGiveNull() {
		// An unclosed titulo, a root other than contents, an unclosed item and a bare "&" each
		// make the parse return null.
		assertNull(new DependenciaParser().parse(xml("<contents><contents-item><titulo>a</contents-item></contents>")));
		assertNull(new DependenciaParser().parse(xml("<otro></otro>")));
		assertNull(new GaleriaParser().parse(xml("<galeria><seccion><item></seccion></galeria>")));
		assertNull(new GlosarioParser().parse(xml("<dependencia><archivo><titulo>a & b</titulo></archivo></dependencia>")));
	}
}
