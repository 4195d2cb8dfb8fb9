/*
 * Reads an XML stream whose root is dependencia into ContentsItem objects, one for each archivo
 * child. parse positions the parser on the root, and readData fills each item from its titulo,
 * idcontenido, codigo, codigo2 and imagen children. idcontenido is stored as the resource id and
 * the rest go into the multimedia title, path, second path and thumb fields. Any failure makes
 * parse return null, and the stream is closed either way.
 */
package com.zennotix.android.dependencia.xml;

import android.util.Log;
import android.util.Xml;

import com.zennotix.android.dependencia.data.ContentsItem;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class GlosarioParser extends BaseParser {
	private static final String TAG = "GLOSARIO_PARSER";

    public ArrayList<ContentsItem> parse(InputStream in) {
        boolean correct = false;
        ArrayList<ContentsItem> res = null;
                
        try {
            XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in, "UTF-8");
            parser.nextTag();
            
			res = this.readData(parser);
			
            correct = true;
        } catch (Exception e) {
            Log.v(TAG, "Error parsing: " + ns + ", msg: " + e.getMessage());
        } finally {
			try {
				in.close();
			} catch (Exception e) {}
		}
		
        return correct ? res : null;
    }

	public ArrayList<ContentsItem> readData(XmlPullParser parser) throws Exception {
		ArrayList<ContentsItem> dataList = new ArrayList<ContentsItem>();
		
		parser.require(XmlPullParser.START_TAG, ns, "dependencia");
        while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			
			if (name.equals("archivo")) {
				ContentsItem data = new ContentsItem();
				// Item
				parser.require(XmlPullParser.START_TAG, ns, "archivo");
				// Each archivo is read until its own end tag. Children not listed below go to
				// skip, and a child missing from an archivo leaves that field unset in the added
				// item.
				while (parser.next() != XmlPullParser.END_TAG) {
					if (parser.getEventType() != XmlPullParser.START_TAG) {
						continue;
					}
					name = parser.getName();
					
					if(name.equals("titulo")) {
						data.setMultimediatitulo(readText(parser, "titulo"));
					} else if(name.equals("idcontenido")) {
						data.setIdrecurso(readText(parser, "idcontenido"));
					} else if(name.equals("codigo")) {
						data.setMultimediapath(readText(parser, "codigo"));
					} else if(name.equals("codigo2")) {
						data.setMultimediapath2(readText(parser, "codigo2"));
					} else if(name.equals("imagen")) {
						data.setMultimediathumb(readText(parser, "imagen"));
					} else {
						this.skip(parser);
					}
				}
				
				dataList.add(data);
			} else {
				// Top-level children other than archivo add nothing to the list.
				this.skip(parser);
			}
		}

		return dataList;
	}
}
