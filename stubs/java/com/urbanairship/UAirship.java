// Stand-in for the Urban Airship push SDK (com.urbanairship), which no registry here serves:
// a plain push service stand-in that keeps the application context and the device's tags and
// sends nothing anywhere.
package com.urbanairship;

import android.app.Application;
import android.content.Context;

import com.urbanairship.push.PushManager;

/**
 * Keeps one shared instance, replaced when takeOff gets a different application; shared and
 * getApplicationContext throw IllegalStateException until takeOff has run.
 */
public class UAirship {

    private static UAirship sharedAirship;

    private final Application application;
    private final PushManager pushManager = new PushManager();

    private UAirship(Application application) {
        this.application = application;
    }

    /** Starts the service for this application; a later call for the same application keeps it. */
    public static synchronized void takeOff(Application application) {
        if (sharedAirship == null || sharedAirship.application != application) {
            sharedAirship = new UAirship(application);
        }
    }

    public static synchronized UAirship shared() {
        if (sharedAirship == null) {
            throw new IllegalStateException("TakeOff must be called first.");
        }
        return sharedAirship;
    }

    public static Context getApplicationContext() {
        return shared().application;
    }

    public PushManager getPushManager() {
        return pushManager;
    }
}
