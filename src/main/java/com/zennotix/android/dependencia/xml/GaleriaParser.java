/*
 * Reads an XML stream into ContentsItem objects built from the item children of the first seccion
 * element found. parse moves to the root, then steps through the document event by event until it
 * meets a seccion start tag, and readData takes over from there. The text of titulo, codigo,
 * codigo2 and imagen goes into the multimedia title, path, second path and thumb fields.
 */
package com.zennotix.android.dependencia.xml;

import android.util.Log;
import android.util.Xml;

import com.zennotix.android.dependencia.data.ContentsItem;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class GaleriaParser extends BaseParser {
	private static final String TAG = "GALERIA_PARSER";

    public ArrayList<ContentsItem> parse(InputStream in) {
        boolean correct = false;
        ArrayList<ContentsItem> res = null;
                
        try {
            XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in, "UTF-8");
            parser.nextTag();
			// Escapar hasta el elemento seccion
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				// Importante: los hijos de seccion no deberian saltarse jamas
				if (name.equals("seccion")) {
					break;
				}
			}
            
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
		String name;
		
		parser.require(XmlPullParser.START_TAG, ns, "seccion");
        while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			name = parser.getName();
			
			if (name.equals("item")) {
				ContentsItem data = new ContentsItem();
				// Item
				parser.require(XmlPullParser.START_TAG, ns, "item");
				while (parser.next() != XmlPullParser.END_TAG) {
					if (parser.getEventType() != XmlPullParser.START_TAG) {
						continue;
					}
					name = parser.getName();
					
					if(name.equals("titulo")) {
						data.setMultimediatitulo(readText(parser, name));
					} else if(name.equals("codigo")) {
						data.setMultimediapath(readText(parser, name));
					} else if(name.equals("codigo2")) {
						data.setMultimediapath2(readText(parser, name));
					} else if(name.equals("imagen")) {
						data.setMultimediathumb(readText(parser, name));
					} else {
						this.skip(parser);
					}
				}
				
				dataList.add(data);
			} else {
				this.skip(parser);
			}
		}

		// Reading stops at the end tag of seccion, and anything after it in the document is not
		// read.
		return dataList;
	}
}
