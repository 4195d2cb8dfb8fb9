package com.zennotix.android.dependencia.xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Shared steps of the feed parsers. Each leaves the parser on the closing tag of the element that
 * it handled, as the parsers' loops expect.
 */
public class BaseParser {
	protected static final String ns = null;

	/**
	 * Returns the text of the element tag, or "" when it is empty.
	 */
	protected String readText(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, tag);
		String result = "";
		if (parser.next() == XmlPullParser.TEXT) {
			result = parser.getText();
			parser.nextTag();
		}
		parser.require(XmlPullParser.END_TAG, ns, tag);
		return result;
	}

	/**
	 * Skips the element on whose start tag the parser stands, with all that it holds.
	 */
	protected void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, null);
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
			case XmlPullParser.END_TAG:
				depth--;
				break;
			case XmlPullParser.START_TAG:
				depth++;
				break;
			}
		}
	}
}
