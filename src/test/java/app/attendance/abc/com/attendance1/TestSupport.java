package app.attendance.abc.com.attendance1;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.attendance.abc.com.attendance1.activity.LoginActivity;
import app.attendance.abc.com.attendance1.activity.MainActivity;
import app.attendance.abc.com.attendance1.sharedpreference.MySharedPreference;
import stub.hrm.HrmServer;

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
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Lets replies already on their way arrive. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Starts the app, signs in through LoginActivity with the mobile and the code the stand-in sent, and returns the MainActivity it opens. */
    public static MainActivity signIn(HrmServer server, String mobile) throws Exception {
        Activity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((TextView) login.findViewById(R.id.edt_mobile)).setText(mobile);
        login.findViewById(R.id.btn_get_otp).performClick();
        waitUntil(() -> login.findViewById(R.id.btn_login).getVisibility() == View.VISIBLE);
        ((TextView) login.findViewById(R.id.edt_otp)).setText(server.sentCode(mobile));
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        Intent main = shadowOf(login).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    /** The texts of the shown views under view, one a line. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() == 0 ? "" : text + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
