/*
 * Reads an XML stream whose root element is contents into a list of ContentsItem objects, one for
 * each contents-item child. parse builds a pull parser with namespace processing off, moves it to
 * the root and hands it to readData. readData walks the children and copies each recognised
 * grandchild's text into the matching ContentsItem setter. The stream is closed whether or not
 * parsing succeeds.
 */
package com.zennotix.android.dependencia.xml;

import android.util.Log;
import android.util.Xml;

import com.zennotix.android.dependencia.data.ContentsItem;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class DependenciaParser extends BaseParser {
	private static final String TAG = "DEPENDECIA_PARSER";

    /**
     * Returns null on any exception, including a missing or misnamed root. An empty list means the
     * document parsed but held no contents-item elements.
     */
    public ArrayList<ContentsItem> parse(InputStream in) {
        boolean correct = false;
        ArrayList<ContentsItem> res = null;
                
        try {
            XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in, "UTF-8");
            // nextTag passes over the prolog and whitespace to the root start tag, which
            // readData's require check expects the parser to be on.
            parser.nextTag();
            
			res = this.readData(parser);
			
            // Set only after readData returns, so a list half-filled before a failure is never
            // handed back.
            correct = true;
        } catch (Exception e) {
            Log.v(TAG, "Error parsing: " + ns + ", msg: " + e.getMessage());
        } finally {
			try {
				// A failure while closing is ignored and does not change the result.
				in.close();
			} catch (Exception e) {}
		}
		
        return correct ? res : null;
    }

	public ArrayList<ContentsItem> readData(XmlPullParser parser) throws Exception {
		ArrayList<ContentsItem> dataList = new ArrayList<ContentsItem>();
		
		parser.require(XmlPullParser.START_TAG, ns, "contents");
        // The loop ends at the first END_TAG at this level. That is the root's end tag only if
        // readText and skip each leave the parser on the end tag of the element they were given.
        while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			
			if (name.equals("contents-item")) {
				ContentsItem data = new ContentsItem();
				// Item
				parser.require(XmlPullParser.START_TAG, ns, "contents-item");
				// Example: <contents-item><titulo>A</titulo><x/></contents-item> yields an item
				// with titulo A, and x goes to skip. A repeated child calls its setter again, so
				// the later value wins, and an absent child leaves that field untouched.
				while (parser.next() != XmlPullParser.END_TAG) {
					if (parser.getEventType() != XmlPullParser.START_TAG) {
						continue;
					}
					name = parser.getName();
					
					if(name.equals("titulo")) {
						data.setTitulo(readText(parser, name));
					} else if(name.equals("idrecurso")) {
						data.setIdrecurso(readText(parser, name));
					} else if(name.equals("subtitulo")) {
						data.setSubtitulo(readText(parser, name));
					} else if(name.equals("texto")) {
						data.setTexto(readText(parser, name));
					} else if(name.equals("texto-completo")) {
						data.setTextocompleto(readText(parser, name));
					} else if(name.equals("fecha")) {
						data.setFecha(readText(parser, name));
					} else if(name.equals("url")) {
						data.setUrl(readText(parser, name));
					} else if(name.equals("imagen-cabecera")) {
						data.setImagencabecera(readText(parser, name));
					} else if(name.equals("imagen-titulo")) {
						data.setImagentitulo(readText(parser, name));
					} else if(name.equals("imagen-path")) {
						data.setImagenpath(readText(parser, name));
					} else if(name.equals("imagen-path-normal")) {
						data.setImagenpathnormal(readText(parser, name));
					} else if(name.equals("imagen-orden")) {
						data.setImagenorden(readText(parser, name));
					} else if(name.equals("imagen-id")) {
						data.setImagenid(readText(parser, name));
					} else if(name.equals("multimedia-categoria")) {
						data.setMultimediacategoria(readText(parser, name));
					} else if(name.equals("multimedia-titulo")) {
						data.setMultimediatitulo(readText(parser, name));
					} else if(name.equals("multimedia-descripcion")) {
						data.setMultimediadescripcion(readText(parser, name));
					} else if(name.equals("multimedia-path")) {
						data.setMultimediapath(readText(parser, name));
					} else if(name.equals("multimedia-path2")) {
						data.setMultimediapath2(readText(parser, name));
					} else if(name.equals("multimedia-tipo")) {
						data.setMultimediatipo(readText(parser, name));
					} else if(name.equals("multimedia-thumb")) {
						data.setMultimediathumb(readText(parser, name));
					} else if(name.equals("multimedia-idcontenido")) {
						data.setMultimediaidcontenido(readText(parser, name));
					} else if(name.equals("multimedia-orden")) {
						data.setMultimediaorden(readText(parser, name));
					} else if(name.equals("multimedia-id")) {
						data.setMultimediaid(readText(parser, name));
					} else {
						this.skip(parser);
					}
				}
				
				dataList.add(data);
			} else {
				// Top-level elements other than contents-item add nothing to the list.
				this.skip(parser);
			}
		}

		return dataList;
	}
}
