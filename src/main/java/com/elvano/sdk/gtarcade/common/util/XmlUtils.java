/*
 * Parses a map-style XML stream into a ConcurrentHashMap of String to String, where each string
 * element becomes one entry. A pull parser walks the events and keeps only string start tags. It
 * returns an empty map for a null stream.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads a map XML file, {@code <map><string name="key">text</string>...</map>}, into a map.
 */
public final class XmlUtils {

    /**
     * The wildcard return type hides the fact that the map holds only String values. Parser and
     * I/O errors reach the caller as thrown exceptions.
     */
    public static ConcurrentHashMap<String, ?> readMapXml(InputStream in)
            throws XmlPullParserException, IOException {
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<String, String>();
        // A null stream gives an empty map rather than an exception.
        if (in == null) {
            return map;
        }
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            // Other elements, such as the map root or any non-string tag, are skipped but still
            // walked through.
            if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())) {
                String name = parser.getAttributeValue(null, "name");
                // nextText reads the element's text and leaves the parser on its end tag, so the
                // next() below moves past it. An element with child elements makes it throw. If a
                // name appears twice, the later value replaces the earlier one.
                String text = parser.nextText();
                if (name != null && text != null) {
                    map.put(name, text);
                }
            }
            event = parser.next();
        }
        return map;
    }
}
