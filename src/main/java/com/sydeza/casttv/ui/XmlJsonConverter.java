/*
 * Parses XML held as a string with the Android pull parser and builds the JSON tree recursively.
 * Builder only stores the string. toJson skips to the first start tag, and readElement consumes
 * one element with all its descendants, calling itself for each child. Each parser, I/O or JSON
 * error is logged under the tag XmlJsonConverter before toJson returns.
 */
package com.sydeza.casttv.ui;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns an XML document into a JSONObject keyed by the root tag. An element with neither
 * attributes nor child elements becomes its trimmed text; any other element becomes an object of
 * its attributes and children, with its text under "content". Repeated child tags become an
 * array. Malformed XML gives null.
 */
public final class XmlJsonConverter {
    private final String xml;

    private XmlJsonConverter(String xml) {
        this.xml = xml;
    }

    public JSONObject toJson() {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            // Skips the prolog, comments and whitespace before the root; a document with no
            // element at all yields an empty JSONObject, not null.
            while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
                event = parser.next();
            }
            JSONObject result = new JSONObject();
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                result.put(name, readElement(parser));
            }
            return result;
        } catch (XmlPullParserException | IOException | JSONException e) {
            AppLog.log("XmlJsonConverter", e.toString());
            return null;
        }
    }

    // The parser stands on a START_TAG; it is left on the matching END_TAG.
    private static Object readElement(XmlPullParser parser)
            throws XmlPullParserException, IOException, JSONException {
        JSONObject object = new JSONObject();
        // Attributes go in first, so a child element with the same name later overwrites the
        // attribute's value.
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            object.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        List<String> childNames = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        int event = parser.next();
        while (event != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                Object child = readElement(parser);
                // has alone would also match an attribute, so childNames limits array merging to
                // names taken by child elements: <r><i>1</i><i>2</i></r> gives {"i":["1","2"]}
                // under r.
                if (object.has(name) && childNames.contains(name)) {
                    Object existing = object.get(name);
                    JSONArray array;
                    if (existing instanceof JSONArray) {
                        array = (JSONArray) existing;
                    } else {
                        array = new JSONArray();
                        array.put(existing);
                        object.put(name, array);
                    }
                    array.put(child);
                } else {
                    object.put(name, child);
                    childNames.add(name);
                }
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                // Text pieces, including whitespace between child tags, are joined here and
                // trimmed only once at the end.
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                // Stops if the input ends before this element's END_TAG; the element is built from
                // what was read.
                break;
            }
            event = parser.next();
        }
        String content = text.toString().trim();
        // <a>hi</a> gives "hi", while <a id="1">hi</a> gives {"id":"1","content":"hi"}; an empty
        // element gives an empty string.
        if (object.length() == 0) {
            return content;
        }
        if (!content.isEmpty()) {
            object.put("content", content);
        }
        return object;
    }

    public static final class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlJsonConverter build() {
            return new XmlJsonConverter(xml);
        }
    }
}
