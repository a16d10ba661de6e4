/*
 * Robolectric tests of the dashboard, signed in as employee 102 against the test HrmServer. They
 * cover the leave counters, notices and drawer header; marking Present near and far from the
 * office and marking it twice; a slow address lookup; a device turn during reload; and the weather
 * card. The helpers at the bottom capture the latest dialog before a tap and then wait for a newer
 * message dialog.
 */
package app.attendance.abc.com.attendance1;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;

import app.attendance.abc.com.attendance1.activity.MainActivity;
import app.attendance.abc.com.attendance1.sharedpreference.MySharedPreference;
import stub.hrm.HrmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** Priya Sharma (9820000102) works at the Mumbai office. */
    private static final String PRIYA = "9820000102";

    @Test
    public void afterSignInTheDashboardShowsTheLeaveCountersNoticesAndDrawerHeader() throws Exception {
        MainActivity main = signedIn();
        ListView notices = main.findViewById(R.id.list_notice);
        // The annual figure is shown with a decimal, while sick and casual leave are shown as
        // whole numbers.
        assertEquals("12.0", text(main, R.id.annual_leave)); // PL 10 + CF 2
        assertEquals("4", text(main, R.id.sick_leave));
        assertEquals("5", text(main, R.id.casual_leave));
        assertEquals("Sales Executive", text(main, R.id.nav_designation)); // the drawer header, from the details
        assertEquals(2, notices.getAdapter().getCount());
        // Row 1 is the second notice. Its texts are joined with line breaks, so the title comes
        // first and the body follows.
        assertTrue(TestSupport.texts(notices.getAdapter().getView(1, null, notices)).startsWith("Year-end leave\nPlease apply"));
        DayOfWeek today = LocalDate.now().getDayOfWeek();
        // The notice list is hidden on Saturday and Sunday. The expectation follows the real day,
        // so the test passes on any weekday.
        assertEquals(today == DayOfWeek.SATURDAY || today == DayOfWeek.SUNDAY ? View.GONE : View.VISIBLE, notices.getVisibility());
    }

    @Test
    public void presentNearTheOfficeMarksTheDayAndASecondPresentIsAlreadyMarked() throws Exception {
        MainActivity main = signedIn();
        // The device must be placed before the tap, because the position is read when Present is
        // pressed.
        TestSupport.placeDevice(19.0765, 72.8780); // some 60 m from the office
        Dialog marked = present(main);
        assertEquals(main.getString(R.string.successfully_marked_attendance), text(marked, R.id.tvmessage));
        // The preference is checked before OK is clicked, because OK triggers the reload that
        // would also set it.
        assertEquals("1", MySharedPreference.getInstance(main).getAlreadyMarked()); // from the reply, before OK reloads
        marked.findViewById(R.id.tvok).performClick();
        // After OK the dashboard reloads the details. The tick appearing shows that the reload has
        // finished.
        TestSupport.waitUntil(() -> main.findViewById(R.id.tick_present).getVisibility() == View.VISIBLE);
        assertEquals(main.getColor(R.color.grey), color(main, R.id.linear_present));
        assertEquals(main.getColor(R.color.dashboard_present_disable), color(main, R.id.card_present));
        // A second Present on the same day gets the already-marked message instead of marking
        // again.
        assertEquals(main.getString(R.string.already_marked_attendance), text(present(main), R.id.tvmessage));
    }

    @Test
    public void presentFarFromTheOfficeIsNotMarked() throws Exception {
        MainActivity main = signedIn();
        // Far from the office, the reply is not_near_office and nothing is marked.
        TestSupport.placeDevice(12.9716, 77.5946); // Bengaluru
        assertEquals(main.getString(R.string.not_near_office), text(present(main), R.id.tvmessage));
    }

    @Test
    public void presentDoesNotWaitForASlowAddressLookupAndMarksTheDayWhenItFails() throws Exception {
        HrmServer server = TestSupport.server();
        server.checkipDown(); // answers an error after 2 s
        MainActivity main = TestSupport.signIn(server, PRIYA);
        TestSupport.waitUntil(() -> ((ListView) main.findViewById(R.id.list_notice)).getAdapter() != null);
        TestSupport.placeDevice(19.0765, 72.8780);
        // The dialog showing before the tap is captured so that result() waits for a newer one.
        Dialog before = ShadowDialog.getLatestDialog();
        long start = System.currentTimeMillis();
        TestSupport.tapTile(main, R.id.linear_present);
        // The tap must return in under 2000 ms, shorter than the lookup's 2 s delay, which shows
        // the lookup runs off the tapping thread.
        assertTrue("the tap waited for the lookup", System.currentTimeMillis() - start < 2000);
        // Even though the lookup fails, the day is still marked.
        assertEquals(main.getString(R.string.successfully_marked_attendance), text(result(before), R.id.tvmessage));
    }

    @Test
    public void turningTheDeviceWhileTheDetailsReloadKeepsTheAppRunning() throws Exception {
        MainActivity main = signedIn();
        TestSupport.placeDevice(19.0765, 72.8780);
        // Clicking OK starts the details request whose reply arrives after the recreate.
        present(main).findViewById(R.id.tvok).performClick(); // OK asks for the details again
        main.recreate(); // it turns once the main thread runs again, and their reply waits behind it
        // The sleep lets the reply come back, and settle then runs it on the main thread against
        // the destroyed instance. The test passes as long as nothing throws.
        Thread.sleep(1000);
        TestSupport.settle();
        assertTrue(main.isDestroyed());
    }

    @Test
    public void theWeatherCardShowsTheWeatherAtTheDevicesPosition() throws Exception {
        HrmServer server = TestSupport.server();
        // The position is set before sign-in, because the weather card uses the position at the
        // time the dashboard loads.
        TestSupport.placeDevice(19.0760, 72.8777);
        MainActivity main = TestSupport.signIn(server, PRIYA);
        TestSupport.waitUntil(() -> text(main, R.id.txt_description).equals("haze"));
        assertEquals("31.0\u2103", text(main, R.id.txt_temp));
        assertEquals("Mumbai, IN", text(main, R.id.txt_wthr_state));
    }

    /** Signs Priya in and waits for the dashboard to show her details. */
    private static MainActivity signedIn() throws Exception {
        MainActivity main = TestSupport.signIn(TestSupport.server(), PRIYA);
        // The notice adapter is set only after the details reply, so its presence means the
        // dashboard is filled.
        TestSupport.waitUntil(() -> ((ListView) main.findViewById(R.id.list_notice)).getAdapter() != null);
        return main;
    }

    /** Taps Present and returns the result dialog. */
    private static Dialog present(MainActivity main) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        TestSupport.tapTile(main, R.id.linear_present);
        return result(before);
    }

    /** Waits for the result dialog that follows before. */
    private static Dialog result(Dialog before) throws Exception {
        // All three checks are needed. A newer dialog that is showing but has no tvmessage, such
        // as a progress dialog, is not the result.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvmessage) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static int color(MainActivity main, int id) {
        // This assumes the background is a plain ColorDrawable. Any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) main.findViewById(id).getBackground()).getColor();
    }
}
