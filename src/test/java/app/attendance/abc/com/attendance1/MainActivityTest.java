/*
 * Walks every drawer entry in order. It checks the title at each position, the fragment class
 * shown in main_frame and the action bar title. It then presses Back and expects the dashboard and
 * the Home title again. Each entry is opened from the dashboard, so one screen's back stack never
 * leaks into the next.
 */
package app.attendance.abc.com.attendance1;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.attendance.abc.com.attendance1.activity.MainActivity;
import app.attendance.abc.com.attendance1.fragment.FragmentApplyLeave;
import app.attendance.abc.com.attendance1.fragment.FragmentAttendanceReport;
import app.attendance.abc.com.attendance1.fragment.FragmentDashboard;
import app.attendance.abc.com.attendance1.fragment.FragmentHolidayList;
import app.attendance.abc.com.attendance1.fragment.FragmentLeaveHistory;
import app.attendance.abc.com.attendance1.fragment.FragmentLeaveStatus;
import app.attendance.abc.com.attendance1.fragment.FragmentLeavesReport;
import app.attendance.abc.com.attendance1.fragment.FragmentMemberStatus;
import app.attendance.abc.com.attendance1.fragment.FragmentMyMeeting;
import app.attendance.abc.com.attendance1.fragment.FragmentNotification;
import app.attendance.abc.com.attendance1.fragment.FragmentRssFeeds;
import app.attendance.abc.com.attendance1.fragment.FragmentTeamMembers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachDrawerEntryOpensItsScreenAndBackReturnsHome() throws Exception {
        MainActivity main = TestSupport.signIn(TestSupport.server(), "9820000102");
        ListView drawer = (ListView) main.findViewById(R.id.drawer_list);
        // screens and titles are parallel arrays in drawer order. Index i of one must match index
        // i of the other, and adding an entry needs both updated.
        Class<?>[] screens = {FragmentDashboard.class, FragmentAttendanceReport.class, FragmentLeavesReport.class,
                FragmentHolidayList.class, FragmentApplyLeave.class, FragmentLeaveStatus.class, FragmentLeaveHistory.class,
                FragmentMyMeeting.class, FragmentNotification.class, FragmentTeamMembers.class,
                FragmentMemberStatus.class, FragmentRssFeeds.class};
        String[] titles = {"Home", "Attendance Report", "Leaves Report", "Holiday List", "Schedule Leave",
                "Leave Status", "Leave History", "My Meetings", "Notification", "My Team", "Employee Search", "News"};
        for (int i = 0; i < screens.length; i++) {
            // The drawer's items are the title strings, so the position is checked before it is
            // clicked.
            assertEquals(titles[i], drawer.getItemAtPosition(i));
            // A null view is passed, because the drawer's handler works from the position.
            drawer.performItemClick(null, i, i);
            TestSupport.settle();
            // Whatever now occupies main_frame is the screen the entry opened.
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
            assertTrue(titles[i], screens[i].isInstance(shown));
            assertEquals(titles[i], main.getSupportActionBar().getTitle());
            // Indices 7 and 8 are My Meetings and Notification.
            if (i == 7 || i == 8) { // the adapters look these two up by tag
                assertEquals(shown, main.getSupportFragmentManager().findFragmentByTag(i == 7 ? "my_meeting_fragment" : "notification_fragment"));
            }
            // Back must bring the dashboard back into main_frame and restore the Home title, even
            // for entry 0, which opens the dashboard itself.
            main.onBackPressed();
            TestSupport.settle();
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof FragmentDashboard);
            assertEquals("Home", main.getSupportActionBar().getTitle());
        }
    }
}
