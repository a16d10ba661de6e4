/*
 * Checks the report screens reachable from the drawer against data sent through the app or posted
 * straight to the server. The screens are leave status and history, the leaves report, the
 * attendance report, the holiday list and employee search. Each test signs one member in and opens
 * a screen by title with open(), which first pops back to the dashboard. answered() idles the main
 * looper and waits until the progress dialog of the request just made is hidden. row() calls the
 * adapter's getView, optionally with a view it built before, so tests can check that a recycled
 * row is fully rebound. NotificationTest's member helpers seed other employees' data on the shared
 * server for the search test.
 */
package app.attendance.abc.com.attendance1;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.attendance.abc.com.attendance1.activity.MainActivity;
import stub.hrm.HrmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Leave Status, Leave History, Leaves Report, Attendance Report, Holiday List and Employee Search,
 * each opened from the drawer after attendance and leaves were sent through the app (and, for the
 * Leaves Report, one leave put on record at the stand-in in an earlier year).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /**
     * Spelled exactly as the screens show them, since pick matches whole entry text; index with
     * month value minus one.
     */
    private static final String[] MONTHS = {"January", "Feburary", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};
    /** The row of the leave leaveToday sends, still pending. */
    private static final String TODAY_ROW = "Fever\nToday - Full day leave\nStatus - Pending\n";

    @Test
    public void leaveStatusAndHistoryListTodaysAndScheduledLeavesAndKeepTheEndDateOfARecycledRow() throws Exception {
        MainActivity main = signIn();
        leaveToday(main);
        LocalDate day = scheduleLeave(main);
        for (String screen : new String[]{"Leave Status", "Leave History"}) {
            // Both screens share this flow but keep their lists under different ids.
            ListView list = open(main, screen).findViewById(screen.equals("Leave Status") ? R.id.list_status : R.id.list_history);
            // Two rows: the full-day leave from today and the scheduled leave.
            assertEquals(2, list.getCount());
            View today = row(list, 0, null);
            assertEquals(TODAY_ROW, TestSupport.texts(today));
            // A pending row's status view has the lightblack background.
            assertEquals(ContextCompat.getColor(main, R.color.lightblack),
                    ((ColorDrawable) today.findViewById(R.id.status_type).getBackground()).getColor());
            // A scrolled list hands the today row's view back for the scheduled row.
            assertEquals(scheduledRow(day), TestSupport.texts(row(list, 1, today)));
        }
    }

    @Test
    public void leavesReportListsTheMonthOpenAndTheMonthAndYearPicked() throws Exception {
        MainActivity main = signIn();
        leaveToday(main);
        // The year list holds 2026 back to 2020, and the app schedules leaves from tomorrow on: the
        // leave picked is one on record from a listed year.
        LocalDate day = LocalDate.of(2024, 3, 11);
        // Posted straight to the server, because the app's own picker would offer only dates from
        // tomorrow on.
        leaveOnRecord(day);
        View screen = open(main, "Leaves Report");
        ListView list = screen.findViewById(R.id.list_attendance_report);
        // On opening, the month header shows the current month's name.
        assertEquals(MONTHS[LocalDate.now().getMonthValue() - 1] + "\n", TestSupport.texts(screen.findViewById(R.id.month_year1)));
        View today = row(list, 0, null);
        assertEquals(TODAY_ROW, TestSupport.texts(today));

        pick(main, R.id.month_year1, MONTHS[day.getMonthValue() - 1]);
        // A year with no leaves hides the list and shows the no_data view.
        pick(main, R.id.years, String.valueOf(day.getYear() - 1));
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data).getVisibility());
        pick(main, R.id.years, String.valueOf(day.getYear()));
        assertEquals(View.VISIBLE, list.getVisibility());
        // Only the record from the picked month and year is listed.
        assertEquals(1, list.getCount());
        // The today row's view is recycled for the scheduled row.
        assertEquals(scheduledRow(day), TestSupport.texts(row(list, 0, today)));
    }

    @Test
    public void attendanceReportShowsADayCardColouredByAttendanceForTheMonthOpenAndPicked() throws Exception {
        MainActivity main = signIn();
        markPresent(main);
        AdapterView<?> grid = open(main, "Attendance Report").findViewById(R.id.list_attendance_report);
        // One card per day of the month so far; on the 15th, for example, 15 cards, with today at
        // index 14.
        int today = LocalDate.now().getDayOfMonth();
        assertEquals(today, grid.getCount());
        assertEquals(R.color.lightgreen, cardColour(grid, today - 1));
        // Day 1 has its own card only when today is later; with no attendance it shows red.
        if (today > 1) {
            assertEquals(R.color.red, cardColour(grid, 0));
        }

        pick(main, R.id.month_year1, "Feburary");
        pick(main, R.id.years, "2024");
        // February 2024 has 29 days, so card 28 is the 29th, a Thursday.
        assertEquals(29, grid.getCount());
        View last = row(grid, 28, null);
        assertEquals("29", ((TextView) last.findViewById(R.id.date)).getText().toString());
        assertEquals("Thu", ((TextView) last.findViewById(R.id.day)).getText().toString());
        assertEquals(R.color.red, cardColour(grid, 28));
        // Each request went through the app's one queue: its four network dispatchers run, no more.
        assertEquals(4, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());
    }

    @Test
    public void holidayListSplitsPastAndUpcomingHolidaysAndShowsAnotherStatesOnSelectLocation() throws Exception {
        MainActivity main = signIn();
        View screen = open(main, "Holiday List");
        // The holiday list opens on Mumbai.
        assertEquals("Mumbai", ((TextView) screen.findViewById(R.id.text_state)).getText().toString());
        List<String> names = holidays(screen);
        assertTrue(names.contains("Maharashtra Day"));
        // Six holidays across the past and upcoming grids together.
        assertEquals(6, names.size());

        screen.findViewById(R.id.select_state).performClick();
        ListView states = null;
        // The progress spinner sits on top of the Select Location dialog, so getLatestDialog would
        // miss the list; the loop keeps the last shown dialog that has one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) { // Select Location, under the progress spinner
            states = dialog.findViewById(R.id.list_view_filter) != null ? dialog.findViewById(R.id.list_view_filter) : states;
        }
        // States arrive with the request's answer, so rows are read only after it.
        answered();
        int karnataka = 0;
        while (!TestSupport.texts(row(states, karnataka, null)).equals("Karnataka\n")) {
            karnataka++;
        }
        // Passes a freshly built row view as the clicked view, with position and id equal.
        states.performItemClick(row(states, karnataka, null), karnataka, karnataka);
        answered();
        assertEquals("Karnataka", ((TextView) screen.findViewById(R.id.text_state)).getText().toString());
        names = holidays(screen);
        assertTrue(names.contains("Kannada Rajyotsava"));
        assertEquals(5, names.size());
        // Its holiday with no date yet, bound into a dated holiday's view, shows no date or day.
        AdapterView<?> upcoming = screen.findViewById(R.id.list);
        // Row 1, a dated holiday, is built first and passed as convertView for row 0. The expected
        // text holds only the name, so the date and day left in that view must be cleared.
        assertEquals("Ramzan Id\n", TestSupport.texts(row(upcoming, 0, row(upcoming, 1, null))));
    }

    @Test
    public void employeeSearchListsTheEmployeesFoundWithTodaysStatusOrSaysUserNotFound() throws Exception {
        HrmServer server = TestSupport.server();
        NotificationTest.secondHalfLeave(server, NotificationTest.ARJUN);
        NotificationTest.goOutdoor(server, NotificationTest.ARJUN);   // out for the full day, after that leave
        MainActivity main = signIn(server);
        markPresent(main);
        // Two second-half leave records are posted for this member after marking Present, and the
        // row below still expects Present.
        TestSupport.secondHalfLeaveOnRecord("102");
        TestSupport.secondHalfLeaveOnRecord("102");
        View screen = open(main, "Employee Search");
        ListView list = screen.findViewById(R.id.member_list_status);
        // A lowercase query that is expected to find two employees.
        search(screen, "sharma");
        assertEquals(2, list.getCount());
        View priya = row(list, 0, null);
        assertEquals("Priya Sharma\nEMP102\n9820000102\npriya.sharma@attendance.example\nPresent\n", TestSupport.texts(priya));
        // Arjun's row, in Priya's view handed back by a scrolled list.
        View arjun = row(list, 1, priya);
        assertEquals("Arjun Sharma\nEMP103\n9820000103\narjun.sharma@attendance.example\nHalf day leave\n", TestSupport.texts(arjun));
        // The half-day leave status shows on a red background.
        assertEquals(ContextCompat.getColor(main, R.color.red), ((ColorDrawable) arjun.findViewById(R.id.member_status).getBackground()).getColor());
        search(screen, "Rao");
        assertEquals("Kavya Rao\nEMP104\n9820000104\nkavya.rao@attendance.example\nNot Marked\n", TestSupport.texts(row(list, 0, null)));

        search(screen, "Zubin");
        // No match hides the list and shows "User not found" in no_data.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("User not found\n", TestSupport.texts(screen.findViewById(R.id.no_data)));
    }

    // ---- steps of a user ----

    /** Priya Sharma signs in; returns the dashboard once it shows her details (the notices come last). */
    private static MainActivity signIn() throws Exception {
        return signIn(TestSupport.server());
    }

    private static MainActivity signIn(HrmServer server) throws Exception {
        MainActivity main = TestSupport.signIn(server, "9820000102");
        // The notice list loads last on the dashboard, so a set adapter means its requests are
        // done before the next tap.
        TestSupport.waitUntil(() -> ((ListView) main.findViewById(R.id.list_notice)).getAdapter() != null);
        return main;
    }

    /** Back to the dashboard, then the screen's entry in the drawer; returns the screen once its request is answered. */
    private static View open(MainActivity main, String title) throws InterruptedException {
        // Each pop reloads the dashboard behind a spinner, so answered() runs after every pop.
        while (main.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            main.onBackPressed();
            answered(); // the dashboard reloads its details, under the same spinner
        }
        ListView drawer = main.findViewById(R.id.drawer_list);
        int position = 0;
        // Looks up the drawer position by title, so a change in drawer order won't break the
        // helper.
        while (!title.equals(drawer.getItemAtPosition(position))) {
            position++;
        }
        drawer.performItemClick(row(drawer, position, null), position, position);
        answered();
        // The opened screen lives in main_frame, so finds on the returned view stay within it.
        return main.findViewById(R.id.main_frame);
    }

    /** Present from the dashboard, some 60 m from the Mumbai office. */
    private static void markPresent(MainActivity main) throws InterruptedException {
        // Marks Present with the device placed at these coordinates.
        TestSupport.placeDevice(19.0765, 72.8780);
        TestSupport.tapTile(main, R.id.linear_present);
        answered();
    }

    /** A full-day leave today, for a fever, from the dashboard's On Leave tile. */
    private static void leaveToday(MainActivity main) throws InterruptedException {
        TestSupport.tapTile(main, R.id.linear_absent);
        main.findViewById(R.id.full_day_linear).performClick();
        ((TextView) main.findViewById(R.id.reason_full_day)).setText("Fever");
        main.findViewById(R.id.save_full).performClick();
        answered();
    }

    /** A one-day leave for a wedding through Schedule Leave, on the first day its date picker offers; returns that day. */
    private static LocalDate scheduleLeave(MainActivity main) throws InterruptedException {
        open(main, "Schedule Leave");
        main.findViewById(R.id.from_calendar).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker date = picker.getDatePicker();
        // DatePicker months are zero-based, hence the plus one.
        LocalDate day = LocalDate.of(date.getYear(), date.getMonth() + 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the picker's callback fills the from date before the form is sent.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) main.findViewById(R.id.edit_reason_single)).setText("Sister's wedding");
        main.findViewById(R.id.btn_apply_single).performClick();
        answered();
        return day;
    }

    /** A one-day leave for a wedding on day, put on record at the stand-in as Schedule Leave sends it. */
    private static void leaveOnRecord(LocalDate day) throws Exception {
        // Sends the form Schedule Leave would send, with an empty todate for a one-day leave; the
        // server answers with the text "Leave sent".
        assertEquals("Leave sent", TestSupport.post("schedule_leave",
                "userid=102&fromdate=" + day + "&todate=&reason=Sister%27s+wedding&leave_day=1&leave_type=1"));
    }

    /** Taps a report's month or year header, then the dialog's entry with that text. */
    private static void pick(MainActivity main, int header, String entry) throws InterruptedException {
        main.findViewById(header).performClick();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any case-insensitive substring, so the loop below keeps only
        // an exact match.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, entry, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(entry)) {
                view.performClick();
                answered();
                return;
            }
        }
        // Fails when the dialog has no entry with exactly that text.
        throw new AssertionError("no entry " + entry);
    }

    private static void search(View screen, String name) throws InterruptedException {
        ((TextView) screen.findViewById(R.id.employee_name)).setText(name);
        screen.findViewById(R.id.search).performClick();
        answered();
    }

    /**
     * Waits until the request just made, if any, is answered: the progress spinner it showed is
     * hidden again (a screen's answer may already have put its own dialog over it).
     */
    private static void answered() throws InterruptedException {
        // Idles first so the request's progress dialog is actually shown. If the latest dialog is
        // not a ProgressDialog, there is nothing to wait for.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog spinner = ShadowDialog.getLatestDialog();
        if (spinner instanceof ProgressDialog) {
            TestSupport.waitUntil(() -> !spinner.isShowing());
        }
    }

    // ---- what the screens show ----

    /** The view the list's adapter makes for a row, reusing recycled when given, as the list does. */
    private static View row(AdapterView<?> list, int position, View recycled) {
        // Passing recycled as convertView mimics a scrolled list handing a used row back to the
        // adapter.
        return list.getAdapter().getView(position, recycled, list);
    }

    /** The row of the leave scheduleLeave sent, still pending. */
    private static String scheduledRow(LocalDate day) {
        // Rows format dates in the default locale, so the expectation does too, unlike
        // NotificationTest's Locale.US. A one-day leave shows the same date on both sides of the
        // dash.
        String date = day.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault()));
        return "Sister's wedding\n" + date + "\n-\n" + date + "\nStatus - Pending\n";
    }

    /** The colour resource of an Attendance Report card. */
    private static int cardColour(AdapterView<?> grid, int position) {
        // Turns the card's resolved colour back into a resource id by comparing against each
        // candidate; no match returns 0, which fails the caller's assertion.
        int colour = ((ColorDrawable) row(grid, position, null).findViewById(R.id.fill_color).getBackground()).getColor();
        for (int id : new int[]{R.color.red, R.color.lightgreen, R.color.blue, R.color.lightblack, R.color.lightyellow_pastel}) {
            if (ContextCompat.getColor(grid.getContext(), id) == colour) {
                return id;
            }
        }
        return 0;
    }

    /**
     * The names of the holidays shown, past and upcoming, checking that each is in its grid: past
     * ones before today, upcoming ones from today on or with no date yet.
     */
    private static List<String> holidays(View screen) {
        List<String> names = new ArrayList<>();
        // list1 holds past holidays and list holds upcoming ones.
        for (int id : new int[]{R.id.list1, R.id.list}) {
            AdapterView<?> grid = screen.findViewById(id);
            // A hidden grid contributes no names.
            for (int i = 0; grid.getVisibility() == View.VISIBLE && i < grid.getCount(); i++) {
                View cell = row(grid, i, null);
                CharSequence date = ((TextView) cell.findViewById(R.id.date_txt)).getText();
                // True only for a dated holiday before today, and it must match being in list1.
                // For example, a holiday with no date yields false, so it must sit in list.
                assertEquals(id == R.id.list1, date.length() > 0 && LocalDate.parse(date, DateTimeFormatter.ofPattern("dd-MM-yyyy")).isBefore(LocalDate.now()));
                names.add(((TextView) cell.findViewById(R.id.festival_name)).getText().toString());
            }
        }
        return names;
    }
}
