/*
 * Turns an RSS stream into RssItem objects. parse checks the stream, sets up a pull parser without
 * namespace processing and hands it to readItems. readItems walks the events once, collecting the
 * four fields while inside an item and adding an RssItem at each closing item tag.
 */
package app.attendance.abc.com.attendance1.parser;

import android.util.Xml;

import app.attendance.abc.com.attendance1.model.RssItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads an RSS 2.0 feed: each item's title, link, pubDate and description become one RssItem.
 * The list is an ArrayList, so it can travel as a Serializable extra. The stream is closed.
 */
public class RssParser {

    /**
     * A null stream (the feed could not be fetched) throws IOException, like a failed read.
     */
    public List<RssItem> parse(InputStream inputStream) throws XmlPullParserException, IOException {
        if (inputStream == null) {
            throw new IOException("No feed to parse");
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            // With namespaces off, prefixed names keep their prefix, so a tag such as dc:date
            // never equals any name matched below.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser detect it from the XML declaration.
            parser.setInput(inputStream, null);
            return readItems(parser);
        } finally {
            // The finally closes the stream after success and after a parse error alike.
            inputStream.close();
        }
    }

    // Tags outside an <item> (the channel's own title and link) are skipped.
    private List<RssItem> readItems(XmlPullParser parser) throws XmlPullParserException, IOException {
        ArrayList<RssItem> items = new ArrayList<RssItem>();
        String title = null, link = null, pubDate = null, description = null;
        boolean inItem = false;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // getName is null for text events, so name is only used after the event type is known
            // to be a start or end tag.
            String name = parser.getName();
            if (event == XmlPullParser.START_TAG) {
                if (name.equals("item")) {
                    inItem = true;
                    // Resetting at each item start keeps a field the next item lacks from
                    // inheriting the previous value; a missing tag leaves null.
                    title = link = pubDate = description = null;
                } else if (inItem && name.equals("title")) {
                    // nextText reads the element's text and leaves the parser on its end tag, so
                    // the loop's next() moves past the whole element.
                    title = parser.nextText();
                } else if (inItem && name.equals("link")) {
                    link = parser.nextText();
                } else if (inItem && name.equals("pubDate")) {
                    pubDate = parser.nextText();
                } else if (inItem && name.equals("description")) {
                    description = parser.nextText();
                }
            } else if (event == XmlPullParser.END_TAG && name.equals("item")) {
                items.add(new RssItem(title, link, pubDate, description));
                inItem = false;
            }
        }
        return items;
    }

}
