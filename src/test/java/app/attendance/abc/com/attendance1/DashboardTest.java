package app.attendance.abc.com.attendance1;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;

import app.attendance.abc.com.attendance1.activity.MainActivity;
import app.attendance.abc.com.attendance1.fragment.FragmentDashboard;
import app.attendance.abc.com.attendance1.sharedpreference.MySharedPreference;
import stub.hrm.HrmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** Priya Sharma (9820000102) works at the Mumbai office. */
    private static final String PRIYA = "9820000102";

    @Test
    public void afterSignInTheDashboardShowsTheLeaveCountersNoticesAndDrawerHeader() throws Exception {
        MainActivity main = signedIn();
        ListView notices = main.findViewById(R.id.list_notice);
        assertEquals("12.0", text(main, R.id.annual_leave)); // PL 10 + CF 2
        assertEquals("4", text(main, R.id.sick_leave));
        assertEquals("5", text(main, R.id.casual_leave));
        assertEquals("Sales Executive", text(main, R.id.nav_designation)); // the drawer header, from the details
        assertEquals(2, notices.getAdapter().getCount());
        assertTrue(TestSupport.texts(notices.getAdapter().getView(1, null, notices)).startsWith("Year-end leave\nPlease apply"));
        DayOfWeek today = LocalDate.now().getDayOfWeek();
        assertEquals(today == DayOfWeek.SATURDAY || today == DayOfWeek.SUNDAY ? View.GONE : View.VISIBLE, notices.getVisibility());
    }

    @Test
    public void presentNearTheOfficeMarksTheDayAndASecondPresentIsAlreadyMarked() throws Exception {
        MainActivity main = signedIn();
        placeDevice(19.0765, 72.8780); // some 60 m from the office
        Dialog marked = present(main);
        assertEquals(main.getString(R.string.successfully_marked_attendance), text(marked, R.id.tvmessage));
        assertEquals("1", MySharedPreference.getInstance(main).getAlreadyMarked()); // from the reply, before OK reloads
        marked.findViewById(R.id.tvok).performClick();
        TestSupport.waitUntil(() -> main.findViewById(R.id.tick_present).getVisibility() == View.VISIBLE);
        assertEquals(main.getColor(R.color.grey), color(main, R.id.linear_present));
        assertEquals(main.getColor(R.color.dashboard_present_disable), color(main, R.id.card_present));
        assertEquals(main.getString(R.string.already_marked_attendance), text(present(main), R.id.tvmessage));
    }

    @Test
    public void presentFarFromTheOfficeIsNotMarked() throws Exception {
        MainActivity main = signedIn();
        placeDevice(12.9716, 77.5946); // Bengaluru
        assertEquals(main.getString(R.string.not_near_office), text(present(main), R.id.tvmessage));
    }

    @Test
    public void theWeatherCardShowsTheWeatherAtTheDevicesPosition() throws Exception {
        HrmServer server = TestSupport.server();
        placeDevice(19.0760, 72.8777);
        MainActivity main = TestSupport.signIn(server, PRIYA);
        TestSupport.waitUntil(() -> text(main, R.id.txt_description).equals("haze"));
        assertEquals("31.0\u2103", text(main, R.id.txt_temp));
        assertEquals("Mumbai, IN", text(main, R.id.txt_wthr_state));
    }

    /** Signs Priya in and waits for the dashboard to show her details. */
    private static MainActivity signedIn() throws Exception {
        MainActivity main = TestSupport.signIn(TestSupport.server(), PRIYA);
        TestSupport.waitUntil(() -> ((ListView) main.findViewById(R.id.list_notice)).getAdapter() != null);
        return main;
    }

    /** Puts the device at lat/lon: location allowed, GPS on, and its last fix there. */
    private static void placeDevice(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Taps Present and returns the result dialog. On Saturday and Sunday the dashboard sets no
     * listener on its tiles, so there the tap goes straight to the dashboard's onClick, the
     * listener it sets on other days.
     */
    private static Dialog present(MainActivity main) throws Exception {
        View tile = main.findViewById(R.id.linear_present);
        Dialog before = ShadowDialog.getLatestDialog();
        if (!tile.performClick()) {
            ((FragmentDashboard) main.getSupportFragmentManager().findFragmentByTag("dashboard_fragment")).onClick(tile);
        }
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
        return ((ColorDrawable) main.findViewById(id).getBackground()).getColor();
    }
}
