package app.attendance.abc.com.attendance1;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.attendance.abc.com.attendance1.activity.LoginActivity;
import app.attendance.abc.com.attendance1.activity.MainActivity;
import app.attendance.abc.com.attendance1.fragment.FragmentDashboard;
import app.attendance.abc.com.attendance1.sharedpreference.MySharedPreference;
import stub.hrm.HrmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests: the HRM server stand-in, waiting for replies, and signing in as a user does. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * A clean start: the stand-in on the port of pom.xml's hrm.base_url setting, with the data file's
     * state, and no one signed in (MySharedPreference is a singleton that outlives each test).
     */
    public static HrmServer server() throws Exception {
        HrmServer server = HrmServer.start(URI.create(System.getProperty("hrm.base_url")).getPort());
        server.reset();
        MySharedPreference.getInstance(RuntimeEnvironment.getApplication()).clearAll();
        return server;
    }

    /** Runs the main looper until done holds (a Volley reply arrives on it), failing after 10 s. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is checked before each round and done is tested first, so a condition that
        // already holds returns at once. Each round advances the looper's clock by 50 ms and
        // sleeps 20 ms so that other threads can post their results.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Lets replies already on their way arrive. */
    public static void settle() throws InterruptedException {
        // This waits a fixed 25 rounds with no condition, which is about 0.5 s of real sleep and
        // 1.25 s of looper time; use waitUntil when one particular result must arrive.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Sends form to the stand-in's endpoint, as the app sends it; returns the reply's msg. */
    public static String post(String endpoint, String form) throws Exception {
        // No method is set, so setDoOutput makes HttpURLConnection send the form as a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("hrm.base_url") + endpoint).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // A non-2xx reply makes getInputStream throw an IOException, which reaches the test; a
        // reply without msg gives an empty string, so the caller's equality check fails.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).optString("msg");
    }

    /**
     * A second-half leave of today for the member of uid, present, on record at the stand-in as the
     * app sends it. The server lists each leave of the day, so a member may have more than one.
     */
    public static void secondHalfLeaveOnRecord(String uid) throws Exception {
        // The exact reply text is asserted, so a refused leave fails the test here rather than in
        // a later assertion.
        assertEquals("Leave sent", post("markLeave", "userid=" + uid
                + "&attendance_type=1&leave_type=1&leave_category=2&reason=Bank+work&notification_1=1&notification_2=1"));
    }

    /** Starts the app, signs in through LoginActivity with the mobile and the code the stand-in sent, and returns the MainActivity it opens. */
    public static MainActivity signIn(HrmServer server, String mobile) throws Exception {
        // With no one signed in, the fresh MainActivity's next started Intent is taken to be the
        // login screen; passing that Intent on keeps its extras.
        Activity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((TextView) login.findViewById(R.id.edt_mobile)).setText(mobile);
        login.findViewById(R.id.btn_get_otp).performClick();
        // btn_login becoming visible is the sign that the code request was answered, and only
        // after that is sentCode asked for this mobile's code.
        waitUntil(() -> login.findViewById(R.id.btn_login).getVisibility() == View.VISIBLE);
        ((TextView) login.findViewById(R.id.edt_otp)).setText(server.sentCode(mobile));
        login.findViewById(R.id.btn_login).performClick();
        // LoginActivity finishing marks a successful login; its last started Intent is then used
        // to build the MainActivity that is returned.
        waitUntil(login::isFinishing);
        Intent main = shadowOf(login).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    /**
     * Taps a dashboard tile. On Saturday and Sunday the dashboard greys its tiles and sets no click
     * listener on them, so there the tap goes to the dashboard's own onClick, the listener the tiles
     * have on other days.
     */
    public static void tapTile(MainActivity main, int id) throws InterruptedException {
        View tile = main.findViewById(id);
        // performClick returns false when the view has no click listener, which is how the weekend
        // case is detected.
        if (!tile.performClick()) {
            ((FragmentDashboard) main.getSupportFragmentManager().findFragmentByTag("dashboard_fragment")).onClick(tile);
        }
        settle();
    }

    /** Puts the device at lat, lon: location allowed, GPS on, and its last fix there. */
    public static void placeDevice(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted, so a check of either one passes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        // The fix gets the current time instead of a zero timestamp.
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The texts of the shown views under view, one a line. */
    public static String texts(View view) {
        // A hidden or gone view drops its whole subtree, so none of its children are visited.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty TextViews add nothing; Buttons and EditTexts are also TextViews, so their
            // texts are taken directly.
            return text.length() == 0 ? "" : text + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            // Children are visited depth first in child order, so lines follow the layout; in a
            // team row this gives name, status, mail, phone, for example "Kavya Rao\nAttendance
            // not marked\n...".
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
