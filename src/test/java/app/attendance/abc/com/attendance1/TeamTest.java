package app.attendance.abc.com.attendance1;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.hrm.HrmServer;

import static org.junit.Assert.assertEquals;

/** The manager's My Team screen, after the members marked their day through the app. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    @Test
    public void myTeamShowsEachMembersStatus() throws Exception {
        HrmServer server = TestSupport.server();
        NotificationTest.markPresent(server, NotificationTest.PRIYA);
        String time = NotificationTest.goOutdoor(server, NotificationTest.ARJUN);
        ListView list = NotificationTest.open(TestSupport.signIn(server, NotificationTest.MANAGER), NotificationTest.TEAM);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Priya Sharma\nPresent\npriya.sharma@attendance.example\n9820000102\n", row(list, 0));
        assertEquals("Arjun Sharma\nFull day outdoor\narjun.sharma@attendance.example\n9820000103\n"
                + "Client Name : Tata Motors\nLocation : Andheri East\nMeeting Time : " + time + "\n", row(list, 1));
        assertEquals("Kavya Rao\nAttendance not marked\nkavya.rao@attendance.example\n9820000104\n", row(list, 2));
    }

    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return TestSupport.texts(row);
    }
}
