package app.attendance.abc.com.attendance1;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.attendance.abc.com.attendance1.activity.MainActivity;
import stub.hrm.HrmServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The manager's My Team screen, after the members marked their day through the app. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    @Test
    public void myTeamShowsEachMembersStatusAndCallsThem() throws Exception {
        HrmServer server = TestSupport.server();
        NotificationTest.markPresent(server, NotificationTest.PRIYA);
        // The same leave is recorded twice, which the server keeps as two leaves of the day; none
        // of the expected rows below carries any leave text.
        TestSupport.secondHalfLeaveOnRecord("102");
        TestSupport.secondHalfLeaveOnRecord("102");
        // goOutdoor returns the meeting time it sent, and the second row must show that same time.
        String time = NotificationTest.goOutdoor(server, NotificationTest.ARJUN);
        MainActivity manager = TestSupport.signIn(server, NotificationTest.MANAGER);
        ListView list = NotificationTest.open(manager, NotificationTest.TEAM);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Priya Sharma\nPresent\npriya.sharma@attendance.example\n9820000102\n", row(list, 0));
        assertEquals("Arjun Sharma\nFull day outdoor\narjun.sharma@attendance.example\n9820000103\n"
                + "Client Name : Tata Motors\nLocation : Andheri East\nMeeting Time : " + time + "\n", row(list, 1));
        assertEquals("Kavya Rao\nAttendance not marked\nkavya.rao@attendance.example\n9820000104\n", row(list, 2));

        // CALL_PHONE is granted before the tap, and clearing the recorded activities makes the
        // next one read the call Intent rather than one started during sign-in.
        shadowOf(manager.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(manager).clearNextStartedActivities();
        list.getAdapter().getView(2, null, list).findViewById(R.id.call_button).performClick();
        Intent call = shadowOf(manager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9820000104", call.getDataString());
    }

    /**
     * Builds the row's view afresh with no view to reuse, so rows can be read whether or not the
     * list has laid them out, and flattens its shown texts one per line.
     */
    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return TestSupport.texts(row);
    }
}
