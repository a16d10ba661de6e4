/*
 * Robolectric tests of sign-in by mobile number and one-time code. A correct code reaches the
 * dashboard with the UID stored and the drawer name filled. A wrong code keeps LoginActivity open
 * and signed out.
 */
package app.attendance.abc.com.attendance1;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.attendance.abc.com.attendance1.activity.LoginActivity;
import app.attendance.abc.com.attendance1.activity.MainActivity;
import app.attendance.abc.com.attendance1.sharedpreference.MySharedPreference;
import stub.hrm.HrmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void signingInReachesTheDashboardWithTheUidStored() throws Exception {
        MainActivity main = TestSupport.signIn(TestSupport.server(), "9820000102");
        // The stored UID is 102, the server ID of this mobile number.
        assertEquals("102", MySharedPreference.getInstance(main).getUID());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("dashboard_fragment"));
        // The drawer name arrives with a later reply, so the test waits for it rather than
        // asserting at once.
        TestSupport.waitUntil(() -> "Priya Sharma".equals(((TextView) main.findViewById(R.id.nav_name)).getText().toString()));
    }

    @Test
    public void aWrongCodeStaysOnTheLoginScreen() throws Exception {
        HrmServer server = TestSupport.server();
        // setup() drives the activity through create, start and resume, so its views are ready to
        // use.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edt_mobile)).setText("9820000102");
        login.findViewById(R.id.btn_get_otp).performClick();
        // The code field appears only after the server has sent a code.
        TestSupport.waitUntil(() -> login.findViewById(R.id.edt_otp).isShown());
        // A code is chosen that surely differs from the one sent: if "000000" was sent, "111111"
        // is typed instead.
        String wrong = server.sentCode("9820000102").equals("000000") ? "111111" : "000000";
        ((TextView) login.findViewById(R.id.edt_otp)).setText(wrong);
        // Clearing the toasts means the wait below sees only a toast caused by the login tap.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        // The activity is not finishing and the logged-in flag is false, so the app stayed on the
        // login screen.
        assertFalse(login.isFinishing());
        assertFalse(MySharedPreference.getInstance(login).getIsLoggedIn());
    }
}
