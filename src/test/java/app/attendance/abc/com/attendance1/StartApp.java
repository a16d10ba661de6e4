/*
 * Builds MainActivity either unsigned or through TestSupport.signIn, then follows at most one
 * explicit Intent that the first screen starts. After giving replies time to arrive, it renders
 * the decor view of the last activity into a bitmap, writes it as a PNG and lists its shown texts
 * through TestSupport.texts.
 */
package app.attendance.abc.com.attendance1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import app.attendance.abc.com.attendance1.activity.MainActivity;
import stub.hrm.HrmServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * README's start command, not a test: starts the HRM server stand-in, runs MainActivity under
 * Robolectric (following the screen it opens), saves the screen to target/screen.png and prints its texts.
 * With -Dmobile=<a mobile of stubs/hrm-data.json> it first signs in with the code the stand-in prints.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        HrmServer server = TestSupport.server();
        // Without the mobile property the app opens with no one signed in, since server() clears
        // the stored sign-in; with it, signIn returns the MainActivity reached after login.
        Activity activity = System.getProperty("mobile") == null ? Robolectric.buildActivity(MainActivity.class).setup().get()
                : TestSupport.signIn(server, System.getProperty("mobile"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Started Intents that name no component are skipped, so only an explicit activity Intent
        // is followed; if none follows, the first activity is the one captured.
        while (next != null && next.getComponent() == null) { // the permission request
            next = shadowOf(activity).getNextStartedActivity();
        }
        if (next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // Each settle round runs 25 looper steps of 50 ms, each followed by a 20 ms sleep, so
        // three rounds give the newly opened screen about 1.5 s of real time for its replies.
        for (int i = 0; i < 3; i++) {
            TestSupport.settle();
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if either side
        // is zero; NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, since FileOutputStream does not create missing
        // folders.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + "). The screen's texts:");
        System.out.print(TestSupport.texts(screen));
    }
}
