/*
 * Robolectric tests of leave requests, run against the test HrmServer, which stores each
 * employee's leaves and balances as JSON. Leave today is opened from the dashboard's Absent tile;
 * scheduled leave is opened from the drawer and filled through date pickers. Each test checks both
 * the dialog or toast the app shows and what the server recorded. The helpers must be called in
 * order: open the screen, click a calendar, then pick, then wait for dialogMessage.
 */
package app.attendance.abc.com.attendance1;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import app.attendance.abc.com.attendance1.activity.MainActivity;
import app.attendance.abc.com.attendance1.constants.FragmentsTags;
import app.attendance.abc.com.attendance1.sharedpreference.MySharedPreference;
import stub.hrm.HrmServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

    /**
     * This is the exact dialog text for a sent leave today. Scheduled leave uses
     * R.string.leave_sent_success instead.
     */
    private static final String LEAVE_TODAY_SENT = "Your leave request is sent successfully. Thank you";
    /** Priya has annual leave left; Arjun has none, and one day carried forward. */
    private static final String PRIYA = "9820000102", ARJUN = "9820000103";

    @Test
    public void aFullDayLeaveTodayReachesTheServerWithItsBalance() throws Exception {
        HrmServer server = TestSupport.server();
        MainActivity main = openLeaveToday(server, PRIYA);
        // Selecting the full-day section reveals reason_full_day and save_full.
        main.findViewById(R.id.full_day_linear).performClick();
        ((TextView) main.findViewById(R.id.reason_full_day)).setText("Fever");
        main.findViewById(R.id.save_full).performClick();
        assertEquals(LEAVE_TODAY_SENT, dialogMessage());
        JSONObject priya = server.employee("102"), leave = priya.getJSONArray("leaves").getJSONObject(0);
        // A full day is recorded as category 3 with attendance type 2. The half-day test shows 2
        // and 5 instead.
        assertEquals("3", leave.getString("leave_category"));
        assertEquals("2", leave.getString("attendance_type"));
        // A full day takes one annual day: 10 becomes 9.0. The half-day counter stays at 0.
        assertEquals("9.0", priya.getString("leave_PL"));
        assertEquals("0", priya.getString("counter_HD"));
    }

    @Test
    public void aSecondHalfLeaveTodayTakesHalfADayAndCountsIt() throws Exception {
        HrmServer server = TestSupport.server();
        MainActivity main = openLeaveToday(server, PRIYA);
        ((Spinner) main.findViewById(R.id.half_day_type)).setSelection(1);
        TestSupport.settle();
        ((TextView) main.findViewById(R.id.reason_second_half)).setText("Doctor's appointment");
        main.findViewById(R.id.save_half_second).performClick();
        assertEquals(LEAVE_TODAY_SENT, dialogMessage());
        JSONObject priya = server.employee("102"), leave = priya.getJSONArray("leaves").getJSONObject(0);
        assertEquals("2", leave.getString("leave_category"));
        assertEquals("5", leave.getString("attendance_type"));
        // Half a day takes 0.5: 10 becomes 9.5. counter_HD goes from 0 to 1.
        assertEquals("9.5", priya.getString("leave_PL"));
        assertEquals("1", priya.getString("counter_HD"));
    }

    @Test
    public void aFullDayLeaveTodayMayTakeTheLastCarryForwardDay() throws Exception {
        HrmServer server = TestSupport.server();
        MainActivity main = openLeaveToday(server, ARJUN);
        main.findViewById(R.id.full_day_linear).performClick();
        ((TextView) main.findViewById(R.id.reason_full_day)).setText("Fever");
        main.findViewById(R.id.save_full).performClick();
        assertEquals(LEAVE_TODAY_SENT, dialogMessage());
        // With no annual leave left, the day comes from carry forward: 1 becomes 0.0.
        assertEquals("0.0", server.employee("103").getString("leave_CF"));
    }

    @Test
    public void aLeaveTodayTheServerTurnsDownIsSaidSo() throws Exception {
        HrmServer server = TestSupport.server();
        MainActivity main = openLeaveToday(server, PRIYA);
        // From here on the server turns down markLeave, so the app shows its generic error toast.
        server.refuse("markLeave");
        main.findViewById(R.id.full_day_linear).performClick();
        ((TextView) main.findViewById(R.id.reason_full_day)).setText("Fever");
        main.findViewById(R.id.save_full).performClick();
        // No dialog is expected here, only the toast.
        TestSupport.waitUntil(() -> "Unable to retrieve values, please try again.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theRmAndHrCallButtonsDial() throws Exception {
        MainActivity main = openLeaveToday(TestSupport.server(), PRIYA);
        // Granting CALL_PHONE lets the buttons start ACTION_CALL. Clearing earlier intents makes
        // dialled() read only these calls.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.call).performClick();
        // This is the number of the reporting manager for employee 102.
        assertEquals("tel:9820000101", dialled(main)); // Priya's reporting manager
        main.findViewById(R.id.hr_call).performClick();
        assertEquals("tel:9820000900", dialled(main));
    }

    private static String dialled(MainActivity main) {
        // getNextStartedActivity removes the intent it returns, so two calls read the two dials in
        // order.
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call.getDataString();
    }

    @Test
    public void aSingleDayIsScheduled() throws Exception {
        HrmServer server = TestSupport.server();
        MainActivity main = TestSupport.signIn(server, "9820000102");
        // Tomorrow is used, a future day that the single-day picker will take.
        LocalDate day = LocalDate.now().plusDays(1);
        openScheduleLeave(main);
        main.findViewById(R.id.from_calendar).performClick();
        pick(day);
        ((TextView) main.findViewById(R.id.edit_reason_single)).setText("Family function");
        main.findViewById(R.id.btn_apply_single).performClick();
        assertEquals(main.getString(R.string.leave_sent_success), dialogMessage());
        JSONObject priya = server.employee("102"), leave = priya.getJSONArray("leaves").getJSONObject(0);
        // The four fields are joined so one assertion checks them all: from and to are both
        // tomorrow, totalday is 1, and leave_status is 0.
        assertEquals(day + " " + day + " 1 0", leave.getString("fromdate") + " " + leave.getString("todate") + " "
                + leave.getString("totalday") + " " + leave.getString("leave_status"));
        // One scheduled day lowers annual leave from 10 to 9.0.
        assertEquals("9.0", priya.getString("leave_PL"));
    }

    @Test
    public void aRangeIsScheduledWithItsWorkingDaysAndRefusedTheSecondTime() throws Exception {
        HrmServer server = TestSupport.server();
        MainActivity main = TestSupport.signIn(server, "9820000102");
        // This is the first Friday from tomorrow on. Friday to Monday spans 4 calendar days, but
        // only 2 working days once Saturday and Sunday are dropped.
        LocalDate friday = LocalDate.now().plusDays(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.FRIDAY));
        // The same range is sent twice: the first succeeds, the second is refused with
        // already_taken_leave.
        for (int time = 0; time < 2; time++) {
            openScheduleLeave(main);
            main.findViewById(R.id.multiple_linear).performClick();
            main.findViewById(R.id.multi_from_calendar).performClick();
            pick(friday);
            main.findViewById(R.id.multi_to_calendar).performClick();
            pick(friday.plusDays(3));
            TextView days = main.findViewById(R.id.edit_no_of_days);
            // The day count is filled in by a server reply, so it must be waited for before it is
            // read.
            TestSupport.waitUntil(() -> days.getText().length() > 0);
            assertEquals("2", days.getText().toString());
            ((TextView) main.findViewById(R.id.edit_reason_multi)).setText("Holiday");
            main.findViewById(R.id.btn_apply_multiple).performClick();
            assertEquals(main.getString(time == 0 ? R.string.leave_sent_success : R.string.already_taken_leave), dialogMessage());
            // Clicking OK closes the dialog, so the next round's dialogMessage waits for a new
            // one.
            ShadowDialog.getLatestDialog().findViewById(R.id.tvok).performClick();
            TestSupport.settle();
        }
        JSONObject priya = server.employee("102");
        JSONArray leaves = priya.getJSONArray("leaves");
        // The refused second request adds nothing, leaving one leave. Annual leave drops 10 − 2 =
        // 8.0, only once.
        assertEquals(1, leaves.length());
        assertEquals(friday.plusDays(3).toString(), leaves.getJSONObject(0).getString("todate"));
        assertEquals("8.0", priya.getString("leave_PL"));
    }

    @Test
    public void aSingleDayMayTakeTheLastCarryForwardDay() throws Exception {
        HrmServer server = TestSupport.server();
        MainActivity main = TestSupport.signIn(server, ARJUN);
        openScheduleLeave(main);
        main.findViewById(R.id.from_calendar).performClick();
        // For employee 103, a single scheduled day also comes from carry forward: 1 becomes 0.0.
        pick(LocalDate.now().plusDays(1));
        ((TextView) main.findViewById(R.id.edit_reason_single)).setText("Family function");
        main.findViewById(R.id.btn_apply_single).performClick();
        assertEquals(main.getString(R.string.leave_sent_success), dialogMessage());
        assertEquals("0.0", server.employee("103").getString("leave_CF"));
    }

    @Test
    public void aRangeMayTakeTheLastCarryForwardDay() throws Exception {
        HrmServer server = TestSupport.server();
        MainActivity main = TestSupport.signIn(server, ARJUN);
        LocalDate friday = LocalDate.now().plusDays(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.FRIDAY));
        openScheduleLeave(main);
        main.findViewById(R.id.multiple_linear).performClick();
        main.findViewById(R.id.multi_from_calendar).performClick();
        pick(friday);
        main.findViewById(R.id.multi_to_calendar).performClick();
        // From and to are the same Friday, a one-working-day range.
        pick(friday);
        TextView days = main.findViewById(R.id.edit_no_of_days);
        TestSupport.waitUntil(() -> days.getText().length() > 0);
        ((TextView) main.findViewById(R.id.edit_reason_multi)).setText("Holiday");
        main.findViewById(R.id.btn_apply_multiple).performClick();
        assertEquals(main.getString(R.string.leave_sent_success), dialogMessage());
        assertEquals("0.0", server.employee("103").getString("leave_CF"));
    }

    @Test
    public void aCasualRangeWhoseDayCountFailedAsksForTheEndDateAgain() throws Exception {
        HrmServer server = TestSupport.server();
        MainActivity main = TestSupport.signIn(server, PRIYA);
        LocalDate friday = LocalDate.now().plusDays(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.FRIDAY));
        openScheduleLeave(main);
        main.findViewById(R.id.multiple_linear).performClick();
        ((Spinner) main.findViewById(R.id.leave_type)).setSelection(2);   // Casual
        main.findViewById(R.id.multi_from_calendar).performClick();
        pick(friday);
        // The refusal is set after the start date is picked, so only the day-count request for the
        // end date fails.
        server.refuse("total_schedule_leavedays");
        main.findViewById(R.id.multi_to_calendar).performClick();
        pick(friday.plusDays(3));
        TestSupport.settle();
        ((TextView) main.findViewById(R.id.edit_reason_multi)).setText("Holiday");
        main.findViewById(R.id.btn_apply_multiple).performClick();
        // With no day count, applying only asks for the end date again, and no leave reaches the
        // server.
        assertEquals(main.getString(R.string.provide_end_date), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.employee("102").getJSONArray("leaves").length());
    }

    @Test
    public void aLeaveAnsweredAfterTheScreenTurnedIsKept() throws Exception {
        HrmServer server = TestSupport.server();
        MainActivity main = TestSupport.signIn(server, PRIYA);
        openScheduleLeave(main);
        main.findViewById(R.id.from_calendar).performClick();
        pick(LocalDate.now().plusDays(1));
        ((TextView) main.findViewById(R.id.edit_reason_single)).setText("Family function");
        // The click and the recreate both happen while the server's monitor is held. The server's
        // answer therefore lands after the screen has turned.
        synchronized (server) {   // the stand-in answers once the screen has turned
            main.findViewById(R.id.btn_apply_single).performClick();
            main.recreate();
        }
        TestSupport.settle();
        // The leave is still stored once, even though the screen that sent it no longer exists.
        assertEquals(1, server.employee("102").getJSONArray("leaves").length());
    }

    @Test
    public void anEmptyReasonIsRefused() throws Exception {
        HrmServer server = TestSupport.server();
        MainActivity main = TestSupport.signIn(server, "9820000102");
        openScheduleLeave(main);
        main.findViewById(R.id.from_calendar).performClick();
        pick(LocalDate.now().plusDays(1));
        // No reason is typed, so the apply button shows the reason toast and sends nothing.
        main.findViewById(R.id.btn_apply_single).performClick();
        TestSupport.settle();
        assertEquals(main.getString(R.string.reason_for_leave), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.employee("102").getJSONArray("leaves").length());
    }

    /**
     * Signs in and taps the dashboard's Absent tile. On Saturday and Sunday the dashboard
     * sets no listener on its tiles, so the tap goes to the dashboard's own click handler directly.
     */
    private static MainActivity openLeaveToday(HrmServer server, String mobile) throws Exception {
        MainActivity main = TestSupport.signIn(server, mobile);
        // The tap waits until the signed-in data has stored a leave category.
        TestSupport.waitUntil(() -> MySharedPreference.getInstance(main).getleave_category() != null);
        TestSupport.tapTile(main, R.id.linear_absent);
        return main;
    }

    private static void openScheduleLeave(MainActivity main) throws InterruptedException {
        ListView drawer = main.findViewById(R.id.drawer_list);
        for (int i = 0; i < drawer.getCount(); i++) {
            // The loop does not break, so every drawer item equal to APPLY_LEAVE is clicked.
            if (FragmentsTags.APPLY_LEAVE.equals(drawer.getItemAtPosition(i))) drawer.performItemClick(null, i, i);
        }
        TestSupport.settle();
    }

    /** Answers the date picker just opened with the day, as a user does. */
    private static void pick(LocalDate day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero: March, with getMonthValue 3, is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // Clicking the positive button fires the date listener. Idling the main looper then runs
        // the work it posted.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the dialog the screen shows once the server has answered. */
    private static String dialogMessage() throws InterruptedException {
        TestSupport.waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only a showing dialog that has tvmessage counts, which skips date pickers and
            // progress dialogs.
            return d != null && d.isShowing() && d.findViewById(R.id.tvmessage) != null;
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvmessage)).getText().toString();
    }
}
