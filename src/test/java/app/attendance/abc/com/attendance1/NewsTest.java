/*
 * Robolectric tests of the News screen. The fragment starts RssService, which the test runs by
 * hand, optionally while the activity is paused and stopped. The tests then check the listed
 * items, opening an item's link in FeedActivity, and the error toast when the feed fails. Every
 * test ends in leaveNews, which backs out of News.
 */
package app.attendance.abc.com.attendance1;

import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.attendance.abc.com.attendance1.activity.FeedActivity;
import app.attendance.abc.com.attendance1.activity.MainActivity;
import app.attendance.abc.com.attendance1.services.RssService;
import stub.hrm.HrmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private MainActivity main;

    /** Opens News from the drawer and runs the RssService it started, as the host does; away, while the user has left the app. */
    private ListView openNews(HrmServer server, boolean away) throws Exception {
        main = TestSupport.signIn(server, "9820000102");
        ListView drawer = (ListView) main.findViewById(R.id.drawer_list);
        for (int i = 0; i < drawer.getCount(); i++) {
            if ("News".equals(drawer.getItemAtPosition(i))) drawer.performItemClick(null, i, i);
        }
        TestSupport.settle();
        // Robolectric records a started service without running it, so the intent is taken here
        // and checked for RssService.
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(RssService.class.getName(), started.getComponent().getClassName());
        // Clearing the toasts means only toasts caused by the feed are seen later.
        ShadowToast.reset();
        Instrumentation app = InstrumentationRegistry.getInstrumentation();
        if (away) {
            // Pausing and stopping the activity imitates the user leaving the app before the feed
            // result arrives.
            app.callActivityOnPause(main);
            app.callActivityOnStop(main);
        }
        // This runs the service's start with flags 0 and start ID 1, performing the feed read
        // synchronously.
        Robolectric.buildIntentService(RssService.class, started).create().startCommand(0, 1);
        if (away) {
            app.callActivityOnRestart(main);
            app.callActivityOnStart(main);
            app.callActivityOnResume(main);
        }
        // settle lets the result the service broadcast reach the fragment and fill the list.
        TestSupport.settle();
        return (ListView) main.findViewById(R.id.listView);
    }

    /** Leaving News destroys its fragment, which unregisters its receiver from the process-wide LocalBroadcastManager. */
    @After
    public void leaveNews() throws Exception {
        // The back press is needed even when a test fails, so that no registered receiver is left
        // for the next test.
        main.onBackPressed();
        TestSupport.settle();
    }

    @Test
    public void newsListsTheFeedAndOpensAnItemsLink() throws Exception {
        ListView list = openNews(TestSupport.server(), false);
        String texts = TestSupport.texts(list);
        // The joined texts are passed as the failure message, so a wrong count shows what was
        // listed.
        assertEquals(texts, 3, list.getCount());
        // Each row gives two lines, so the titles of rows 0, 1 and 2 are at split indices 0, 2 and
        // 4.
        assertEquals("New office opens in Pune", texts.split("\n")[0]);
        assertEquals("Sales team meets its yearly target", texts.split("\n")[2]);
        assertEquals("Attendance app now shows holidays by state", texts.split("\n")[4]);
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());

        // This clicks the second item, whose link ends in /news/2.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent feed = shadowOf(main).getNextStartedActivity();
        // The expected link comes from the rss.link property, with its /rss part replaced by
        // /news/2.
        String link = System.getProperty("rss.link").replace("/rss", "/news/2");
        assertEquals(link, feed.getStringExtra("url"));
        FeedActivity page = Robolectric.buildActivity(FeedActivity.class, feed).setup().get();
        // FeedActivity's first content child is taken to be the WebView showing the link.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(link, web.getUrl());
    }

    @Test
    public void aFeedReadWhileTheUserIsAwayIsListedOnReturn() throws Exception {
        ListView list = openNews(TestSupport.server(), true);
        // Even though the result arrived while the activity was stopped, the list is filled and
        // the spinner is hidden on return.
        assertEquals(3, list.getCount());
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void aFeedThatCannotBeReadShowsTheErrorAndNoItems() throws Exception {
        HrmServer server = TestSupport.server();
        server.rssDown();
        ListView list = openNews(server, false);
        assertEquals(main.getString(R.string.error_loading_rss), ShadowToast.getTextOfLatestToast());
        // On failure no adapter is set at all, not an empty one.
        assertNull(list.getAdapter());
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
    }
}
