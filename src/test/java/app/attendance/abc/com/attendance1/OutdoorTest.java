/*
 * Drives the Going Outdoor screen, the AlarmManager reminder each save schedules, and the My
 * Meetings list under Robolectric. It checks the results against the server's records, fetched
 * over HTTP. Before each test one member signs in, and the test waits until the dashboard has
 * stored the details Going Outdoor reads. A meeting is recorded by tapping the tile, answering the
 * time pickers with times later than offered, filling client and place, and saving; confirmSuccess
 * then waits for and dismisses the success dialog. meetings() posts to markOutdoorList directly,
 * bypassing the app, and alarmOf() matches shadow alarms by their outdoorid extra.
 */
package app.attendance.abc.com.attendance1;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTimePickerDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;

import app.attendance.abc.com.attendance1.activity.MainActivity;
import app.attendance.abc.com.attendance1.sharedpreference.MySharedPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Going Outdoor from the dashboard, the meeting reminder, and My Meetings with its swipe-to-cancel. */
@RunWith(RobolectricTestRunner.class)
public class OutdoorTest {

    /**
     * Set before each test; every helper taps views of this activity.
     */
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        // Each test gets a new server, so meeting lists start empty.
        main = TestSupport.signIn(TestSupport.server(), "9820000102");
        // The dashboard stores the employee's details (reporting manager, today's attendance) that Going Outdoor reads.
        TestSupport.waitUntil(() -> MySharedPreference.getInstance(main).getAlreadyMarked() != null);
    }

    @Test
    public void meetingsAreRecordedRemindedListedAndOneIsCancelled() throws Exception {
        // The first-half meeting is saved first, so the server list holds it at index 0 and the
        // full-day meeting at index 1.
        String firstHalf = recordFirstHalf("Tata Motors", "Pimpri");
        String fullDay = recordFullDay("Infosys", "Hinjewadi");
        JSONArray meetings = meetings();
        assertEquals(2, meetings.length());
        JSONObject first = meetings.getJSONObject(0), full = meetings.getJSONObject(1);
        // The test expects outdoorType "1" for a first-half meeting and "3" for a full-day one.
        assertEquals("1", first.getString("outdoorType"));
        assertEquals(firstHalf, first.getString("meeting_time"));
        assertEquals("3", full.getString("outdoorType"));
        assertEquals(fullDay, full.getString("meeting_time"));

        // Each save set an alarm at its meeting time, carrying its outdoor id.
        List<ScheduledAlarm> alarms = alarms();
        // Exactly one alarm per save; a second alarm for the same meeting would fail this.
        assertEquals(2, alarms.size());
        ScheduledAlarm firstAlarm = alarmOf(first.getString("outdoorID"));
        // todayAt also asserts that the alarm falls on today's date.
        assertEquals(firstHalf, todayAt(firstAlarm.triggerAtTime));
        assertEquals(fullDay, todayAt(alarmOf(full.getString("outdoorID")).triggerAtTime));

        // At the full-day meeting's time its alarm fires: a reminder, and the position goes with the meeting.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.6298);
        here.setLongitude(73.7997);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        // Sends the alarm's PendingIntent by hand, as AlarmManager would at the trigger time.
        // Idling the main looper then delivers it.
        alarmOf(full.getString("outdoorID")).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Meeting reminder", shadowOf(shown.get(0)).getContentTitle().toString());
        // status(1) reads the full-day meeting, whose status changes to "1" only once the fired
        // alarm's request reaches the server, hence the wait.
        TestSupport.waitUntil(() -> "1".equals(status(1)));

        // My Meetings lists both; the first, bound before the second, is swiped and cancelled with a reason.
        ListView drawer = main.findViewById(R.id.drawer_list);
        // Finds My Meetings by its title rather than a fixed drawer position.
        int myMeetings = 0;
        while (!"My Meetings".equals(drawer.getAdapter().getItem(myMeetings))) myMeetings++;
        drawer.performItemClick(null, myMeetings, myMeetings);
        // The wait covers both the screen being added and both rows being laid out as list
        // children.
        TestSupport.waitUntil(() -> main.findViewById(R.id.list_meeting_cancel) != null
                && ((ListView) main.findViewById(R.id.list_meeting_cancel)).getChildCount() == 2);
        SwipeMenuListView list = main.findViewById(R.id.list_meeting_cancel);
        assertTrue(TestSupport.texts(list).contains("Tata Motors"));
        assertTrue(TestSupport.texts(list).contains("Infosys"));
        // Child 0 is the first-half meeting, the first one bound.
        ViewGroup open = (ViewGroup) list.getChildAt(0);
        swipeLeft(list, open);
        // The swipe row keeps its menu as child 1, and the cancel item is that menu's first child.
        View cancel = ((ViewGroup) open.getChildAt(1)).getChildAt(0);
        assertTrue(cancel.isShown());
        cancel.performClick();
        Dialog reasonDialog = ShadowDialog.getLatestDialog();
        // An empty reason is refused with a toast, and the dialog stays open.
        reasonDialog.findViewById(R.id.ok).performClick();
        assertEquals("Please provide reason for cancellation", ShadowToast.getTextOfLatestToast());
        assertTrue(reasonDialog.isShowing());
        ((TextView) reasonDialog.findViewById(R.id.reason)).setText("Client postponed");
        reasonDialog.findViewById(R.id.ok).performClick();
        // Both the toast and the row text come from the server's reply, so each is awaited.
        TestSupport.waitUntil(() -> "Your meeting is cancelled successfully".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitUntil(() -> TestSupport.texts(list).contains("Meeting Status : Cancelled"));

        meetings = meetings();
        // The cancelled meeting reads "2", and the full-day one keeps the "1" its fired alarm set.
        assertEquals("2", meetings.getJSONObject(0).getString("meeting_status"));
        assertEquals("1", meetings.getJSONObject(1).getString("meeting_status"));
        alarms = alarms();
        // Cancelling removed only the first meeting's alarm; the one left carries the full-day
        // meeting's id.
        assertEquals(1, alarms.size());
        assertEquals(full.getString("outdoorID"), shadowOf(alarms.get(0).operation).getSavedIntent().getStringExtra("outdoorid"));
        assertTrue(TestSupport.texts(list.getChildAt(0)).contains("Cancelled"));
        assertFalse(TestSupport.texts(list.getChildAt(1)).contains("Cancelled"));

        // Neither the held nor the cancelled meeting offers a cancel item.
        for (int i = 0; i < 2; i++) {
            swipeLeft(list, list.getChildAt(i));
            assertEquals(0, ((ViewGroup) ((ViewGroup) list.getChildAt(i)).getChildAt(1)).getChildCount());
        }
    }

    @Test
    public void aSaveWithoutAClientIsRefused() throws Exception {
        openOutdoor();
        main.findViewById(R.id.first_half_time_picker_dialog).performClick();
        // Times are filled and only the client is left empty, so the refusal comes from the
        // missing client.
        answerTime(60);
        main.findViewById(R.id.first_half_arrival_time_picker_dialog).performClick();
        answerTime(30);
        ((TextView) main.findViewById(R.id.edit_location_first_half)).setText("Pimpri");
        main.findViewById(R.id.save_half_first).performClick();
        // The refusal toast is the string resource client_name_meeting.
        assertEquals(main.getString(R.string.client_name_meeting), ShadowToast.getTextOfLatestToast());
        // Settles first so a request, had one been sent, would have been recorded before the count
        // is read.
        TestSupport.settle();
        assertEquals(0, meetings().length());
    }

    @Test
    public void turningTheDeviceWhileAMeetingIsSavedKeepsTheAppRunning() throws Exception {
        // Saves without waiting for the reply, so the request is still in flight when the activity
        // is recreated.
        saveFirstHalf("Tata Motors", "Pimpri");
        main.recreate(); // it turns once the main thread runs again, and the reply waits behind it
        // A real sleep lets the server's reply arrive off the main thread; settle then delivers it
        // to the recreated activity.
        Thread.sleep(1000);
        TestSupport.settle();
        // The meeting is still recorded once, and reaching this line means the recreation did not
        // crash the app.
        assertEquals(1, meetings().length());
    }

    private String recordFirstHalf(String client, String place) throws Exception {
        String time = saveFirstHalf(client, place);
        confirmSuccess();
        return time;
    }

    private String saveFirstHalf(String client, String place) throws Exception {
        openOutdoor();
        main.findViewById(R.id.first_half_time_picker_dialog).performClick();
        // The meeting starts 60 minutes after its picker's offer and arrival is 30 minutes after
        // its own.
        String time = answerTime(60);
        main.findViewById(R.id.first_half_arrival_time_picker_dialog).performClick();
        answerTime(30);
        ((TextView) main.findViewById(R.id.client_name_first_half)).setText(client);
        ((TextView) main.findViewById(R.id.edit_location_first_half)).setText(place);
        main.findViewById(R.id.save_half_first).performClick();
        return time;
    }

    private String recordFullDay(String client, String place) throws Exception {
        openOutdoor();
        main.findViewById(R.id.full_day_linear).performClick();
        main.findViewById(R.id.full_time_picker_dialog).performClick();
        // A full-day meeting 120 minutes after the offered time, so it differs from the first-half
        // time unless both hit the clamp.
        String time = answerTime(120);
        ((TextView) main.findViewById(R.id.client_name_full)).setText(client);
        ((TextView) main.findViewById(R.id.edit_location_full)).setText(place);
        main.findViewById(R.id.save_full).performClick();
        confirmSuccess();
        return time;
    }

    private void openOutdoor() throws Exception {
        TestSupport.tapTile(main, R.id.linear_outdoor);
    }

    /** Answers the open time picker with a time later than the one it opened at (the same day), and returns it as HH:mm. */
    private static String answerTime(int laterMinutes) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        ShadowTimePickerDialog opened = shadowOf(picker);
        // Works in minutes from midnight and caps at 23:59 to stay on the same day. For example,
        // 14:20 + 60 gives 920, which is 15:20; 23:30 + 60 gives 1470, capped at 1439, which is
        // 23:59.
        int minutes = Math.min(opened.getHourOfDay() * 60 + opened.getMinute() + laterMinutes, 23 * 60 + 59);
        picker.updateTime(minutes / 60, minutes % 60);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Uses the same two-digit HH:mm form as the meeting_time the server stores.
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    private void confirmSuccess() throws Exception {
        TestSupport.waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // tvmessage marks the app's message dialog, as opposed to a progress spinner or a
            // picker.
            return d != null && d.isShowing() && d.findViewById(R.id.tvmessage) != null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The success message is the string resource success_intimated_rm.
        assertEquals(main.getString(R.string.success_intimated_rm), ((TextView) dialog.findViewById(R.id.tvmessage)).getText().toString());
        dialog.findViewById(R.id.tvok).performClick();
        // Settles after dismissal so the next tap reaches the dashboard.
        TestSupport.settle();
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private ScheduledAlarm alarmOf(String outdoorId) {
        for (ScheduledAlarm a : alarms()) {
            // Matching on the outdoorid extra makes the order of scheduled alarms irrelevant; with
            // no match it throws an AssertionError.
            if (outdoorId.equals(shadowOf(a.operation).getSavedIntent().getStringExtra("outdoorid"))) return a;
        }
        throw new AssertionError("no alarm for meeting " + outdoorId);
    }

    /** The HH:mm of a time that must fall today. */
    private static String todayAt(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        // Compares the day of the year only, not the year.
        assertEquals(today.get(Calendar.DAY_OF_YEAR), c.get(Calendar.DAY_OF_YEAR));
        return String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    /** Drags a finger leftward across the row, as a user swipes it. */
    private static void swipeLeft(ListView list, View row) {
        long t = SystemClock.uptimeMillis();
        // The swipe starts 10 px in from the list's right edge, at the row's vertical centre in
        // list coordinates.
        float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Two moves carry the finger 200 px left over 150 ms before it lifts, as the swipe menu
        // list needs.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x - 200, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x - 200, y, 0));
        // Idles the main looper so the menu's opening layout and animation finish before the menu
        // is inspected.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String status(int index) {
        // Wraps checked exceptions so the method can run inside a waitUntil lambda.
        try {
            return meetings().getJSONObject(index).getString("meeting_status");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The signed-in employee's meetings as the stand-in keeps them (markOutdoorList). */
    private static JSONArray meetings() throws Exception {
        // The base URL comes from the hrm.base_url system property and the endpoint is appended
        // directly, so the property must end with a slash.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("hrm.base_url") + "markOutdoorList").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The form body fixes userid=102, the member who signs in before each test.
            out.write("userid=102".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // A reply without a data array counts as no meetings, which is what the refused-save
            // test expects.
            return reply.optJSONArray("data") == null ? new JSONArray() : reply.getJSONArray("data");
        }
    }
}
