/*
 * Downloads an RSS feed on the IntentService worker thread, parses it with RssParser and sends the
 * resulting RssItem list in a local broadcast. Each incoming intent repeats the whole fetch.
 * Receivers listen for ACTION_RSS_PARSED and read the list from the ITEMS extra, which is null
 * when parsing fails.
 */
package app.attendance.abc.com.attendance1.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import app.attendance.abc.com.attendance1.R;
import app.attendance.abc.com.attendance1.constants.Constants;
import app.attendance.abc.com.attendance1.model.RssItem;
import app.attendance.abc.com.attendance1.parser.RssParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class RssService extends IntentService {

    public static final String ACTION_RSS_PARSED = "com.simplerssreader.ACTION_RSS_PARSED";
    public static final String ITEMS = "items";

    /**
     * Read once when the class loads: the rss.link system property overrides the feed address, and
     * the built-in URL is the fallback.
     */
    private static final String RSS_LINK = System.getProperty("rss.link", "https://economictimes.indiatimes.com/rssfeedstopstories.cms");


    public RssService() {
        super("RssService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(Constants.TAG, "Service started");
        // Stays null when the parser throws, and the broadcast below is still sent, so receivers
        // must handle a null ITEMS extra.
        List<RssItem> rssItems = null;
        try {
            RssParser parser = new RssParser();
            rssItems = parser.parse(getInputStream(RSS_LINK));
        } catch (XmlPullParserException | IOException e) {
            Log.w(e.getMessage(), e);
        }
        // Create a new intent with the parsed data
        Intent resultIntent = new Intent(ACTION_RSS_PARSED);
        // The cast is needed because List itself is not Serializable. It succeeds for null or for
        // a list implementation that is Serializable.
        resultIntent.putExtra(ITEMS, (Serializable) rssItems);
        // Send the resulting intent containing parsed data
        LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent);
    }

    /**
     * Gets an input stream from the entered parameter {@code urlString}
     *
     * @param urlString
     * @return InputStream
     */
    public InputStream getInputStream(String urlString) {
        // Returns null when the URL is malformed or the connection fails, since both surface as
        // IOException and are only logged.
        InputStream stream = null;
        try {
            URL url = new URL(urlString);
            stream = url.openConnection().getInputStream();
        } catch (IOException e) {
            Log.w(Constants.TAG, getResources().getString(R.string.exception_retrieve), e);
        }
        return stream;

    }
}
