/*
 * Tests the manager's notification list end to end under Robolectric. Each test starts a fresh
 * server through TestSupport and has a member submit a leave or an outdoor meeting by driving the
 * app's own screens inside asMember. It then signs the manager in and opens the Notification
 * drawer entry. The static field main holds the activity that tile and drawer act on, so asMember
 * and open must each set it before any tap. row picks a list row by which action view it shows,
 * and texts joins dialog fields so one assertion checks a whole dialog. The member helpers are
 * package-visible so other tests can seed a shared server.
 */
package app.attendance.abc.com.attendance1;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Locale;

import app.attendance.abc.com.attendance1.activity.MainActivity;
import stub.hrm.HrmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * The manager's Notification screen, after the members have sent their leaves and meetings
 * through the app (the helpers below sign in as the member, use the screens, and sign out).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * Mobile numbers passed to TestSupport.signIn; each must be a login known to the server that
     * TestSupport.server() starts.
     */
    static final String MANAGER = "9820000101", PRIYA = "9820000102", ARJUN = "9820000103", KAVYA = "9820000104";
    /**
     * Positions handed straight to performItemClick on the drawer list, so they track the drawer
     * adapter's order. TEAM also switches the fragment tag and list id that open looks up.
     */
    static final int NOTIFICATION = 8, TEAM = 9, SCHEDULE_LEAVE = 4, LOGOUT = 12;   // drawer entries

    @Test
    public void approvingATodayLeaveHandlesItAndReloadsTheList() throws Exception {
        HrmServer server = TestSupport.server();
        asMember(server, KAVYA, () -> {
            // tile finds the fragment by tag and returns null on a mismatch, so a renamed tag
            // fails at the getView call below.
            Fragment leave = tile(R.id.linear_absent, "absent_fragment");   // Annual is the spinner's first entry
            leave.getView().findViewById(R.id.full_day_linear).performClick();
            ((TextView) leave.getView().findViewById(R.id.reason_full_day)).setText("Fever");
            leave.getView().findViewById(R.id.save_full).performClick();
        });
        // The manager signs in only after asMember has logged the member out through the drawer.
        ListView list = open(TestSupport.signIn(server, MANAGER), NOTIFICATION);
        // row builds a fresh view for each adapter position, so the click lands on the button
        // inside that built row and not on a row on screen.
        row(list, R.id.notification_action).findViewById(R.id.notification_action).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // texts ends every field with a newline, so four fields give four lines plus a trailing
        // newline.
        assertEquals("Kavya Rao\nToday Leave\nAnnual\nFullday\n", texts(dialog, R.id.name, R.id.from, R.id.type_leave, R.id.category));
        // Acting on a notification installs a new adapter rather than changing this one, so the
        // wait below compares identity with this reference.
        ListAdapter before = list.getAdapter();
        dialog.findViewById(R.id.approve).performClick();
        TestSupport.waitUntil(() -> list.getAdapter() != before);
        assertFalse(dialog.isShowing());
        // Once the list has reloaded, no row shows the approve action, so the only pending leave
        // has left the list.
        assertNull(row(list, R.id.notification_action));
        // The test expects "1" as leave_status after approval; rejecting in the next test expects
        // "2".
        assertEquals("1", server.employee("104").getJSONArray("leaves").getJSONObject(0).getString("leave_status"));
    }

    @Test
    public void rejectingAScheduledLeaveKeepsTheBalanceSentBack() throws Exception {
        HrmServer server = TestSupport.server();
        // Pushes a week ahead, then forward to a Wednesday. For example, on a Friday, +7 gives the
        // next Friday, and nextOrSame moves 5 days on to the Wednesday, 12 days out.
        LocalDate day = LocalDate.now().plusDays(7).with(TemporalAdjusters.nextOrSame(DayOfWeek.WEDNESDAY));
        asMember(server, PRIYA, () -> {
            Fragment apply = drawer(SCHEDULE_LEAVE, "apply_leave_fragment");   // one day, Annual
            apply.getView().findViewById(R.id.from_calendar).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months are zero-based, hence the minus one.
            picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Lets the date callback fill the from field before the reason is typed and the form
            // is sent.
            TestSupport.settle();
            ((TextView) apply.getView().findViewById(R.id.edit_reason_single)).setText("Family function");
            apply.getView().findViewById(R.id.btn_apply_single).performClick();
        });
        // Applying has already taken one day off the balance before the manager acts.
        assertEquals("9.0", server.employee("102").getString("leave_PL"));
        ListView list = open(TestSupport.signIn(server, MANAGER), NOTIFICATION);
        row(list, R.id.notification_action1).findViewById(R.id.notification_action1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The expected date uses Locale.US so the month abbreviation matches the dialog whatever
        // the JVM's default locale is.
        assertEquals("Priya Sharma\n" + day.format(DateTimeFormatter.ofPattern("dd MMM, yyyy", Locale.US)) + "\nAnnual\nSingle\n",
                texts(dialog, R.id.name, R.id.from, R.id.type_leave, R.id.category));
        dialog.findViewById(R.id.reject).performClick();
        // Rejecting is awaited through the dialog closing, not through an adapter swap.
        TestSupport.waitUntil(() -> !dialog.isShowing());
        assertEquals("2", server.employee("102").getJSONArray("leaves").getJSONObject(0).getString("leave_status"));
        // After rejection the balance is back to its value before the application.
        assertEquals("10.0", server.employee("102").getString("leave_PL"));
    }

    @Test
    public void aMeetingsDetailsShowItsClientPlaceAndTime() throws Exception {
        HrmServer server = TestSupport.server();
        // goOutdoor returns whatever meeting time the member's picker offered, so the expected
        // text below follows the clock.
        String time = goOutdoor(server, ARJUN);
        ListView list = open(TestSupport.signIn(server, MANAGER), NOTIFICATION);
        row(list, R.id.notification_details).findViewById(R.id.notification_details).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Arjun Sharma\nTata Motors\nAndheri East\n" + time + "\n",
                texts(dialog, R.id.name, R.id.client_name, R.id.location, R.id.meeting_time));
        // The OK button closes the dialog synchronously, so no wait is needed before the check.
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void iAmSafeAnswersTheSafetyCheck() throws Exception {
        // No member acts first, so the safety check row must already be in the new server's data
        // for the manager.
        ListView list = open(TestSupport.signIn(TestSupport.server(), MANAGER), NOTIFICATION);
        ListAdapter before = list.getAdapter();
        row(list, R.id.notification_i_am_safe).findViewById(R.id.notification_i_am_safe).performClick();
        TestSupport.waitUntil(() -> list.getAdapter() != before);
        // Reads the toast text only after the adapter swap, which the reply to the safe request
        // causes.
        assertEquals("Successfully marked safe", ShadowToast.getTextOfLatestToast());
        assertNull(row(list, R.id.notification_i_am_safe));
    }

    // ---- the members' side, through the app ----

    private interface Steps {
        /**
         * Unlike Runnable, run may throw checked exceptions, so the steps can call TestSupport
         * helpers directly.
         */
        void run() throws Exception;
    }

    /**
     * Shared by every static helper; asMember and open overwrite it, so it always refers to the
     * last signed-in activity.
     */
    private static MainActivity main;   // the signed-in screen the helpers act on

    /** Signs in as the member, runs the steps on the app's screens, waits for the screen's success message and signs out through the drawer. */
    static void asMember(HrmServer server, String mobile, Steps steps) throws Exception {
        main = TestSupport.signIn(server, mobile);
        steps.run();
        // Only the success dialog carries tvok, so the steps must end in a save the app accepts,
        // or this wait never ends normally.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvok) != null);
        // Dismisses the success dialog before logging out, so the drawer tap reaches the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvok).performClick();
        // Logs out through the drawer's LOGOUT position; the null tag skips the fragment lookup.
        drawer(LOGOUT, null);
    }

    /** The member marks a full-day outdoor meeting, its time the picker's first offer (now); returns that time. */
    static String goOutdoor(HrmServer server, String mobile) throws Exception {
        // A one-element array lets the lambda hand the time back, since lambdas can capture only
        // effectively final locals.
        String[] time = new String[1];
        asMember(server, mobile, () -> {
            Fragment outdoor = tile(R.id.linear_outdoor, "outdoor_fragment");
            outdoor.getView().findViewById(R.id.full_day_linear).performClick();
            outdoor.getView().findViewById(R.id.full_time_picker_dialog).performClick();
            ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.settle();
            // Read only after settle, once the picker's callback has written the time into the
            // field.
            time[0] = ((TextView) outdoor.getView().findViewById(R.id.edt_full_meeting_time)).getText().toString();
            ((TextView) outdoor.getView().findViewById(R.id.client_name_full)).setText("Tata Motors");
            ((TextView) outdoor.getView().findViewById(R.id.edit_location_full)).setText("Andheri East");
            outdoor.getView().findViewById(R.id.save_full).performClick();
        });
        return time[0];
    }

    /** The member takes the second half of today off, from the dashboard's On Leave tile. */
    static void secondHalfLeave(HrmServer server, String mobile) throws Exception {
        asMember(server, mobile, () -> {
            Fragment leave = tile(R.id.linear_absent, "absent_fragment");
            ((Spinner) leave.getView().findViewById(R.id.half_day_type)).setSelection(1);
            TestSupport.settle();
            ((TextView) leave.getView().findViewById(R.id.reason_second_half)).setText("Doctor's appointment");
            leave.getView().findViewById(R.id.save_half_second).performClick();
        });
    }

    /** The member marks Present at the Mumbai office. */
    static void markPresent(HrmServer server, String mobile) throws Exception {
        // The device location is placed before sign-in so that the Present tile sees it when
        // tapped.
        TestSupport.placeDevice(19.0760, 72.8777);
        // Present opens no screen to return, hence the null tag.
        asMember(server, mobile, () -> tile(R.id.linear_present, null));
    }

    /** Taps a dashboard tile; returns the screen it opens under tag. */
    private static Fragment tile(int id, String tag) throws Exception {
        // The fragment lookup below runs only after tapTile returns.
        TestSupport.tapTile(main, id);
        return tag == null ? null : main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Clicks a drawer row by position, with the id equal to the position and no view. It then
     * settles so the fragment transaction commits before findFragmentByTag runs.
     */
    private static Fragment drawer(int entry, String tag) throws Exception {
        ListView drawer = (ListView) main.findViewById(R.id.drawer_list);
        drawer.performItemClick(null, entry, entry);
        TestSupport.settle();
        return tag == null ? null : main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    // ---- the manager's side ----

    /** Opens a drawer entry, whose screen is a list, of the signed-in screen, and waits for the list to fill. */
    static ListView open(MainActivity signedIn, int entry) throws Exception {
        // Points the helpers at the manager's activity so that drawer acts on it.
        main = signedIn;
        Fragment screen = drawer(entry, entry == TEAM ? "team_member_fragment" : "notification_fragment");
        // Casts to ListView, so both screens must keep a plain list under these ids.
        ListView list = (ListView) screen.getView().findViewById(entry == TEAM ? R.id.list_team : R.id.list_notification);
        // The adapter is set only when the screen's request is answered, so a non-null adapter
        // marks a loaded list.
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    /** The first row of list, as its adapter builds it, that shows the view id; null if none. */
    static View row(ListView list, int id) {
        // Every position gets a new view from getView with no convertView, so the scan is
        // independent of scrolling and of what is on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Each row inflates every action and hides the ones that don't apply, so visibility,
            // not presence, decides the match.
            if (shown(row.findViewById(id), row)) {
                return row;
            }
        }
        return null;
    }

    /** Whether view and all its parents up to row are visible. */
    private static boolean shown(View view, View row) {
        // Walks from the view up through its parents until it reaches row; any hidden level makes
        // the view count as not shown.
        for (View v = view; v != row; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        // Also checks the row itself, which the loop stops before.
        return row.getVisibility() == View.VISIBLE;
    }

    /**
     * Casts each id to TextView, so every id passed must be a text view inside the dialog.
     */
    private static String texts(Dialog dialog, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            out.append(((TextView) dialog.findViewById(id)).getText()).append('\n');
        }
        return out.toString();
    }
}
