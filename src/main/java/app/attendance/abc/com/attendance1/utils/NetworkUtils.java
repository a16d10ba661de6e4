/*
 * Answers whether a network is connected right now, and lazily builds the single Volley queue that
 * every caller shares.
 */
package app.attendance.abc.com.attendance1.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Tells whether the device has a connected network, and holds the app's one Volley request queue.
 */
public class NetworkUtils {

    private static RequestQueue requestQueue;

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null check is what
        // makes "no network" return false.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /** The shared queue, started on first use, so that each request does not start dispatcher threads of its own. */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // Using the application context keeps the long-lived queue from holding on to the
            // activity that first asked for it.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

}
